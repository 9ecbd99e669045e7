/*
 * Edits the home-page look: blur toggles, theme colour, background blur strength, and a background
 * image that is picked, cropped or removed. Each change is written to BrowserPreferences, and
 * applyTheme then redraws the preview views through BackgroundImages, clearing the image cache and
 * setting backgroundChanged. Picking an image starts a chooser and stores a callback that
 * onActivityResult forwards to. The decoded bitmap goes into a crop view, and the crop-done button
 * saves the crop at the root view's size. When the fragment is destroyed, a DownloadEvent is
 * posted if anything changed.
 */
package me.sysavan.kitebrowser.ui.preference;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import app.callback.ActivityResultListener;
import app.events.DownloadEvent;
import app.events.EventBusUtils;
import app.adblock.BackgroundImages;
import app.config.SearchEngines;
import app.text.crypto.ToolbarUtils;
import app.text.crypto.ViewUtils;
import app.browser.preference.BrowserPreferences;

import java.io.IOException;
import java.io.InputStream;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentUiSettingsBinding;
import me.sysavan.kitebrowser.ui.BaseFragment;

/**
 * UI设置页面
 */
public class UiSettingsFragment extends BaseFragment<FragmentUiSettingsBinding> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    // 选择图片请求码
    private static final int REQUEST_PICK_IMAGE = 111;

    // 是否更改了背景
    private boolean backgroundChanged = false;
    // 用于接收回调
    private ActivityResultListener activityResultListener;

    /**
     * The arguments Bundle is empty; nothing reads it.
     */
    public static UiSettingsFragment newInstance() {
        Bundle args = new Bundle();
        UiSettingsFragment fragment = new UiSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentUiSettingsBinding inflateBinding(LayoutInflater inflater) {
        return FragmentUiSettingsBinding.inflate(inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only after launchImagePicker has set the listener; earlier results
        // are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 处理Activity返回的结果
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final int id = buttonView.getId();
        final BrowserPreferences preferences = BrowserPreferences.getInstance();
        // Both blur toggles redraw with a cleared cache, while the search-page toggle is only
        // saved.
        if (id == R.id.cb_bottom_blur) {
            preferences.setBottomBarBlur(isChecked);
            applyTheme(true);
        } else if (id == R.id.cb_input_box) {
            preferences.setInputBoxBlur(isChecked);
            applyTheme(true);
        } else if (id == R.id.cb_search_page) {
            preferences.setInputPageBackground(isChecked);
        } else if (id == R.id.rb_auto) {
            // Radio buttons also call back when unchecked, so only the newly checked one writes;
            // switching from dark to light stores 2 once.
            if (isChecked) {
                preferences.setHomeThemeColor(0);
                applyTheme(true);
            }
        } else if (id == R.id.rb_dark) {
            if (isChecked) {
                preferences.setHomeThemeColor(1);
                applyTheme(true);
            }
        } else if (id == R.id.rb_light) {
            if (isChecked) {
                preferences.setHomeThemeColor(2);
                applyTheme(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // 选择图片
        if (id == R.id.btn_select_image) {
            launchImagePicker();
        } else if (id == R.id.btn_remove_image) {
            // 清除图片
            BrowserPreferences.getInstance().setBackgroundPath("");
            // Removal clears the container and the three preview views, hides the blur controls,
            // and marks backgroundChanged so onDestroy notifies listeners.
            binding.layoutContainer.setBackground(null);
            BackgroundImages.clearBackgrounds(new View[]{binding.layoutContainer, binding.layoutSearchBackground, binding.layoutBottomActionBar.getRoot()});
            binding.layoutController.setVisibility(View.GONE);
            binding.btnRemoveImage.setVisibility(View.INVISIBLE);
            BackgroundImages.clearCache();
            backgroundChanged = true;
        } else if (id == R.id.ib_crop_done) {
            // The crop is saved at the root view's size, the same size used for the crop frame's
            // aspect ratio in launchImagePicker.
            final int width = binding.getRoot().getWidth();
            final int height = binding.getRoot().getHeight();
            BackgroundImages.saveScreenshot(getActivity(), binding.ivCrop.getCroppedImage(), width, height);
            // applyTheme runs after the save and clears the cache first, so the preview is redrawn
            // from the new image.
            applyTheme(true);
            binding.layoutCrop.setVisibility(View.GONE);
            binding.layoutController.setVisibility(View.VISIBLE);
            binding.btnRemoveImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolbarUtils.applyStatusBarMargin(binding.toolbar);
        binding.btnSelectImage.setOnClickListener(this);
        binding.btnRemoveImage.setOnClickListener(this);
        final Bitmap searchIcon = SearchEngines.getCurrentEngine().loadIcon(getActivity());
        binding.ivSearchIcon.setImageBitmap(searchIcon);
        final BrowserPreferences preferences = BrowserPreferences.getInstance();
        // Initial states are set before the listeners are attached, so setChecked does not write
        // preferences or redraw here.
        binding.cbBottomBlur.setChecked(preferences.isBottomBarBlur());
        binding.cbInputBox.setChecked(preferences.isInputBoxBlur());
        binding.cbSearchPage.setChecked(preferences.isInputPageBackground());
        binding.cbBottomBlur.setOnCheckedChangeListener(this);
        binding.cbInputBox.setOnCheckedChangeListener(this);
        binding.cbSearchPage.setOnCheckedChangeListener(this);
        // 根据情况改变控件可见性
        if (TextUtils.isEmpty(preferences.getBackgroundPath())) {
            // The blur controls and the remove button appear only when a background path is
            // stored; INVISIBLE keeps the button's layout space.
            binding.layoutController.setVisibility(View.GONE);
            binding.btnRemoveImage.setVisibility(View.INVISIBLE);
        } else {
            binding.layoutController.setVisibility(View.VISIBLE);
            binding.btnRemoveImage.setVisibility(View.VISIBLE);
        }
        // 裁剪页
        binding.layoutCrop.setPadding(0, ViewUtils.getStatusBarHeight(getActivity()), 0, 0);
        binding.ibCropDone.setOnClickListener(this);
        // 配置进度条
        binding.sbBlur.setMax(25);
        // Blur range is 0–25; setProgress comes before the listener, so loading does not write the
        // value back.
        final int blur = preferences.getBackgroundBlur();
        binding.sbBlur.setProgress(blur);
        binding.tvBlur.setText(getString(R.string.blur_colon, blur));
        binding.sbBlur.setOnSeekBarChangeListener(this);
        final int theme = preferences.getHomeThemeColor();
        // Stored 0, 1 or 2 checks exactly one button; any other value leaves none checked.
        binding.rbAuto.setChecked(theme == 0);
        binding.rbDark.setChecked(theme == 1);
        binding.rbLight.setChecked(theme == 2);
        binding.rbAuto.setOnCheckedChangeListener(this);
        binding.rbDark.setOnCheckedChangeListener(this);
        binding.rbLight.setOnCheckedChangeListener(this);

        // 在这一步设置背景
        final ViewTreeObserver observer = binding.layoutContainer.getViewTreeObserver();
        // The first draw happens after layout, so the sizes are known. The listener removes
        // itself, so it runs only once, and clearCache false lets cached images be reused.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                refreshTheme(UiSettingsFragment.this, false);
                observer.removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 如果改变了背景，则触发其他的已注册的监听器
        if (backgroundChanged) {
            // Listeners elsewhere are notified only when this screen changed the background.
            EventBusUtils.post(new DownloadEvent());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every step saves the value and updates the label, but the redraw waits until
        // onStopTrackingTouch, so it happens once per drag.
        binding.tvBlur.setText(getString(R.string.blur_colon, progress));
        BrowserPreferences.getInstance().setBackgroundBlur(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        applyTheme(true);
    }

    /**
     * Redraws the background and tint of the preview views from the current preferences; with
     * clearCache true, it also drops cached images and marks backgroundChanged.
     */
    private void applyTheme(boolean clearCache) {
        // 清除缓存中的图片资源
        if (clearCache) {
            BackgroundImages.clearCache();
            // 标记一下，已经改变了背景
            backgroundChanged = true;
        }
        BackgroundImages.applyBackgrounds(binding.getRoot(), binding.layoutContainer, binding.layoutSearchBackground, binding.layoutBottomActionBar.getRoot());
        final int themeColor = BrowserPreferences.getInstance().getHomeThemeColor();
        BackgroundImages.setTintColor(binding.getRoot(), themeColor);
    }

    /**
     * 选择图片并回调
     */
    private void launchImagePicker() {
        // 选择图片
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(pickIntent, getString(R.string.select_image)), REQUEST_PICK_IMAGE);
        // 图片回调处理
        activityResultListener = (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                Activity activity = getActivity();
                Uri selectedImage = data.getData();
                if (selectedImage == null) return;
                // 选择图片
                if (requestCode == REQUEST_PICK_IMAGE) {
                    ContentResolver resolver = activity.getContentResolver();
                    // Try-with-resources closes the stream; on IOException the trace is printed
                    // and the crop layout stays hidden.
                    try (InputStream is = resolver.openInputStream(selectedImage)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        binding.layoutCrop.setVisibility(View.VISIBLE);
                        binding.ivCrop.setImageBitmap(bitmap);
                        // 拉伸选框
                        final int width = binding.getRoot().getWidth();
                        final int height = binding.getRoot().getHeight();
                        // The crop frame takes the root view's proportions, e.g. a 1080×2200 root
                        // gives a 1080:2200 frame.
                        binding.ivCrop.setAspectRatio(width, height);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * 刷新主题
     */
    public static void refreshTheme(UiSettingsFragment fragment, boolean clearCache) {
        // Static entry point that runs applyTheme on the given fragment; the pre-draw listener in
        // onViewCreated calls it with false.
        fragment.applyTheme(clearCache);
    }
}
