/*
 * Keeps one static registry of search engines and picks the current one from the stored
 * search-type preference. loadEngines must run before getCurrentEngine or buildSearchUrl, because
 * engines stays null until then. After that first call, the same map is returned every time.
 * buildSearchUrl delegates to whichever engine getCurrentEngine resolves.
 */
package app.config;

import android.content.Context;

import app.model.SearchEngine;
import app.browser.preference.BrowserPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import me.sysavan.kitebrowser.R;

/**
 * 搜索引擎
 */
public class SearchEngines {

    private static Map<String, SearchEngine> engines;

    public static String buildSearchUrl(String keyword) {
        return getCurrentEngine().buildUrl(keyword);
    }

    public static Map<String, SearchEngine> getEngines() {
        return engines;
    }

    /**
     * Falls back from the stored key to "baidu", then to the first map entry, and writes the
     * chosen key back so later calls find it directly. For example, a stored key "foo" that is not
     * in the map resolves to the "baidu" entry, and the preference becomes that engine's name.
     */
    public static SearchEngine getCurrentEngine() {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        String searchType = preferences.getSearchType();
        SearchEngine engine = engines.get(searchType);
        if (engine == null) {
            engine = engines.get("baidu");
            if (engine == null) {
                // Takes the first entry in insertion order; an empty map would throw
                // NoSuchElementException here.
                engine = engines.values().iterator().next();
            }
            preferences.setSearchType(engine.getName());

        }
        return engine;

    }

    public static Map<String, SearchEngine> loadEngines(Context context) {
        // The map is built only on the first call; later calls ignore context, so the display
        // names are not re-read from resources.
        if (engines == null) {

            SearchEngine baidu = SearchEngine.create("baidu",
                    context.getString(R.string.baidu),
                    "baidu.png",
                    "www.baidu.com",
                    "s",
                    "wd=",
                    "");

            SearchEngine google = SearchEngine.create("google",
                    context.getString(R.string.google),
                    "google.png",
                    "www.google.com",
                    "search",
                    "q=",
                    "");

            SearchEngine bing = SearchEngine.create("bing",
                    context.getString(R.string.bing),
                    "bing.png",
                    "global.bing.com",
                    "search",
                    "q=",
                    "");

            SearchEngine sogou = SearchEngine.create("sogo",
                    context.getString(R.string.sogou),
                    "sogo.png",
                    "m.sogou.com/",
                    "web/searchList.jsp",
                    "keyword=",
                    "");
            SearchEngine sm = SearchEngine.create("sm",
                    context.getString(R.string.smcn),
                    "smcn.png",
                    "m.sm.cn",
                    "s",
                    "q=",
                    "");

            SearchEngine so360 = SearchEngine.create("so360",
                    context.getString(R.string.so360),
                    "so360.png",
                    "m.so.com",
                    "s",
                    "q=",
                    "");

            SearchEngine duckduckgo = SearchEngine.create("duckduckgo",
                    context.getString(R.string.duckduckgo),
                    "duckduckgo.png",
                    "duckduckgo.com",
                    "",
                    "q=",
                    "");

            SearchEngine[] engineArray = new SearchEngine[]{baidu, google, bing, sogou, sm, so360, duckduckgo};
            // LinkedHashMap keeps the array order, which fixes both the order getEngines returns
            // and which entry the fallback treats as first.
            engines = new LinkedHashMap<>();
            for (SearchEngine engine : engineArray) {
                engines.put(engine.getName(), engine);
            }
        }
        return engines;
    }
}
