/*
 * Forwards sheet open and close requests to MainActivity, with the slide-from-bottom and
 * slide-to-bottom animators in both directions. Any other activity gets neither a sheet nor an
 * error. A sheet is hidden by passing popFragment the fragment instance that was shown.
 */
package app.text.crypto;

import android.app.Activity;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.BaseFragment;
import me.sysavan.kitebrowser.ui.MainActivity;

/**
 * Sheets over the main screen: showFragmentSheet opens the given (new) fragment and
 * hideFragmentSheet closes it.
 */
public class TabSheetUtils {
    public static void showFragmentSheet(Activity activity, BaseFragment<?> fragment) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showOverlayFragment(fragment,
                    R.animator.slide_from_bottom, R.animator.slide_to_bottom);
        }
    }

    public static void hideFragmentSheet(Activity activity, BaseFragment<?> fragment) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).popFragment(fragment,
                    R.animator.slide_from_bottom, R.animator.slide_to_bottom);
        }
    }
}
