/*
 * Lists the user scripts held in the record manager and lets the user add, open, save or delete
 * them. Each refresh rereads every record from the store and replaces the adapter's items. The
 * delegate registered on the adapter calls back into deleteScript, updateScript and openScript.
 * The fragment listens on the event bus only between onResume and onDestroy, refreshing on each
 * ScrollEvent, and rebuilds the script index once it is detached.
 */
package me.sysavan.kitebrowser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import app.tabs.ui.SelectionAdapter;
import app.ui.adapter.JavascriptDelegate;
import app.adblock.rules.JavascriptRecordManager;
import app.events.EventBusUtils;
import app.events.ScrollEvent;
import app.adblock.UserScriptUtils;
import app.text.crypto.TabSheetUtils;
import app.text.crypto.ToolbarUtils;

import org.greenrobot.eventbus.Subscribe;

import c.a.c.n.menu.model.ListItem;

import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.JavascriptRecord;
import me.sysavan.kitebrowser.databinding.FragmentListBinding;

/**
 * 油猴脚本管理界面
 */
public class ScriptManageFragment extends MainChildFragment<FragmentListBinding> implements
    Toolbar.OnMenuItemClickListener, JavascriptDelegate.ScriptCallbacks, View.OnClickListener {

  /**
   * Holds the rows shown in binding.list; it can draw script records only because the instance
   * initializer registers a JavascriptDelegate on it.
   */
  private final SelectionAdapter adapter = new SelectionAdapter();
  private final JavascriptRecordManager scriptStore = new JavascriptRecordManager();

  private void closeWithFade(MainActivity activity) {
    activity.popFragment(this, android.R.animator.fade_in, android.R.animator.fade_out);
  }

  {
    // Runs at construction, before onViewCreated attaches the adapter, so rows can be drawn from
    // the first refresh; the delegate reports row actions back through this fragment's
    // ScriptCallbacks methods.
    adapter.registerPresenter(new JavascriptDelegate(this));
  }

  /**
   * Closes this screen with a fade, then opens the script site; false is passed as loadUrlInTab's
   * incognito flag, the same slot TabFragment.openUrl uses.
   */
  private void openGreasyFork(MainActivity activity) {
    activity.popFragment(this, android.R.animator.fade_in, android.R.animator.fade_out);
    activity.loadUrlInTab("https://greasyfork.org/scripts", false, true);
  }

  /**
   * 刷新列表
   */
  private void refreshList() {
    // Reads the full set from the store each time rather than patching the current list, so a
    // refresh after a delete drops the removed row.
    List<ListItem<?>> list = scriptStore.getRecordItems();
    adapter.setItems(list);
  }

  public static ScriptManageFragment newInstance() {
    Bundle args = new Bundle();
    ScriptManageFragment fragment = new ScriptManageFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Removes the script file at the record's path, then its stored record, then rebuilds the list
   * from the store so the row disappears.
   */
  @Override
  public void deleteScript(JavascriptRecord record) {
    // 删除js文件
    UserScriptUtils.deleteScript(getActivity(), record.getPath());
    // 删除数据库内容
    scriptStore.deleteRecord(record);
    // 刷新列表
    refreshList();
  }

  @Override
  public FragmentListBinding inflateBinding(LayoutInflater inflater) {
    return FragmentListBinding.inflate(inflater);
  }

  @Override
  public void onClick(View v) {
    withMainActivity(this::closeWithFade);
  }

  @Override
  public void onDestroy() {
    // Pairs with registerIfAbsent in onResume, so a second resume does not register twice and a
    // destroy without a registration does nothing.
    EventBusUtils.unregisterIfPresent(this);
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Rebuilds the script index after the screen is detached, which is after every add, edit or
    // delete this screen could make.
    UserScriptUtils.rebuildIndex();
  }

  @Subscribe
  public void onEvent(ScrollEvent event) {
    refreshList();
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    final int itemId = item.getItemId();
    if (itemId == R.id.item_add) {
      // A null record opens the detail sheet for a new script, while openScript passes an existing
      // one.
      ScriptDetailFragment sheet = ScriptDetailFragment.newInstance(null);
      TabSheetUtils.showFragmentSheet(getActivity(), sheet);

    } else if (itemId == R.id.item_open_greasy_fork) {
      withMainActivity(this::openGreasyFork);
    }
    // Every item, matched or not, is reported as handled.
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    EventBusUtils.registerIfAbsent(this);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The toolbar is set up before the first refresh; only its navigation button uses this
    // fragment as click listener, so onClick always means close.
    ToolbarUtils.applyStatusBarMargin(binding.toolbar);
    binding.list.setAdapter(adapter);
    binding.toolbar.setTitle(R.string.manage_script);
    binding.toolbar.inflateMenu(R.menu.menu_script_manage);
    binding.toolbar.setNavigationOnClickListener(this);
    binding.toolbar.setOnMenuItemClickListener(this);
    refreshList();
  }

  /**
   * 保存到数据库
   */
  @Override
  public void updateScript(JavascriptRecord record) {
    // Saves only; unlike deleteScript, the list is not refreshed here.
    scriptStore.saveRecord(record);
  }

  @Override
  public void openScript(JavascriptRecord record) {
    ScriptDetailFragment sheet = ScriptDetailFragment.newInstance(record);
    TabSheetUtils.showFragmentSheet(getActivity(), sheet);
  }
}
