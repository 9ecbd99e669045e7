// Stand-in for the install attribution service's SDK, which no registry serves: it sends nothing and only
// lets the app start.
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {
    public static void init(Context context) {
    }
}
