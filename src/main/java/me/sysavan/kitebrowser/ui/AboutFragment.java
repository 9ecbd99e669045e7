/*
 * Shows the about screen: it puts the app name and version into the header label and sends taps on
 * the website, agreement and privacy rows to the hosting activity's UrlOpener. Any other tap,
 * including the toolbar body and its navigation icon, hides this fragment's sheet. The activity
 * must implement UrlOpener, or tapping a link row throws.
 */
package me.sysavan.kitebrowser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.callback2.NoSuchCallbackException;
import app.text.crypto.TabSheetUtils;
import app.text.crypto.ToolbarUtils;
import app.text.crypto.ViewUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentAboutBinding;

/**
 * 关于。
 */
public class AboutFragment extends BaseFragment<FragmentAboutBinding> implements View.OnClickListener {
    /**
     * 打开链接的接口。
     */
    public interface UrlOpener {

        /**
         * 打开链接。
         *
         * @param url 链接。
         */
        void openUrlAndCloseOverlays(String url);
    }

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the callback from the activity on every call instead of caching it, so it always
     * reflects the current host. It throws NoSuchCallbackException when the activity does not
     * implement UrlOpener, and also when detached, because a null activity fails the instanceof
     * test.
     */
    public UrlOpener getUrlOpener() {
        Object obj = getActivity();
        if (obj instanceof UrlOpener) {
            return (UrlOpener) obj;
        }
        throw new NoSuchCallbackException(UrlOpener.class);
    }

    @Override
    public FragmentAboutBinding inflateBinding(LayoutInflater inflater) {
        return FragmentAboutBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_agreement) {
            getUrlOpener().openUrlAndCloseOverlays("https://legal.example/kite/agreement/cn.html");
        } else if (id == R.id.tv_privacy_policy) {
            getUrlOpener().openUrlAndCloseOverlays("https://legal.example/kite/privacy/cn.html");
        } else if (id == R.id.tv_website) {
            getUrlOpener().openUrlAndCloseOverlays("https://developer.example/");
        } else {
            // This branch handles the toolbar body and the navigation icon, which onViewCreated
            // both wires to this listener.
            TabSheetUtils.hideFragmentSheet(getActivity(), this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolbarUtils.applyStatusBarMargin(binding.toolbar);
        // Builds the label as the app name, a space, then the version name, for example "Kite
        // 2.1".
        String versionName = getString(R.string.app_name) + " " + ViewUtils.getVersionName(getActivity());
        binding.tvAppName.setText(versionName);
        binding.toolbar.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(this);
        binding.tvWebsite.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);
        binding.tvPrivacyPolicy.setOnClickListener(this);
    }
}
