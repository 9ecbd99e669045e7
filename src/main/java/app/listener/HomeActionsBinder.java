/*
 * Fills a home-screen grid of eight action slots from AppBootstrap.homeActions and routes taps and
 * long presses to a HomeActionsListener. bindActions pairs each slot index with a container, an
 * icon and a label from the binding. Slots that have an action are filled through bindAction, the
 * first slot past the end of the list becomes an add button, and the rest are hidden. URL, app and
 * group actions each get a circular icon whose background comes from a fixed palette, chosen by
 * one character of the action's data. A static OkHttpClient with a disk cache is built by the
 * first binder and shared for loading favicons.
 */
package app.listener;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.config.HomeGroups;
import app.history.AppBootstrap;
import c.a.c.n.menu.model.KeyedItem;
import app.text.crypto.ViewUtils;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.ArrayList;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.HomeAction;
import me.sysavan.kitebrowser.databinding.FragmentHomeBinding;
import me.sysavan.kitebrowser.ui.view.CircleImageView;

public class HomeActionsBinder {

    /**
     * Seventeen background colors, picked by a character code modulo the array length, so the same
     * string always gets the same color. The last entry is also the add button's background.
     */
    private static final int[] PALETTE = new int[]{
            Color.parseColor("#f44336"), //red
            Color.parseColor("#e91e63"), //pink
            Color.parseColor("#9c27b0"), //purple
            Color.parseColor("#673ab7"), //deep purple
            Color.parseColor("#3f51b5"), //indigo
            Color.parseColor("#2196f3"), //blue
            Color.parseColor("#03a9f4"), //light blue
            Color.parseColor("#00bcd4"), //cyan
            Color.parseColor("#009688"), //teal
            Color.parseColor("#4caf50"), //green
            Color.parseColor("#8bc34a"), //light green
            Color.parseColor("#cddc39"), //lime
            Color.parseColor("#ffeb3b"), //yellow
            Color.parseColor("#ff9800"), //orange
            Color.parseColor("#ff5722"), //deep orange
            Color.parseColor("#795548"), //brown
            Color.parseColor("#78909c") // blue grey
    };

    /**
     * Built on the first letter icon and reused after that, so its text size comes from the
     * context passed on that first call.
     */
    private static Paint textPaint;
    /**
     * Shared by all binders once it exists. setUrlIcon hands it to loadFavicon, so it is still
     * null there until some binder has been constructed.
     */
    private static OkHttpClient httpClient;


    private final FragmentHomeBinding binding;
    private final HomeActionsListener listener;

    public HomeActionsBinder(FragmentHomeBinding binding, HomeActionsListener listener) {
        this.binding = binding;
        this.listener = listener;
        // Only the first binder builds the client. It gets a 4L*1024*1024 = 4,194,304-byte cache
        // in an "okhttp" folder under the app's cache directory, and later binders reuse it.
        if (httpClient == null) {
            File parent = binding.getRoot().getContext().getCacheDir();
            File cachefile = new File(parent, "okhttp");
            httpClient = new OkHttpClient.Builder()
                    .cache(new Cache(cachefile, 4L * 1024 * 1024))
                    .build();
        }
    }

    public static HomeActionsListener getListener(HomeActionsBinder binder) {
        return binder.listener;
    }

    /**
     * Draws the domain's first character in white monospace, centered on a 24dp square bitmap that
     * starts fully transparent. The domain must be non-empty.
     */
    private static Bitmap renderLetterIcon(Context context, String domain) {
        String letter = domain.charAt(0) + "";
        int dimension = (int) ViewUtils.dpToPx(context, 24);
        final Bitmap bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.MONOSPACE);
            textPaint.setTextSize(ViewUtils.dpToPx(context, 22));
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // top is negative and bottom is positive, so halving (dimension + baseline) centers the
        // line box vertically. For example, with top -20, bottom 5 and a 60px bitmap, baseline is
        // 15 and y is 37.5, so the text spans 17.5 to 42.5 around 30.
        float baseline = -fontMetrics.top - fontMetrics.bottom;
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawText(letter, dimension / 2f, (dimension + baseline) / 2f, textPaint);
        return bitmap;
    }

    private void openUrl(String url, View view) {
        listener.openUrl(url);
    }

    private void openApp(String data, View view) {
        listener.openApp(data);
    }

    private void openGroup(String group, View view) {
        listener.openGroup(group);
    }

    private boolean onAddLongClick(View v) {
        listener.onManage();
        return true;
    }

    /**
     * Picks the color from the package name's last character. For example, "com.example.app" ends
     * in 'p' (112), and 112 % 17 = 10 gives light green. The name must be non-empty. If the
     * package is not installed, the color is still set, but the image is left as it was and the
     * exception is only printed.
     */
    public static void setAppIcon(CircleImageView view, String packageName) {
        PackageManager pm = view.getContext().getPackageManager();
        try {
            view.setBackgroundColor(PALETTE[packageName.charAt(packageName.length() - 1) % PALETTE.length]);
            view.setImageDrawable(pm.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for ids that are not in HomeGroups.GROUPS. Known groups get a color from the
     * second-to-last character, so the id needs at least two characters; for example, "news" gives
     * 'w' (119), and 119 % 17 = 0 gives red.
     */
    public static void setGroupIcon(CircleImageView view, String group) {
        KeyedItem keyedItem = HomeGroups.GROUPS.get(group);
        if (keyedItem != null) {
            view.setBackgroundColor(PALETTE[group.charAt(group.length() - 2) % PALETTE.length]);
            view.setImageResource(keyedItem.iconRes);
        }
    }

    /**
     * Sets the color from the domain's first character and shows a letter placeholder right away,
     * then has ViewUtils.loadFavicon fetch the site icon through the shared client. For example,
     * "example.com" gives 'e' (101), and 101 % 17 = 16 gives the last palette entry.
     */
    public static void setUrlIcon(CircleImageView view, String url, String domain) {
        view.setBackgroundColor(PALETTE[domain.charAt(0) % PALETTE.length]);
        view.setImageBitmap(renderLetterIcon(view.getContext(), domain));
        ViewUtils.loadFavicon(view, httpClient, url, 0);
    }

    /**
     * The target of HomeActionLongClickListener: a long press on any bound slot, including the add
     * slot, calls onManage.
     */
    public boolean onItemLongClick(View v) {
        listener.onManage();
        return true;
    }

    public void bindActions() {
        // Works on a copy of the shared list, so the size checks and get calls below all see one
        // fixed snapshot.
        ArrayList<HomeAction> actions = new ArrayList<>(AppBootstrap.homeActions);
        // The three arrays run in parallel: index i gives one slot's container, icon and label,
        // with the first row at 0-3 and the second row at 4-7.
        View[] layouts = new View[]{
                binding.actionsItemFirst.layout0,
                binding.actionsItemFirst.layout1,
                binding.actionsItemFirst.layout2,
                binding.actionsItemFirst.layout3,
                binding.actionsItemSecond.layout0,
                binding.actionsItemSecond.layout1,
                binding.actionsItemSecond.layout2,
                binding.actionsItemSecond.layout3,
        };
        CircleImageView[] circleImageViews = new CircleImageView[]{
                binding.actionsItemFirst.iv0,
                binding.actionsItemFirst.iv1,
                binding.actionsItemFirst.iv2,
                binding.actionsItemFirst.iv3,
                binding.actionsItemSecond.iv0,
                binding.actionsItemSecond.iv1,
                binding.actionsItemSecond.iv2,
                binding.actionsItemSecond.iv3,
        };
        TextView[] textViews = new TextView[]{
                binding.actionsItemFirst.tv0,
                binding.actionsItemFirst.tv1,
                binding.actionsItemFirst.tv2,
                binding.actionsItemFirst.tv3,
                binding.actionsItemSecond.tv0,
                binding.actionsItemSecond.tv1,
                binding.actionsItemSecond.tv2,
                binding.actionsItemSecond.tv3,
        };

        // With three actions, slots 0-2 show them, slot 3 becomes the add button and slots 4-7 are
        // hidden. With eight or more, every slot shows an action, any action past the eighth is
        // not shown, and no add button appears.
        for (int i = 0; i < layouts.length; i++) {
            if (actions.size() > i) {
                bindAction(layouts[i], circleImageViews[i], textViews[i], actions.get(i));
            } else if (i == actions.size()) {
                bindAction(layouts[i], circleImageViews[i], textViews[i], null);
            } else {
                // Hidden slots lose their icon listeners and become INVISIBLE rather than GONE, so
                // they keep their space in the grid.
                circleImageViews[i].setOnClickListener(null);
                circleImageViews[i].setOnLongClickListener(null);
                layouts[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    public void bindAction(View layout, CircleImageView icon, TextView text, HomeAction action) {
        // A slot hidden by an earlier bindActions pass has to be made visible again before it is
        // reused.
        layout.setVisibility(View.VISIBLE);
        if (action == null) {
            text.setText(R.string.add);
            icon.setBackgroundColor(PALETTE[PALETTE.length - 1]);
            icon.setImageResource(R.drawable.ic_round_add_24);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddAction();
                }
            });
        } else {
            text.setText(action.getTitle());
            // An action that is none of URL, app or group gets its title, but its icon keeps its
            // previous image, color and click listener.
            if (action.isUrl()) {
                String url = action.getData();
                String domain = ViewUtils.extractHost(url);
                // setUrlIcon reads the domain's first character, so an empty host gets no icon.
                if (TextUtils.isEmpty(domain)) {
                    icon.setImageDrawable(null);
                } else {
                    setUrlIcon(icon, url, domain);
                }
                // Each lambda captures this action's data, so binding a slot again replaces its
                // click target.
                icon.setOnClickListener(v -> listener.openUrl(url));
            } else if (action.isApp()) {
                String packageName = action.getData();
                setAppIcon(icon, packageName);
                icon.setOnClickListener(v -> listener.openApp(packageName));
            } else if (action.isGroup()) {
                String groupId = action.getData();
                setGroupIcon(icon, groupId);
                icon.setOnClickListener(v -> listener.openGroup(groupId));
            }
        }
        // Set on every bound slot, the add button included, and replaces any earlier long-click
        // listener.
        icon.setOnLongClickListener(new HomeActionLongClickListener(this));
    }

    /**
     * Implemented by the hosting screen. The binder calls openUrl, openApp and openGroup with the
     * action's data string, onAddAction from the add slot, and onManage on any long press.
     */
    public interface HomeActionsListener {
        void openUrl(String url);

        void openApp(String packageName);

        void openGroup(String groupId);

        void onAddAction();

        void onManage();
    }

}
