/*
 * Binds the web-view layout, whose top view is a TextCanvasLayout. bind finds the play button,
 * custom-view frame, web-view frame and progress bar by id, and also exposes the root itself as
 * canvasLayout. inflate builds the tree and defers to bind. Callers reach these views through the
 * fields after a successful bind.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.PlayButton;
import me.sysavan.kitebrowser.ui.view.TextCanvasLayout;
import me.sysavan.kitebrowser.ui.view.WebLoadProgressBar;

public final class FragmentWebViewBinding implements ViewBinding {
    @NonNull
    private final TextCanvasLayout rootLayout;

    /**
     * Looked up under ib_play_video, so the field name and the id differ; renaming the id in the
     * layout means changing the lookup in bind.
     */
    @NonNull
    public final PlayButton playButton;

    @NonNull
    public final FrameLayout layoutCustomView;

    /**
     * Refers to the same object as the private root, so canvasLayout and getRoot() return one
     * view.
     */
    @NonNull
    public final TextCanvasLayout canvasLayout;

    @NonNull
    public final FrameLayout layoutWebView;

    @NonNull
    public final WebLoadProgressBar progressBar;

    private FragmentWebViewBinding(@NonNull TextCanvasLayout rootView,
            @NonNull PlayButton playButton, @NonNull FrameLayout layoutCustomView,
            @NonNull TextCanvasLayout canvasLayout, @NonNull FrameLayout layoutWebView,
            @NonNull WebLoadProgressBar progressBar) {
        this.rootLayout = rootView;
        this.playButton = playButton;
        this.layoutCustomView = layoutCustomView;
        this.canvasLayout = canvasLayout;
        this.layoutWebView = layoutWebView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public TextCanvasLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller must place getRoot into its
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout params here. A true attachToParent with a null parent would
        // fail at addView.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.ib_play_video;
            PlayButton playButton = rootView.findViewById(id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.layout_custom_view;
            FrameLayout layoutCustomView = rootView.findViewById(id);
            if (layoutCustomView == null) {
                break missingId;
            }

            // This cast runs before layout_web_view and progress_bar are checked. A root that is
            // not a TextCanvasLayout therefore fails with a ClassCastException even when those
            // later views are present.
            TextCanvasLayout canvasLayout = (TextCanvasLayout) rootView;

            id = R.id.layout_web_view;
            FrameLayout layoutWebView = rootView.findViewById(id);
            if (layoutWebView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            WebLoadProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast again for the private field. Both casts target the same object, so
            // they always agree.
            return new FragmentWebViewBinding((TextCanvasLayout) rootView, playButton, layoutCustomView, canvasLayout, layoutWebView, progressBar);
        }
        // id holds the last id assigned before the break. A missing progress bar, for example,
        // leaves it at progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
