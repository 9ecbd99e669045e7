/*
 * Shows a context menu for a WebView hit on a link, an image or an image link, and carries out the
 * chosen action. setHitTestResult and setUrls must be called before show, because show reads the
 * hit type and onItemClick reads the stored URLs and title. show builds the actions for the hit
 * type, sorts them, sizes the window to the longest label and shows it at the given point. A tap
 * comes back through ActionPopupAdapter to onItemClick, which calls the listener or copies text,
 * then dismisses the window.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import app.tabs.ui.SelectionAdapter;
import c.a.c.n.menu.model.ListItem;
import c.a.c.n.menu.model.PopupAction;
import app.ui.adapter.ActionPopupAdapter;
import c.a.c.n.theme.ThemeUtils;
import app.text.crypto.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.ItemPopupActionBinding;
import me.sysavan.kitebrowser.databinding.LayoutListBinding;

public class PopupMenuManager implements ActionPopupAdapter.OnActionClickListener {

    private static final String TAG = "PopupMenuManager";

    private final Context context;
    private final PopupWindow popupWindow;
    private final View anchorView;

    private String imageUrl;
    private String title;
    private String linkUrl;

    private WebView.HitTestResult hitTestResult;

    private final PopupActionListener listener;

    public PopupMenuManager(Context context, View anchorView, PopupActionListener listener) {
        // The themed wrapper is used for inflation and strings, while the PopupWindow and dp
        // conversions below use the raw context parameter.
        this.context = ThemeUtils.wrapContext(context);
        this.anchorView = anchorView;
        this.listener = listener;
        popupWindow = new PopupWindow(context);
        // Outside touches dismiss the window, and focusable lets it take focus and key events such
        // as back.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(ViewUtils.dpToPx(context, 2));
        popupWindow.setAnimationStyle(R.style.popupAnimStyle);
    }

    @Override
    public void onItemClick(PopupAction action) {
        // Matching is by resource id, not by the sort type. An unknown id runs no action but still
        // dismisses the window.
        int id = action.id;
        if (id == R.id.item_save_image) {
            listener.saveImage(imageUrl);
        } else if (id == R.id.item_copy_url) {
            ViewUtils.copyToClipboard(context, linkUrl);
        } else if (id == R.id.item_copy_image_url) {
            ViewUtils.copyToClipboard(context, imageUrl);
        } else if (id == R.id.item_open_in_new_tab) {
            // Opens the link with privateBrowsing false and activate true, so the new tab comes to
            // the front.
            listener.openInNewTab(linkUrl, false, true);
        } else if (id == R.id.item_open_in_incognito_mode) {
            listener.openLink(linkUrl, true);
        } else if (id == R.id.item_view_image) {
            // Opens the image URL in a non-private tab with activate false, leaving the current
            // tab in front.
            listener.openInNewTab(imageUrl, false, false);
        } else if (id == R.id.item_block_url) {
            listener.blockUrl(linkUrl);
        } else if (id == R.id.item_copy_title) {
            ViewUtils.copyToClipboard(context, title);
        }
        popupWindow.dismiss();
    }

    public void setUrls(String imageUrl, String title, String linkUrl) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.linkUrl = linkUrl;
    }

    public void setHitTestResult(WebView.HitTestResult hitTestResult) {
        this.hitTestResult = hitTestResult;
    }

    public void show(int x, int y) {
        // hitTestResult must be set before this call, since its type is read straight away.
        int type = hitTestResult.getType();
        // A fresh adapter and content view are built on every call, so no items carry over from
        // the previous hit.
        SelectionAdapter adapter = new SelectionAdapter();
        adapter.registerPresenter(new ActionPopupAdapter(this));
        LayoutListBinding binding = LayoutListBinding.inflate(LayoutInflater.from(context));
        binding.list.setAdapter(adapter);
        popupWindow.setContentView(binding.getRoot());
        List<ListItem<?>> list = new ArrayList<>();
        // Any hit type not listed adds nothing, and the method returns below without showing the
        // window.
        switch (type) {
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                list.add(new PopupAction(5, R.id.item_open_in_new_tab, context.getString(R.string.open_in_new_tab)));
                list.add(new PopupAction(6, R.id.item_open_in_incognito_mode, context.getString(R.string.open_in_incognito_mode)));
                list.add(new PopupAction(37, R.id.item_block_url, context.getString(R.string.block_url)));
                list.add(new PopupAction(30, R.id.item_copy_url, context.getString(R.string.copy_url)));
                list.add(new PopupAction(50, R.id.item_copy_title, context.getString(R.string.copy_url_title)));
                break;
            // Together with the fall-through, an image link gets six items, without the copy-URL
            // and copy-title entries that plain links get.
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                list.add(new PopupAction(5, R.id.item_open_in_new_tab, context.getString(R.string.open_in_new_tab)));
                list.add(new PopupAction(6, R.id.item_open_in_incognito_mode, context.getString(R.string.open_in_incognito_mode)));
                list.add(new PopupAction(37, R.id.item_block_url, context.getString(R.string.block_url)));
                // Image links also get the image actions below
            case WebView.HitTestResult.IMAGE_TYPE:
                list.add(new PopupAction(20, R.id.item_save_image, context.getString(R.string.save_image)));
                list.add(new PopupAction(35, R.id.item_copy_image_url, context.getString(R.string.copy_image_url)));
                list.add(new PopupAction(36, R.id.item_view_image, context.getString(R.string.view_image)));
                break;
        }
        // Sorting on each action's type field decides the display order, whatever order the items
        // were added in.
        Collections.sort(list, (a, b) -> {
            PopupAction first = (PopupAction) a.getValue();
            PopupAction second = (PopupAction) b.getValue();
            return Integer.compare(first.type, second.type);
        });
        adapter.setItems(list);
        // Items reach the adapter even when empty, but an empty list leaves the window unshown.
        if (list.isEmpty()) {
            return;
        }
        float width = measureWidth(list);
        Drawable drawable = ThemeUtils.getRoundedBackground(context);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setWidth((int) width);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Picks the label with the most characters, keeping the first on ties, and measures it in
     * pixels. It then adds 48dp to that width.
     */
    private float measureWidth(List<ListItem<?>> list) {
        String text = "";
        for (ListItem<?> item : list) {
            if (item instanceof PopupAction) {
                PopupAction model = (PopupAction) item;
                String label = model.label;
                if (label.length() > text.length()) {
                    text = label;
                }
            }
        }
        // This item binding is inflated only to borrow its TextView paint, so the measurement uses
        // the row's text style.
        ItemPopupActionBinding binding = ItemPopupActionBinding.inflate(LayoutInflater.from(context));
        float width = binding.tv.getPaint().measureText(text);
        return width + ViewUtils.dpToPx(context, 48);
    }

    /**
     * Receives the actions that need the browser; copy actions are handled here and do not reach
     * it.
     */
    public interface PopupActionListener {
        void saveImage(String imageUrl);

        void openInNewTab(String linkUrl, boolean privateBrowsing, boolean activate);

        void openLink(String linkUrl, boolean activate);

        void blockUrl(String linkUrl);
    }

}
