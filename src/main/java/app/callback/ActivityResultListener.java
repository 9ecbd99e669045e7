/*
 * Callback for passing an activity's request code, result code and result Intent.
 */
package app.callback;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
