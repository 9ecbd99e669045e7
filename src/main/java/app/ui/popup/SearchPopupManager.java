/*
 * Shows a popup listing every search engine from SearchEngines. Tapping one saves its name as the
 * search type, notifies the PopupCloseListener and dismisses the window. Both show methods first
 * call populate, which rebuilds the list, sizes the window to the longest alias and returns false
 * with nothing shown when there are no engines.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.config.SearchEngines;
import app.model.SearchEngine;
import app.tabs.ui.SelectionAdapter;
import c.a.c.n.menu.model.ListItem;
import c.a.c.n.menu.model.SearchSuggestionItem;
import app.ui.adapter.SearchModelPopupAdapter;
import c.a.c.n.theme.ThemeUtils;
import app.text.crypto.ViewUtils;
import app.browser.preference.BrowserPreferences;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.ItemPopupSearchModelBinding;
import me.sysavan.kitebrowser.databinding.LayoutListBinding;

public class SearchPopupManager implements SearchModelPopupAdapter.OnSearchModelClickListener {

    private static final String TAG = "PopupMenuManager";

    private final Context context;
    private final PopupWindow popupWindow;
    private final View anchorView;

    private final PopupCloseListener listener;

    public SearchPopupManager(Context context, View anchorView, PopupCloseListener listener) {
        this.context = ThemeUtils.wrapContext(context);
        this.anchorView = anchorView;
        this.listener = listener;
        popupWindow = new PopupWindow(context);
        // Unlike the context menu, this window is not made focusable, though outside touches still
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(ViewUtils.dpToPx(context, 2));
        popupWindow.setAnimationStyle(R.style.popupAnimStyle);
    }

    @Override
    public void onItemClick(SearchEngine searchEngine) {
        // Stores the engine's name, not its alias, and notifies the listener before the window is
        // dismissed.
        BrowserPreferences instance = BrowserPreferences.getInstance();
        instance.setSearchType(searchEngine.getName());
        listener.onClosed();
        popupWindow.dismiss();
    }

    private boolean populate() {
        // Rebuilds the adapter, content view and items on every call, so each show reflects the
        // current engines. Their order follows the values() iteration of
        // SearchEngines.getEngines().
        SelectionAdapter adapter = new SelectionAdapter();
        adapter.registerPresenter(new SearchModelPopupAdapter(this));
        LayoutListBinding binding = LayoutListBinding.inflate(LayoutInflater.from(context));
        binding.list.setAdapter(adapter);
        popupWindow.setContentView(binding.getRoot());

        List<ListItem<?>> list = new ArrayList<>();
        for (SearchEngine engine : SearchEngines.getEngines().values()) {
            list.add(new SearchSuggestionItem(engine));
        }

        adapter.setItems(list);
        // An empty engine map still sets empty items on the adapter but returns false, so neither
        // show method opens the window.
        if (list.isEmpty()) {
            return false;
        }
        float width = measureWidth(list);
        Drawable drawable = ThemeUtils.getRoundedBackground(context);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setWidth((int) width);
        return true;
    }

    /**
     * Takes the alias with the most characters, keeping the first on ties, measures it with the
     * row's text paint and adds 88dp.
     */
    private float measureWidth(List<ListItem<?>> list) {
        String text = "";
        for (ListItem<?> item : list) {
            if (item instanceof SearchSuggestionItem) {
                SearchSuggestionItem model = (SearchSuggestionItem) item;
                String label = model.getValue().getAlias();
                if (label.length() > text.length()) {
                    text = label;
                }
            }
        }
        ItemPopupSearchModelBinding binding = ItemPopupSearchModelBinding.inflate(LayoutInflater.from(context));
        float width = binding.tv.getPaint().measureText(text);
        return width + ViewUtils.dpToPx(context, 88);
    }

    public void showAtLocation(int x, int y) {
        if (populate()) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        }
    }

    public void showAsDropDown(View anchor) {
        if (populate()) {
            // Places the window below anchor with no offset; the anchorView from the constructor
            // is used only by showAtLocation.
            popupWindow.showAsDropDown(anchor, 0, 0, Gravity.BOTTOM);
        }
    }

    /**
     * Called after a tap has saved the new search type, just before the window is dismissed.
     */
    public interface PopupCloseListener {
        void onClosed();
    }

}
