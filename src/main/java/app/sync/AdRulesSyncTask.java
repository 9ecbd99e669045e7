/*
 * Downloads an ad-rule list in the background, saves it under a file name taken from the URL,
 * parses it, and reports the outcome on the main thread. doInBackground returns the count from
 * AdRuleParser, or -1 on an IO failure, a lost context or a file that cannot be created.
 * onPostExecute turns that count into a toast and asks the fragment to reload its rules. The
 * application context and the fragment are held weakly, and each step returns quietly if its
 * reference has been cleared.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.adblock.AdRuleFiles;
import app.adblock.StreamUtils;
import app.text.crypto.AdRuleParser;
import app.text.crypto.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.preference.AdRulesFragment;

public class AdRulesSyncTask extends AsyncTask<String, Void, Integer> {
    private static final String TAG = "SyncAdRulesTask";
    private final WeakReference<Context> contextRef;
    private final WeakReference<AdRulesFragment> fragmentRef;

    public AdRulesSyncTask(Context context, AdRulesFragment fragment) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public Integer doInBackground(String... url) {
        // Only the first URL argument is used. The try-with-resources closes the connection's
        // stream on every exit path.
        try (InputStream is = new URL(url[0]).openConnection().getInputStream()) {
            String fileName = AdRuleFiles.extractFileName(url[0]);
            Context context = contextRef.get();
            if (context == null) {
                return -1;
            }
            File file = AdRuleFiles.getAdRuleFile(context, fileName);
            // An existing file is overwritten in full. If the file neither exists nor can be
            // created, the method falls through to -1.
            if (file.exists() || file.createNewFile()) {
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    StreamUtils.copyStream(is, fos);
                }
                // The parser's return value becomes the task result, which onPostExecute reads as
                // a rule count.
                return new AdRuleParser(file).parseFile();
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return -1;
        }
        return -1;
    }

    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // A result of 0 shows no toast but still refreshes the fragment. A result of 250 shows the
        // synced-count message with 250.
        if (result > 0) {
            ToastUtils.showToast(context, context.getString(R.string.sync_n_rules, result));
        } else if (result < 0) {
            ToastUtils.showToast(context, context.getString(R.string.sync_fail));
        }
        AdRulesFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        fragment.refreshRules();
    }
}
