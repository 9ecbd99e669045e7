// Stand-in for the crash reporting service's SDK, which no registry serves: it reports nothing and only lets
// the app start. The app's own CrashHandler still writes the crash log.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
