/*
 * Builds the suggestion list for a search box from matching bookmarks, then matching history, then
 * keywords fetched from a remote suggestion service, cut to the first ten entries. doInBackground
 * does the lookups and the blocking request. onPostExecute delivers the list only while the input
 * fragment is alive and visible. The fragment and the HTTP client are both held weakly, so losing
 * either one skips or shortens the work.
 */
package app.sync;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import app.adblock.rules.BookmarkManager;
import app.adblock.rules.HistoryManager;
import app.suggest.SuggestParser;
import c.a.c.n.menu.model.ListItem;
import c.a.c.n.menu.model.SearchQueryItem;
import app.browser.preference.BrowserPreferences;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.ui.InputFragment;

/**
 * 搜索建议异步任务
 */
public class SuggestionTask extends AsyncTask<String, Void, List<ListItem<?>>> {

    /**
     * 搜索指定建议的 URL 前缀
     */
    private static final String SEARCH_URL_PREFIX = "http://suggestion.baidu.com/su?wd=";

    /**
     * {@link InputFragment}的弱引用，防止内存泄露
     */
    private final WeakReference<InputFragment> fragmentRef;

    /**
     * 网络请求客户端
     */
    private final WeakReference<OkHttpClient> clientRef;

    /**
     * 搜索关键字
     */
    private final String query;

    public SuggestionTask(InputFragment fragment, OkHttpClient client, String query) {
        fragmentRef = new WeakReference<>(fragment);
        this.clientRef = new WeakReference<>(client);
        // The query field is only echoed back to the fragment with the results; the lookups use
        // the keyword passed to execute.
        this.query = query;

    }

    @Override
    public List<ListItem<?>> doInBackground(String... params) {
        if (isCancelled()) {
            // A null result tells onPostExecute to deliver nothing.
            return null;
        }

        InputFragment fragment = fragmentRef.get();
        if (fragment == null) {

            return null;
        }
        Activity fragmentActivity = fragment.getActivity();
        if (fragmentActivity == null) {
            return null;
        }

        String keyword = params[0];
        List<ListItem<?>> list = new ArrayList<>();
        BookmarkManager bookmarkManager = new BookmarkManager();
        HistoryManager historyManager = new HistoryManager();
        BrowserPreferences browserPreferences = BrowserPreferences.getInstance();

        if (browserPreferences.isSearchBookmarkEnable()) {
            list.addAll(bookmarkManager.getQuickAccessItems(keyword));
        }
        if (browserPreferences.isSearchHistoryEnable()) {
            list.addAll(historyManager.getSearchItems(keyword));
        }

        OkHttpClient client = clientRef.get();
        if (browserPreferences.isSearchSuggestEnable() && client != null) {
            // The keyword is percent-encoded with Uri.encode before being appended to the prefix.
            Request request = new Request.Builder().url(SEARCH_URL_PREFIX + Uri.encode(keyword)).build();
            Call call = client.newCall(request);
            // try-with-resources closes the response. An IOException drops only the remote part
            // and keeps the local items.
            try (Response response = call.execute()) {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    String json = responseBody.string();
                    // If the task was cancelled during the request, the downloaded body is
                    // ignored.
                    if (!isCancelled()) {
                        List<String> result = SuggestParser.parse(json);
                        for (String item : result) {
                            list.add(new SearchQueryItem(item));
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // List order sets priority. For example, 4 bookmarks, 3 history items and 8 suggestions
        // make 15, and the result keeps all 7 local items plus the first 3 suggestions. subList
        // returns a view backed by the list.
        return (list.size() > 10) ? list.subList(0, 10) : list;
    }


    @Override
    public void onPostExecute(List<ListItem<?>> result) {
        if (isCancelled()) {
            return;
        }
        InputFragment fragment = fragmentRef.get();
        if (result != null && fragment != null) {
            // A fragment that is not visible gets no update.
            if (fragment.isVisible()) {
                fragment.onSuggestionsReady(query, result);
            }
        }
    }

}
