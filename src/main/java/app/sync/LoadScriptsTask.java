/*
 * On a background thread, finds the user scripts whose match rules fit a page address and reads
 * their source along with their required script URLs. Both lists are then passed to the fragment's
 * injectScripts on the main thread. The fragment is held weakly and looked up again on each
 * thread. Every early exit returns empty lists, which onPostExecute treats as nothing to inject.
 */
package app.sync;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Pair;

import app.adblock.rules.JavascriptRecordManager;
import app.adblock.UserScriptUtils;
import app.text.crypto.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import me.sysavan.kitebrowser.data.entity.JavascriptRecord;
import me.sysavan.kitebrowser.ui.WebViewFragment;

/**
 * 载入脚本异步任务
 */
public class LoadScriptsTask extends AsyncTask<String, Void, Pair<List<String>, List<String>>> {

    /**
     * url
     */
    private final String url;

    /**
     * Fragment的弱引用，防止内存泄露
     */
    private final WeakReference<WebViewFragment> fragmentRef;

    /**
     * 构造器
     *
     * @param webViewFragment webViewFragment
     * @param url             url
     */
    public LoadScriptsTask(WebViewFragment webViewFragment, String url) {
        fragmentRef = new WeakReference<>(webViewFragment);
        // This url is what onPostExecute hands to the fragment; the lookup in doInBackground uses
        // the address passed to execute instead.
        this.url = url;
    }

    @Override
    public Pair<List<String>, List<String>> doInBackground(String... params) {
        List<String> requireList = new ArrayList<>();
        // Used only as an ordered list: add appends, so scripts keep the order of the returned
        // records.
        Stack<String> scriptStack = new Stack<>();
        if (isCancelled()) {
            return Pair.create(requireList, scriptStack);
        }

        Set<Integer> scriptIdSet = UserScriptUtils.findMatchingIds(params[0]);
        // 无匹配的脚本
        if (scriptIdSet.isEmpty()) {
            return Pair.create(requireList, scriptStack);
        }

        WebViewFragment webViewFragment = fragmentRef.get();
        if (webViewFragment == null) {
            return Pair.create(requireList, scriptStack);
        }

        Activity activity = webViewFragment.getActivity();
        if (activity == null) {
            return Pair.create(requireList, scriptStack);
        }

        JavascriptRecordManager javascriptRecordManager = new JavascriptRecordManager();
        // 获取匹配的脚本记录列表
        List<JavascriptRecord> javascriptRecordList = javascriptRecordManager.getRecordsByIds(scriptIdSet);
        for (JavascriptRecord javascriptRecord : javascriptRecordList) {
            String require = javascriptRecord.getRequire();
            // Several required URLs are stored in one string joined by the ~@!@~ separator.
            // Entries that ViewUtils.isUrl rejects are dropped.
            String[] requires = require.split("~@!@~");
            for (String req : requires) {
                // 只保留有效的网址
                if (ViewUtils.isUrl(req)) {
                    requireList.add(req);
                }
            }

            String script = UserScriptUtils.readScript(activity, javascriptRecord);
            scriptStack.add(script);
            // Cancellation is checked after each script. The scripts read so far are discarded,
            // but the collected require URLs are kept, and onPostExecute then injects nothing.
            if (isCancelled()) {
                scriptStack.clear();
                return Pair.create(requireList, scriptStack);
            }
        }

        return Pair.create(requireList, scriptStack);
    }

    @Override
    public void onPostExecute(Pair<List<String>, List<String>> pair) {
        // Injection happens only when at least one script was read, even if require URLs were
        // found.
        if (!isCancelled() && !pair.second.isEmpty()) {
            WebViewFragment webViewFragment = fragmentRef.get();
            if (webViewFragment != null) {
                webViewFragment.injectScripts(url, pair.first, pair.second);
            }
        }
    }

}
