/*
 * Runs the app's one-time startup work in onCreate and re-checks the dark mode whenever the
 * configuration changes. onCreate first sets up crash reporting, history, preferences, settings,
 * bootstrap, the crash handler and search engines. It then applies the dark mode, seeds default
 * data, starts OpenInstall only when the preference's isPolicyDialog flag is true, and finally
 * runs the ad-block schedule check.
 */
package me.sysavan.kitebrowser;

import android.app.Application;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import app.adblock.DefaultDataInitializer;
import app.adblock.ScheduleHelper;
import app.config.SearchEngines;
import app.events.EventBusUtils;
import app.events.LoadEvent;
import app.crash.CrashHandler;
import app.history.AppBootstrap;
import app.history.HistoryManager;
import c.a.c.n.theme.ThemeManager;
import app.settings.AppSettings;
import app.browser.preference.BrowserPreferences;

import com.fm.openinstall.OpenInstall;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 浏览器标准声明类，声明只执行一次的初始化方法
 */
public class KiteApplication extends Application {

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /*
        当切换主题之后通知消息
         */
        if(ThemeManager.updateDarkMode(this)) {
            // The event is posted only when updateDarkMode returns true; a configuration change
            // that makes it return false notifies nobody.
            EventBusUtils.post(new LoadEvent());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        HistoryManager.getInstance().init(this);
        // The context is handed to BrowserPreferences here, before isPolicyDialog is read further
        // down in this method.
        BrowserPreferences.getInstance().setContext(this);
        AppSettings.init(this);
        AppBootstrap.init(this);
        CrashHandler.getInstance().init(this);
        SearchEngines.loadEngines(this);

        // 设置明暗模式
        ThemeManager.updateDarkMode(this);

        // 初始化数据
        DefaultDataInitializer.initialize(this);

        // 检测隐私政策
        if (BrowserPreferences.getInstance().isPolicyDialog()) {
            OpenInstall.init(this);
        }

        // 初始化广告过滤
        ScheduleHelper.runIfDue(this);
    }


}
