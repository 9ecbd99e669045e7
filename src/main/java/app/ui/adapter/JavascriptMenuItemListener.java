/*
 * Popup menu listener tied to one JavascriptRecord: each chosen item goes with that record to
 * JavascriptDelegate.onPopupItemSelected, and the click is reported as not consumed.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import me.sysavan.kitebrowser.data.entity.JavascriptRecord;

public final class JavascriptMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final JavascriptDelegate handler;
    public final JavascriptRecord record;

    public JavascriptMenuItemListener(JavascriptDelegate handler, JavascriptRecord record) {
        this.handler = handler;
        this.record = record;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.handler.onPopupItemSelected(this.record, menuItem);
        return false;
    }
}
