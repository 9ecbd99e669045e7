/*
 * Presents the same items as SelectionAdapter in reverse order by mapping every positional lookup
 * to its mirror position before delegating.
 */
package app.tabs.ui;

import android.view.View;
import android.view.ViewGroup;

public class ReversedSelectionAdapter extends SelectionAdapter {
    /**
     * With 5 items, position 0 maps to 4 and position 4 maps to 0; getCount itself is not
     * remapped.
     */
    private int toReversedPosition(int position) {
        return getCount() - position - 1;
    }

    @Override
    public int getItemType(int position) {
        return super.getItemType(toReversedPosition(position));
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(toReversedPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(toReversedPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(toReversedPosition(position), convertView, parent);
    }
}
