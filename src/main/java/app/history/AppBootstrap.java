/*
 * Runs startup work and keeps the results in static fields. It rebuilds the user-script index on a
 * new thread, then loads the visible home actions and the script.js asset on the calling thread.
 * refreshHomeActions later replaces the home actions and posts a UrlEvent.
 */
package app.history;

import app.adblock.StreamUtils;
import app.adblock.UserScriptUtils;
import app.adblock.rules.HomeActionManager;
import app.events.EventBusUtils;
import app.events.UrlEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Application;
import me.sysavan.kitebrowser.data.entity.HomeAction;

public class AppBootstrap {

    public final static Map<String, int[]> matchIndex = new HashMap<>();
    public final static Map<String, int[]> includeIndex = new HashMap<>();
    public final static Map<String, int[]> excludeIndex = new HashMap<>();
    public static String encodedStyleSheet = "";
    /**
     * assets 中 script.js 的内容
     */
    public static String scriptJs = "";
    /**
     * 首页功能
     */
    public final static List<HomeAction> homeActions = new ArrayList<>();


    public static void init(Application application) {
        /**
         * Step1：初始化脚本管理
         * Step2：初始化首页功能
         * Step3：初始化 JavaScript
         */
        new Thread(UserScriptUtils::rebuildIndex).start();

        HomeActionManager homeActionManager = new HomeActionManager();

        // Appends without clearing, so a second init call would add the actions again.
        homeActions.addAll(homeActionManager.getVisibleActions());


        loadScript(application);
    }

    private static void loadScript(Application application) {
        try (InputStream inputStream = application.getAssets().open("script.js")) {
            // On an IOException, scriptJs keeps its previous value and the error is only printed.
            scriptJs = StreamUtils.readText(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void refreshHomeActions() {
        final HomeActionManager homeActionManager = new HomeActionManager();
        // The new list is fetched before clearing, so an exception from getVisibleActions leaves
        // the old actions in place.
        final List<HomeAction> actions = homeActionManager.getVisibleActions();
        homeActions.clear();
        homeActions.addAll(actions);
        // Posted only after the list has been replaced.
        EventBusUtils.post(new UrlEvent());

    }
}
