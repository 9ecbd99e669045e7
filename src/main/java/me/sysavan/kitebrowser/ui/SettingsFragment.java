/*
 * Shows the settings screen: a toolbar pushed below the status bar, whose back button closes the
 * screen, above a preference list hosted as a nested BrowserPreferenceFragment.
 */
package me.sysavan.kitebrowser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.text.crypto.ViewUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentSettingsBinding;

/**
 * 设置界面
 */
public class SettingsFragment extends MainChildFragment<FragmentSettingsBinding> implements
    View.OnClickListener {

  private static final String TAG = "SettingsFragment";

  public static SettingsFragment newInstance() {

    Bundle args = new Bundle();

    SettingsFragment fragment = new SettingsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public FragmentSettingsBinding inflateBinding(LayoutInflater inflater) {
    return FragmentSettingsBinding.inflate(inflater);
  }

  @Override
  public void onClick(View v) {
    // Only the toolbar's navigation button is wired to this listener, so any click closes the
    // screen.
    closeSelf();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 头部增加间距
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
        binding.toolbar.getLayoutParams();
    // The top margin equals the status bar height, so the toolbar is laid out below it.
    params.topMargin = ViewUtils.getStatusBarHeight(getActivity());
    // Back navigation closes the screen; the preference list then goes into layout_preferences
    // through the child manager, replacing any fragment already there, and the commit proceeds
    // even after state is saved.
    binding.toolbar.setNavigationOnClickListener(this);
    // 设置列表
    getChildFragmentManager().beginTransaction()
        .replace(R.id.layout_preferences, new BrowserPreferenceFragment())
        .commitAllowingStateLoss();
  }
}
