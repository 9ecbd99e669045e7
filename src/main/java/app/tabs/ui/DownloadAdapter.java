/*
 * Shows a list of string pairs as download rows, displaying only each pair's first string in the
 * row's text view. Rows are read from the given list by position, and the row background switches
 * to a dark ripple color while the dark theme flag is set.
 */
package app.tabs.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.StringPair;

import c.a.c.n.theme.DarkColors;
import c.a.c.n.theme.ThemeManager;

import java.util.List;

import me.sysavan.kitebrowser.R;

public class DownloadAdapter extends BaseAdapter {
    private final List<StringPair> items;

    public DownloadAdapter(List<StringPair> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        // Passing the parent with false gives the row layout params from the list without
        // attaching it; a fresh row is inflated on every call.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_download_app, parent, false);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(items.get(position).first);
        if (ThemeManager.isDark) {
            view.findViewById(R.id.layout_background).setBackgroundColor(DarkColors.whiteRipple);
        }

        return view;
    }

}
