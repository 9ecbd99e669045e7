package app.text.crypto;

import android.app.Activity;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.BaseFragment;
import me.sysavan.kitebrowser.ui.MainActivity;

/**
 * Sheets over the main screen. Despite the names, hideFragmentSheet opens the given (new)
 * fragment and showFragmentSheet closes it; every caller uses them that way round.
 */
public class TabSheetUtils {
    public static void hideFragmentSheet(Activity activity, BaseFragment<?> fragment) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showOverlayFragment(fragment,
                    R.animator.slide_from_bottom, R.animator.slide_to_bottom);
        }
    }

    public static void showFragmentSheet(Activity activity, BaseFragment<?> fragment) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).popFragment(fragment,
                    R.animator.slide_from_bottom, R.animator.slide_to_bottom);
        }
    }
}
