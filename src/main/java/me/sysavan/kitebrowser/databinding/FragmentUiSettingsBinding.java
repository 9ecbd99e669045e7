/*
 * Binds the UI-settings layout, which holds the most views of these bindings. bind finds each
 * required child by id in a fixed order and stops at the first one that is missing. The bottom
 * action bar is kept as its own nested binding rather than a raw view. All found views go to one
 * positional constructor, and callers then read the final fields. inflate is the usual entry
 * point: it builds the tree and then calls bind.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.CircleImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeCheckBox;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRadioButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeToolbar;

public final class FragmentUiSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as ThemeFrameLayout because bind casts
     * the layout's top view to that class.
     */
    @NonNull
    private final ThemeFrameLayout rootLayout;

    /**
     * Both text views under btn_ ids are typed ThemeTextView, so code using them works through
     * TextView and click APIs rather than Button-specific ones.
     */
    @NonNull
    public final ThemeTextView btnRemoveImage;

    @NonNull
    public final ThemeTextView btnSelectImage;

    /**
     * Three ThemeCheckBox fields share one type. The constructor takes them by position, so
     * swapping their arguments would still compile but bind the wrong boxes.
     */
    @NonNull
    public final ThemeCheckBox cbBottomBlur;

    @NonNull
    public final ThemeCheckBox cbInputBox;

    @NonNull
    public final ThemeCheckBox cbSearchPage;

    @NonNull
    public final ImageButton ibCropDone;

    /**
     * CropImageView comes from an external cropping library; this binding only stores the
     * reference and does not configure it.
     */
    @NonNull
    public final CropImageView ivCrop;

    /**
     * ivIcon and ivSearchIcon are both CircleImageView. They are told apart only by argument order
     * in the constructor.
     */
    @NonNull
    public final CircleImageView ivIcon;

    @NonNull
    public final ThemeImageView ivScan;

    @NonNull
    public final CircleImageView ivSearchIcon;

    @NonNull
    public final ThemeImageView ivVoice;

    @NonNull
    public final LinearLayout layoutActions;

    /**
     * Unlike the other fields, this holds a LayoutBottomActionBarBinding built from the view found
     * under layout_bottom_action_bar. The included layout's children are reached through it, not
     * through this class.
     */
    @NonNull
    public final LayoutBottomActionBarBinding layoutBottomActionBar;

    @NonNull
    public final ThemeRelativeLayout layoutContainer;

    /**
     * Typed as ScrollView, so bind requires the view under layout_controller to be a ScrollView.
     */
    @NonNull
    public final ScrollView layoutController;

    @NonNull
    public final LinearLayout layoutCrop;

    @NonNull
    public final ThemeRelativeLayout layoutSearch;

    @NonNull
    public final FrameLayout layoutSearchBackground;

    /**
     * Three ThemeRadioButton fields of the same type; keeping the constructor argument order in
     * step with the field order is what keeps each one bound to its own id.
     */
    @NonNull
    public final ThemeRadioButton rbAuto;

    @NonNull
    public final ThemeRadioButton rbDark;

    @NonNull
    public final ThemeRadioButton rbLight;

    /**
     * The SeekBar is stored as found. Its range and listener are left to the code that uses this
     * binding.
     */
    @NonNull
    public final SeekBar sbBlur;

    @NonNull
    public final ThemeToolbar toolbar;

    @NonNull
    public final ThemeTextView tvBlur;

    @NonNull
    public final ThemeTextView tvSearch;

    /**
     * Every argument is stored as given, with no checks. bind is the only caller, and it reaches
     * this constructor only after every lookup has returned non-null.
     */
    private FragmentUiSettingsBinding(@NonNull ThemeFrameLayout rootView,
            @NonNull ThemeTextView btnRemoveImage, @NonNull ThemeTextView btnSelectImage,
            @NonNull ThemeCheckBox cbBottomBlur, @NonNull ThemeCheckBox cbInputBox,
            @NonNull ThemeCheckBox cbSearchPage, @NonNull ImageButton ibCropDone,
            @NonNull CropImageView ivCrop, @NonNull CircleImageView ivIcon,
            @NonNull ThemeImageView ivScan, @NonNull CircleImageView ivSearchIcon,
            @NonNull ThemeImageView ivVoice, @NonNull LinearLayout layoutActions,
            @NonNull LayoutBottomActionBarBinding layoutBottomActionBar,
            @NonNull ThemeRelativeLayout layoutContainer, @NonNull ScrollView layoutController,
            @NonNull LinearLayout layoutCrop, @NonNull ThemeRelativeLayout layoutSearch,
            @NonNull FrameLayout layoutSearchBackground, @NonNull ThemeRadioButton rbAuto,
            @NonNull ThemeRadioButton rbDark, @NonNull ThemeRadioButton rbLight,
            @NonNull SeekBar sbBlur, @NonNull ThemeToolbar toolbar,
            @NonNull ThemeTextView tvBlur, @NonNull ThemeTextView tvSearch) {
        this.rootLayout = rootView;
        this.btnRemoveImage = btnRemoveImage;
        this.btnSelectImage = btnSelectImage;
        this.cbBottomBlur = cbBottomBlur;
        this.cbInputBox = cbInputBox;
        this.cbSearchPage = cbSearchPage;
        this.ibCropDone = ibCropDone;
        this.ivCrop = ivCrop;
        this.ivIcon = ivIcon;
        this.ivScan = ivScan;
        this.ivSearchIcon = ivSearchIcon;
        this.ivVoice = ivVoice;
        this.layoutActions = layoutActions;
        this.layoutBottomActionBar = layoutBottomActionBar;
        this.layoutContainer = layoutContainer;
        this.layoutController = layoutController;
        this.layoutCrop = layoutCrop;
        this.layoutSearch = layoutSearch;
        this.layoutSearchBackground = layoutSearchBackground;
        this.rbAuto = rbAuto;
        this.rbDark = rbDark;
        this.rbLight = rbLight;
        this.sbBlur = sbBlur;
        this.toolbar = toolbar;
        this.tvBlur = tvBlur;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public ThemeFrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentUiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller is responsible for adding getRoot to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUiSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. The explicit addView below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_ui_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUiSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in alphabetical id order. If several views are missing, the message
            // names the first in that order: with both iv_scan and tv_blur absent, it reports
            // iv_scan.
            id = R.id.btn_remove_image;
            ThemeTextView btnRemoveImage = rootView.findViewById(id);
            if (btnRemoveImage == null) {
                break missingId;
            }

            id = R.id.btn_select_image;
            ThemeTextView btnSelectImage = rootView.findViewById(id);
            if (btnSelectImage == null) {
                break missingId;
            }

            id = R.id.cb_bottom_blur;
            ThemeCheckBox cbBottomBlur = rootView.findViewById(id);
            if (cbBottomBlur == null) {
                break missingId;
            }

            id = R.id.cb_input_box;
            ThemeCheckBox cbInputBox = rootView.findViewById(id);
            if (cbInputBox == null) {
                break missingId;
            }

            id = R.id.cb_search_page;
            ThemeCheckBox cbSearchPage = rootView.findViewById(id);
            if (cbSearchPage == null) {
                break missingId;
            }

            id = R.id.ib_crop_done;
            ImageButton ibCropDone = rootView.findViewById(id);
            if (ibCropDone == null) {
                break missingId;
            }

            id = R.id.iv_crop;
            CropImageView ivCrop = rootView.findViewById(id);
            if (ivCrop == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            CircleImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            ThemeImageView ivScan = rootView.findViewById(id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.iv_search_icon;
            CircleImageView ivSearchIcon = rootView.findViewById(id);
            if (ivSearchIcon == null) {
                break missingId;
            }

            id = R.id.iv_voice;
            ThemeImageView ivVoice = rootView.findViewById(id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.layout_actions;
            LinearLayout layoutActions = rootView.findViewById(id);
            if (layoutActions == null) {
                break missingId;
            }

            id = R.id.layout_bottom_action_bar;
            // Fetched as a plain View because only its id is checked here; its typed children are
            // resolved by the nested bind call below.
            View layoutBottomActionBar = rootView.findViewById(id);
            if (layoutBottomActionBar == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so it works on the included view
            // before layout_container and the later ids are checked.
            LayoutBottomActionBarBinding binding_layoutBottomActionBar = LayoutBottomActionBarBinding.bind(layoutBottomActionBar);

            id = R.id.layout_container;
            ThemeRelativeLayout layoutContainer = rootView.findViewById(id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = R.id.layout_controller;
            ScrollView layoutController = rootView.findViewById(id);
            if (layoutController == null) {
                break missingId;
            }

            id = R.id.layout_crop;
            LinearLayout layoutCrop = rootView.findViewById(id);
            if (layoutCrop == null) {
                break missingId;
            }

            id = R.id.layout_search;
            ThemeRelativeLayout layoutSearch = rootView.findViewById(id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.layout_search_background;
            FrameLayout layoutSearchBackground = rootView.findViewById(id);
            if (layoutSearchBackground == null) {
                break missingId;
            }

            id = R.id.rb_auto;
            ThemeRadioButton rbAuto = rootView.findViewById(id);
            if (rbAuto == null) {
                break missingId;
            }

            id = R.id.rb_dark;
            ThemeRadioButton rbDark = rootView.findViewById(id);
            if (rbDark == null) {
                break missingId;
            }

            id = R.id.rb_light;
            ThemeRadioButton rbLight = rootView.findViewById(id);
            if (rbLight == null) {
                break missingId;
            }

            id = R.id.sb_blur;
            SeekBar sbBlur = rootView.findViewById(id);
            if (sbBlur == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ThemeToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_blur;
            ThemeTextView tvBlur = rootView.findViewById(id);
            if (tvBlur == null) {
                break missingId;
            }

            id = R.id.tv_search;
            ThemeTextView tvSearch = rootView.findViewById(id);
            if (tvSearch == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ThemeFrameLayout. Arguments must
            // follow the constructor's parameter order exactly, because several adjacent
            // parameters share a type.
            return new FragmentUiSettingsBinding((ThemeFrameLayout) rootView, btnRemoveImage, btnSelectImage, cbBottomBlur, cbInputBox, cbSearchPage, ibCropDone, ivCrop, ivIcon, ivScan, ivSearchIcon, ivVoice, layoutActions, binding_layoutBottomActionBar, layoutContainer, layoutController, layoutCrop, layoutSearch, layoutSearchBackground, rbAuto, rbDark, rbLight, sbBlur, toolbar, tvBlur, tvSearch);
        }
        // id holds whichever id was assigned last before the break, which is exactly the missing
        // one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
