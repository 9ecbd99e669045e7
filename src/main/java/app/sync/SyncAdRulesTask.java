/*
 * Downloads a user script from a URL and stores it under a file name derived from that URL. It
 * records the script in the script table with a validity flag and rebuilds the script index. A
 * toast on the main thread then reports success or failure.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.adblock.rules.JavascriptRecordManager;
import app.adblock.AdRuleFiles;
import app.adblock.StreamUtils;
import app.adblock.UserScriptUtils;
import app.text.crypto.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.JavascriptRecord;

/**
 * 从网址下载并安装脚本的异步任务
 */
public class SyncAdRulesTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = "SyncAdRulesTask";

    /**
     * 弱引用上下文，防止内存泄露
     */
    private final WeakReference<Context> contextRef;

    /**
     * 构造器
     *
     * @param context context
     */
    public SyncAdRulesTask(Context context) {
        // Only a weak reference to the application context is kept.
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    @Override
    public Boolean doInBackground(String... params) {
        // 脚本源地址
        String urlString = params[0];
        // try-with-resources opens and closes the stream; a network or read error ends in the
        // IOException branch and returns false.
        try (InputStream inputStream = new URL(urlString).openConnection().getInputStream()) {

            String fileName = AdRuleFiles.extractFileName(urlString);
            // Ensures the .js extension: foo becomes foo.js, while foo.js stays unchanged.
            if (!fileName.endsWith(".js")) {
                fileName += ".js";
            }

            Context context = contextRef.get();
            if (context == null) {
                return false;
            }

            // 读取脚本内容
            String script = StreamUtils.readText(inputStream);
            if (script == null) {
                return false;
            }
            // 创建安装信息
            JavascriptRecord record = new JavascriptRecord();
            record.setPath(fileName);

            // 尝试保存，返回脚本是否有效
            boolean success = UserScriptUtils.saveScript(context, script, record);
            // The record is saved even when the script is rejected, with its valid flag set to
            // false.
            record.setValid(success);

            // 更新数据库
            JavascriptRecordManager javascriptRecordManager = new JavascriptRecordManager();
            javascriptRecordManager.saveRecord(record);

            // 重建脚本索引
            UserScriptUtils.rebuildIndex();

            // The index is rebuilt after saving so that matching sees the new record. The return
            // value reports whether the script was accepted.
            return success;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Context context = contextRef.get();
        // The identity comparison holds because returned booleans are boxed through
        // Boolean.valueOf, which yields Boolean.TRUE for true. A null result takes the failure
        // branch.
        if (result == Boolean.TRUE) {
            ToastUtils.showToast(context, context.getString(R.string.script_installed));
        } else {
            ToastUtils.showToast(context, context.getString(R.string.unsupported_script));
        }
    }

}
