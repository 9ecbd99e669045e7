/*
 * Lists the ad-rule subscriptions, plus one trailing entry that has no filename, in a sheet with a
 * toolbar. Taps on an entry open AdRuleDetailFragment for that name, the add menu item opens the
 * subscribe dialog, and onEdit starts an AdRulesSyncTask. reloadRules rebuilds the whole list from
 * AdPreferences and is run on creation, after a subscription is added, and from refreshRules.
 */
package me.sysavan.kitebrowser.ui.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import app.sync.AdRulesSyncTask;
import app.tabs.ui.SelectionAdapter;
import app.ui.adapter.SubscriptionAdapter;
import c.a.c.n.menu.model.TextItem;
import app.text.crypto.TabSheetUtils;
import app.text.crypto.ToolbarUtils;
import app.browser.preference.AdPreferences;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentListBinding;
import me.sysavan.kitebrowser.ui.BaseFragment;
import me.sysavan.kitebrowser.ui.dialog.SubscribeAdRuleDialogFragment;

/**
 * Ad配置页面
 */
public class AdRulesFragment extends BaseFragment<FragmentListBinding> implements View.OnClickListener, Toolbar.OnMenuItemClickListener, SubscribeAdRuleDialogFragment.Listener, SubscriptionAdapter.SubscriptionListener {
    /**
     * One adapter per fragment; the constructor registers a SubscriptionAdapter presenter with
     * this fragment as its listener, so selection and edit callbacks come back here.
     */
    private final SelectionAdapter adapter = new SelectionAdapter();

    public AdRulesFragment() {
        adapter.registerPresenter(new SubscriptionAdapter(this));
    }

    /**
     * 创建一个实例
     */
    public static AdRulesFragment newInstance() {
        Bundle args = new Bundle();
        AdRulesFragment fragment = new AdRulesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSubscriptionSelected(String url) {
        // The value is passed as the detail page's filename, where null selects custom-rule mode.
        AdRuleDetailFragment details = AdRuleDetailFragment.newInstance(url);
        TabSheetUtils.showFragmentSheet(getActivity(), details);
    }

    @Override
    public FragmentListBinding inflateBinding(LayoutInflater inflater) {
        return FragmentListBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        TabSheetUtils.hideFragmentSheet(getActivity(), this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // Other menu ids are ignored but still reported as handled, because the method always
        // returns true.
        if (itemId == R.id.item_add) {
            SubscribeAdRuleDialogFragment fragment = SubscribeAdRuleDialogFragment.newInstance();
            fragment.show(getChildFragmentManager(), null);
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolbarUtils.applyStatusBarMargin(binding.toolbar);
        binding.toolbar.setTitle(R.string.ad_rules);
        binding.toolbar.inflateMenu(R.menu.menu_ad_rules);
        binding.toolbar.setOnMenuItemClickListener(this);
        binding.toolbar.setNavigationOnClickListener(this);
        // 设置适配器
        binding.list.setAdapter(adapter);
        // The adapter is attached before the first load so setItems fills a list that is already
        // bound.
        reloadRules();
    }

    private void reloadRules() {
        List<String> subList = AdPreferences.getInstance().getSubscriptionList();
        // A raw List holds TextItem objects for the adapter.
        List itemList = new ArrayList<>();
        for (String filename : subList) {
            itemList.add(new TextItem(filename));
        }
        // The null-text item always comes after every subscription, matching the null-filename
        // convention of the detail page.
        itemList.add(new TextItem(null));
        adapter.setItems(itemList);
    }

    @Override
    public void onEdit(String filename) {
        // A new task is made for each edit, with this fragment passed to its constructor and the
        // filename to execute.
        AdRulesSyncTask task = new AdRulesSyncTask(getActivity(), this);
        task.execute(filename);
    }

    @Override
    public void onSubscribed() {
        // Rebuilds the full list rather than inserting one item.
        reloadRules();
    }

    public void refreshRules() {
        reloadRules();
    }
}
