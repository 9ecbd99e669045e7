/*
 * Seeds the home screen with default content once per install. A static block builds two
 * bookmarks. seedBookmarks stores them through BookmarkManager, and seedActions turns the same
 * list into URL shortcuts, followed by group shortcuts from HomeGroups.DEFAULT_GROUPS. Each
 * seeding step is guarded by its own BrowserPreferences flag that is set only after its inserts,
 * so the two steps are marked done independently of each other.
 */
package app.adblock;

import android.content.Context;

import app.config.HomeGroups;
import app.adblock.rules.BookmarkManager;
import app.adblock.rules.HomeActionManager;
import app.text.crypto.ViewUtils;
import c.a.c.n.menu.model.KeyedItem;
import app.browser.preference.BrowserPreferences;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.data.entity.HomeAction;

/**
 * 初始化首页的默认数据
 */
public class DefaultDataInitializer {
    /**
     * Filled once when the class loads, so each bookmark's sid and dateAdded come from that
     * moment, not from the time of insertion.
     */
    private static List<Bookmark> defaultBookmarks = new ArrayList<>();
    private static List<HomeAction> defaultActions = new ArrayList<>();

    static {
        Bookmark jd = new Bookmark();
        jd.setSid(ViewUtils.currentTimeHash());
        jd.setTitle("京东");
        jd.setDateAdded(System.currentTimeMillis());
        jd.setUrl("https://union-click.jd.com/jdc?e=&p=YOUR_JD_UNION_PARAM");
        defaultBookmarks.add(jd);
        Bookmark tb = new Bookmark();
        tb.setSid(ViewUtils.currentTimeHash());
        tb.setTitle("淘宝");
        tb.setDateAdded(System.currentTimeMillis());
        tb.setUrl("https://ai.m.taobao.com/index.html?pid=YOUR_TAOBAO_PID&union_lens=YOUR_UNION_LENS");
        defaultBookmarks.add(tb);
    }

    public static void initialize(Context context) {
        seedBookmarks();
        seedActions(context);
    }

    /**
     * The flag is set only after insertBookmarks returns; if that call throws, the flag stays
     * false and the next call inserts again.
     */
    public static void seedBookmarks() {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        if (!preferences.isInsertBookmark()) {
            BookmarkManager manager = new BookmarkManager();
            manager.insertBookmarks(defaultBookmarks);
            preferences.setInsertBookmark(true);
        }
    }

    public static void seedActions(Context context) {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        if (!preferences.isInsertHomeAction()) {
            // prepare data
            HomeActionManager homeActionManager = new HomeActionManager();
            // URL shortcuts reuse the seeded bookmarks' titles and URLs and are added before any
            // group shortcut.
            for (Bookmark bookmark : defaultBookmarks) {
                homeActionManager.addUrlShortcut(bookmark.getTitle(), bookmark.getUrl());
            }

            // Group titles are resolved from string resources through the given context, so they
            // use the locale active when seeding runs.
            for (KeyedItem entity : HomeGroups.DEFAULT_GROUPS) {
                homeActionManager.addGroupShortcut(context.getString(entity.titleRes), entity.name);
            }
            preferences.setInsertHomeAction(true);
        }
    }
}
