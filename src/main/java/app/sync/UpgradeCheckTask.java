/*
 * Checks a remote endpoint for a newer app version at most once every 24 hours. The reply is
 * parsed into an UpgradeModel and compared with both the installed version code and any previously
 * saved upgrade info. When it is newer than both, the raw reply is saved in BrowserPreferences and
 * an UpgradeAvailableEvent is posted. Nothing is handed to the main thread, so the return value
 * carries no effect.
 */
package app.sync;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import app.events.EventBusUtils;
import app.events.UpgradeAvailableEvent;
import app.browser.preference.BrowserPreferences;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.lang.ref.WeakReference;

import me.sysavan.kitebrowser.data.entity.UpgradeModel;

/*
 * 检查更新
 */
public class UpgradeCheckTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * 检查更新的 URL
     */
    private static final String UPGRADE_URL = "https://upgrade.example/api/res/upgrade/check/kitebrowser";

    /**
     * 上下文
     */
    private final WeakReference<Context> contextRef;

    /**
     * @param context context
     */
    public UpgradeCheckTask(Context context) {
        // The context is held weakly as given, without switching to the application context.
        contextRef = new WeakReference<>(context);
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        BrowserPreferences appPrefs = BrowserPreferences.getInstance();
        long lastTime = appPrefs.getCheckUpdateTime();
        // 如果检查更新时间相差小于 24 小时，返回
        if (System.currentTimeMillis() - lastTime < 24 * 60 * 60 * 1000) {
            return false;
        }
        // The time is saved before the request, so a failed request also waits a full day before
        // the next try.
        appPrefs.setCheckUpdateTime(System.currentTimeMillis());

        // 开始拉取
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(UPGRADE_URL).build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            ResponseBody responseBody = response.body();

            // An absent body passes a null JSON string to UpgradeModel.
            String json = responseBody == null ? null : responseBody.string();
            if (!isCancelled()) {
                UpgradeModel upgradeModel = new UpgradeModel(json);
                long newVersionCode = upgradeModel.getVersion();

                Context context = contextRef.get();
                if (context == null) {
                    return false;
                }

                String packageName = context.getPackageName();
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                long versionCode = pi.versionCode;
                String changeLog = upgradeModel.getChangeLog();
                String upgradeUrl = upgradeModel.getDownload();
                // Replies without a change log or a download link are ignored.
                if (TextUtils.isEmpty(changeLog) || TextUtils.isEmpty(upgradeUrl)) {
                    return false;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On Android P and later the long version code is used, which also includes
                    // versionCodeMajor.
                    versionCode = pi.getLongVersionCode();
                }
                String upgradeModelStr = appPrefs.getAppUpdateInfo();
                // 已保存的更新信息版本不低于服务器返回的版本时不再处理
                if (!TextUtils.isEmpty(upgradeModelStr)) {
                    UpgradeModel savedModel = new UpgradeModel(upgradeModelStr);
                    // Prevents announcing the same version twice: once a reply is saved, only a
                    // strictly higher server version gets past here.
                    if (savedModel.getVersion() >= upgradeModel.getVersion()) {
                        return false;
                    }
                }

                // Only a version above the installed one is saved and announced.
                if (newVersionCode > versionCode) {
                    // 保存服务器返回的更新信息
                    appPrefs.setAppUpdateInfo(json);

                    // 发布通知
                    EventBusUtils.post(new UpgradeAvailableEvent());
                }
            }
        } catch (Exception e) {
            // Any failure is swallowed, and the method still returns true.
            e.printStackTrace();
        }

        return true;
    }

}
