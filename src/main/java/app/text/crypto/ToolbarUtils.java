/*
 * Both methods push a toolbar below the status bar by writing the height from
 * ViewUtils.getStatusBarHeight into the toolbar's top margin. They differ only in the order of the
 * two lookups. The layout params must be margin params, or the cast throws.
 */
package app.text.crypto;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toolbar;

public class ToolbarUtils {
    public static void applyStatusBarMargin(Toolbar tb) {
        Context context = tb.getContext();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tb.getLayoutParams();
        int statusBarHeight = ViewUtils.getStatusBarHeight(context);
        params.topMargin = statusBarHeight;
    }

    public static void applyStatusBarMarginAlt(Toolbar toolbar) {
        Context context = toolbar.getContext();
        int statusBarHeight = ViewUtils.getStatusBarHeight(context);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        params.topMargin = statusBarHeight;
    }
}
