/*
 * Hosts one browser tab as two child fragments in the same container, a HomeFragment and a
 * WebViewFragment, showing one and hiding the other. The showingHome flag records which one is up,
 * and many getters return null, an empty list or nothing while the home page shows. Calls that
 * reach the activity go through withMainActivity, and title, loading and launch updates are passed
 * on only while the tab itself is visible. Back presses run through a stack of BooleanProvider
 * handlers that children push and remove.
 */
package me.sysavan.kitebrowser.ui;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.listener.BooleanProvider;
import app.listener.Consumer;
import app.listener.TabQrScannerCallback;
import app.listener.TabVoiceDialogCallback;
import c.a.c.n.theme.ThemeManager;
import app.adblock.AdRuleFiles;
import app.adblock.BackgroundImages;
import app.model.HtmlResource;
import app.text.crypto.SoftInputPopup;
import app.text.crypto.ToastUtils;
import app.text.crypto.ViewUtils;
import app.browser.preference.BrowserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.databinding.FragmentTabBinding;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;

/**
 * 单个标签页的实现
 */
public class TabFragment extends MainChildFragment<FragmentTabBinding>
    implements HomeFragment.HomeHost, WebViewFragment.HostCallbacks {

  public static final String KEY_INCOGNITO = "incognito";
  public static final String KEY_URL = "url";

  private WebViewFragment webFragment;
  private HomeFragment homeFragment;
  private boolean incognito;

  /**
   * Copies the base class's requestId at construction, giving callers a public tag for this tab.
   */
  public final String tag = requestId;

  /**
   * 返回键事件的处理堆栈
   */
  private final Stack<BooleanProvider> backHandlerStack = new Stack<>();

  /**
   * 初始时显示首页
   */
  private boolean showingHome = true;

  /**
   * 打开二维码扫描
   */
  private void openQrScanner() {
    withMainActivity(MainActivity::showQrScanner);
  }

  /**
   * 打开语音输入
   */
  private void openVoiceDialog() {
    withMainActivity(MainActivity::showVoiceDialog);
  }

  /**
   * Both values go into the arguments, which onViewCreated reads back; a null url makes the tab
   * start on the home page.
   */
  public static TabFragment newInstance(boolean incognito, @Nullable String url) {
    Bundle b = new Bundle();
    TabFragment fragment = new TabFragment();
    b.putBoolean(KEY_INCOGNITO, incognito);
    b.putString(KEY_URL, url);
    fragment.setArguments(b);
    return fragment;
  }

  /**
   * 由首页显示切换成浏览网页
   */
  private void showWebPage() {
    // executePendingTransactions applies the show and hide at once, so the children's visibility
    // is current when this method returns.
    showingHome = false;
    FragmentManager f = getChildFragmentManager();
    f.beginTransaction().show(webFragment).hide(homeFragment).commitAllowingStateLoss();
    f.executePendingTransactions();
    updateTitle(webFragment.getTitle(), false);
    // A tint of 0 clears the home-page background tint that showHome may have applied.
    BackgroundImages.setTintColor(getThemeLayout(), 0);
  }

  /**
   * 自定义view显示时调用
   */
  @Override
  public void setFullscreenContent(final boolean isVideo, final Consumer<ViewGroup> callback) {
    withMainActivity(a -> {
      a.enterFullscreen(isVideo, callback);
    });
  }

  /**
   * 获取当前网页源码, 有些时候可能不可行
   */
  public void viewPageSource(Consumer<String> consumer) {
    // Only a shown web page has source to read; on the home page a toast appears and the consumer
    // is never called.
    if (webFragment != null && webFragment.isVisible()) {
      webFragment.viewSource(consumer);
    } else {
      ToastUtils.showToast(getActivity(), getString(R.string.cannot_view_source));
    }
  }

  /**
   * 当前标签页不可见时，不需要更新
   */
  @Override
  public void setLoading(final boolean loading) {
    if (isVisible()) {
      withMainActivity(a -> a.setLoading(loading));
    }
  }

  @Override
  public void exitFullscreen(final boolean isVideo) {
    withMainActivity(a -> a.exitFullscreen(isVideo));
  }

  @Override
  public void openIntentSafely(String title, Intent appIntent) {
    // The launch prompt is shown only for the visible tab; a hidden tab drops the request.
    if (isVisible()) {
      withMainActivity(a ->
          a.showLaunchTipFor(title, appIntent));
    }
  }

  /**
   * 给当前Fragment添加子Fragment
   */
  public void addChildFragment(BaseFragment childFragment) {
    // The child is tagged with its requestId, and the transaction is executed at once so the child
    // is attached before loadUrl goes on to call loadNewUrl on it.
    getChildFragmentManager()
        .beginTransaction()
        .add(R.id.layout_container,
            childFragment, childFragment.requestId)
        .commitAllowingStateLoss();
    getChildFragmentManager().executePendingTransactions();
  }

  /**
   * 获取网页信息
   */
  public PageInfo getPageInfo() {
    // A detached fragment yields a PageInfo with every field null.
    Activity a = getActivity();
    if (a == null) {
      return new PageInfo(null, null, null);
    }

    if (webFragment != null && webFragment.isVisible()) {
      return webFragment.buildTabInfo();

    } else {
      // 首页
      String title = getString(R.string.home_page);
      // For the home page the icon is the launcher icon drawn into a 200 by 200 RGB_565 bitmap,
      // and the url is null.
      Bitmap b = Bitmap
          .createBitmap(200, 200, Bitmap.Config.RGB_565);
      Canvas c = new Canvas(b);
      Drawable d = getResources()
          .getDrawable(R.mipmap.ic_launcher);
      d.setBounds(0, 0, b.getWidth(), b.getHeight());
      d.draw(c);
      return new PageInfo(title, null, b);
    }
  }

  /**
   * 返回主页
   */
  @Override
  public void showHome() {
    // setLoading(false) clears any progress left from the hidden page before the title switches to
    // the home-page string.
    showingHome = true;
    FragmentManager f = getChildFragmentManager();
    // 隐藏网页，显示首页
    f.beginTransaction()
        .hide(webFragment).show(homeFragment)
        .commitAllowingStateLoss();
    f.executePendingTransactions();
    setLoading(false);
    updateTitle(getString(R.string.home_page), false);

    // 如果设置了背景图片，则显示背景图片
    BrowserPreferences pr = BrowserPreferences.getInstance();
    // Tint and background are applied only when a background image path is set; otherwise the
    // theme layout keeps its current tint.
    if (!TextUtils.isEmpty(pr.getBackgroundPath())) {
      int bgColor = pr.getHomeThemeColor();
      ThemeFrameLayout layout = getThemeLayout();
      BackgroundImages.setTintColor(layout, bgColor);
      // 设置背景图片
      BackgroundImages.applyCachedBackground(layout);
    }
  }

  public void findNext(boolean forward) {
    // Find calls reach the web page only while it is shown; this expects webFragment to exist, as
    // it does after onViewCreated.
    if (webFragment.isVisible()) {
      webFragment.findNext(forward);
    }
  }

  /**
   * 当Tab可见时更新地址
   */
  @Override
  public void updateTitle(String title, boolean forceUpdate) {
    // Empty titles are dropped so the address bar is not blanked; forceUpdate lets resetTitle
    // write the title even while the tab is not visible.
    if (TextUtils.isEmpty(title)) {
      return;
    }
    if (isVisible() || forceUpdate) {
      withMainActivity(a -> a.setUrlText(title));
    }
  }

  /**
   * 截取当前界面图片并使其模糊化
   */
  public Bitmap captureBlurredBackground() {
    try {
      final View root = binding.getRoot();
      final Activity activity = getActivity();

      // 状态栏高度/工具栏高度
      final int topHeight = ViewUtils.getStatusBarHeight(activity);
      // The bitmap is 48 dp taller than the root, so below the drawn root a band of the surface
      // color filled by drawColor remains.
      final float naviHeight = ViewUtils.dpToPx(activity, 48);

      final int width = root.getWidth();
      final int height = (int) (root.getHeight() + naviHeight);
      final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      final Canvas canvas = new Canvas(bitmap);
      canvas.drawColor(ThemeManager
          .getTintColor(ThemeManager.TINT_SURFACE, false));
      root.draw(canvas);

      // 颜色取样，使得状态栏和导航栏颜色有过渡效果
      final int xSample = width / 2;
      final int ySample = topHeight + 1;
      int color = bitmap.getPixel(xSample, ySample);
      paint.setColor(color);
      canvas.drawRect(0, 0, width, topHeight, paint);

      // 将图片模糊化
      return BackgroundImages.blurBitmap(activity, bitmap, 25, paint);

    } catch (Exception e) {
      // Any failure, such as a zero-sized root making createBitmap throw, returns null, so callers
      // must handle a null bitmap.
      e.printStackTrace();
      return null;
    }
  }

  /**
   * 语音搜索
   */
  @Override
  public void startVoiceSearch() {
    // Asks for microphone access with request code 1 and hands the result to a
    // TabVoiceDialogCallback bound to this tab.
    requestPermissionsWithCallback(1, new String[]{Manifest.permission.RECORD_AUDIO},
        new TabVoiceDialogCallback(this));
  }

  /**
   * 创建书签
   */
  public Bookmark createBookmark() {
    // Returns null on the home page. The icon is stored as a Base64 string of the page icon, and
    // the sid comes from a time-based hash.
    if (webFragment.isVisible()) {
      final String title = webFragment.getTitle();
      final String url = webFragment.getUrl();
      final String icon = ViewUtils.encodeBitmapToBase64(webFragment.getPageIcon());
      Bookmark bookmark = new Bookmark();
      bookmark.setTitle(title);
      bookmark.setUrl(url);
      bookmark.setIcon(icon);
      bookmark.setSid(ViewUtils.currentTimeHash());
      return bookmark;
    }
    return null;
  }

  /**
   * 获取当前WebView的 console 信息
   */
  public List<ConsoleMessage> getConsoleMessages() {
    // Decides by the showingHome flag rather than by the web fragment's visibility; the home page
    // gives an immutable empty list.
    if (isHomeShowing()) {
      return Collections.emptyList();
    }
    return webFragment.getConsoleMessages();
  }

  /**
   * 扫描二维码
   */
  @Override
  public void startScan() {
    requestPermissionsWithCallback(1, new String[]{Manifest.permission.CAMERA},
        new TabQrScannerCallback(this));
  }

  /**
   * 获取当前页面URL, 首页显示的时候则返回空
   */
  @Nullable
  public String getCurrentUrl() {
    // Unlike the list getters, this checks the web fragment's visibility directly and also guards
    // a null webFragment.
    if (webFragment == null || !webFragment.isVisible()) {
      return null;
    }
    return webFragment.getUrl();
  }

  /**
   * 获取一个资源列表
   */
  public List<HtmlResource> getResourceList() {
    if (isHomeShowing()) {
      return Collections.emptyList();
    }
    return webFragment.getMediaResourceList();
  }

  @Override
  public void setIncognitoMode(boolean incognito) {
    // Only the flag changes; arguments and child fragments keep their state.
    this.incognito = incognito;
  }

  /**
   * 当前网页历史记录
   */
  public List<String> getHistoryUrls() {
    if (isHomeShowing()) {
      return Collections.emptyList();
    }
    return webFragment.getLoadedResourceList();
  }

  /**
   * 读取URL, 并隐藏首页
   */
  public void loadUrl(String url) {
    // Three cases: with no web page yet one is created with this URL and added; a hidden one is
    // resumed and brought forward; a shown one is used as is. Every case then loads the URL.
    if (webFragment == null) {
      webFragment = WebViewFragment.newInstance(url);
      addChildFragment(webFragment);
    } else if (!webFragment.isVisible()) {
      webFragment.resumeWebView();
      showWebPage();
    }
    webFragment.loadNewUrl(url);
  }

  /**
   * 绑定Binding类
   */
  @Override
  public FragmentTabBinding inflateBinding(LayoutInflater inflater) {
    return FragmentTabBinding.inflate(inflater);
  }

  @Override
  public void onTabFocused() {
    withMainActivity(MainActivity::hideVideoLayout);
  }

  /**
   * 处理返回键, 返回是否已消费该事件
   */
  public boolean handleBackPressed() {
    // An empty stack returns false so the caller handles back itself.
    if (backHandlerStack.isEmpty()) {
      return false;
    } else {
      // 栈顶处理者处理完毕时出栈
      // A page that went back to the home page has already left the stack when it was hidden.
      BooleanProvider handler = backHandlerStack.peek();
      // The press counts as consumed even when the handler stays on the stack; remove drops that
      // exact handler object.
      if (handler.check()) {
        backHandlerStack.remove(handler);
      }
      return true;
    }
  }

  /**
   * 打开指定页面
   */
  @Override
  public void openUrl(final String url, final boolean isIncognito) {
    // Loads the URL through the activity's tab loading, whereas openUrl(String) loads it in this
    // tab.
    withMainActivity((a) -> a.loadUrlInTab(url, isIncognito, true));
  }

  @Override
  public ThemeFrameLayout getThemeLayout() {
    Activity a = getActivity();
    // Returns null when detached or hosted outside MainActivity, and callers such as the tint
    // calls receive that null.
    if (a instanceof MainActivity) {
      return ((MainActivity) a).getThemeLayout();
    }
    return null;
  }

  @Override
  public SoftInputPopup getSoftInputPopup() {
    Activity a = getActivity();
    if (a instanceof MainActivity) {
      return ((MainActivity) a).getSoftInputPopup();
    }
    return null;
  }

  @Override
  public boolean isIncognito() {
    return incognito;
  }

  /**
   * 打开二维码扫描
   */
  public void showQrScanner() {
    withMainActivity(MainActivity::showQrScanner);
  }

  /**
   * 读取URL
   */
  @Override
  public void openUrl(String url) {
    loadUrl(url);
  }

  @Override
  public void onPageClosed() {
    withMainActivity(MainActivity::showVideoLayout);
  }

  /**
   * 与屏幕方向有关的事件
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Only the web page is told of configuration changes; the home fragment is not.
    if (webFragment != null) {
      webFragment.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing the stack after destroy leaves it holding no handler references.
    backHandlerStack.clear();
  }

  /**
   * 返回页面内搜索结果，以更新页面显示
   *
   * @param activeMatchOrdinal int：搜索结果的编号（从0开始）
   * @param numberOfMatches    int：搜索到的结果的数目
   * @param isDoneCounting     boolean：表示是否统计完毕
   */
  @Override
  public void onFindResultReceived(int activeMatchOrdinal, final int numberOfMatches,
      final boolean isDoneCounting) {
    // The WebView reports a zero-based ordinal; the activity gets a one-based one, or 0 when
    // nothing matched. Example: ordinal 2 of 5 matches shows 3 of 5, and 0 matches shows 0 of 0.
    withMainActivity(a -> a
        .updateFindCount(numberOfMatches > 0 ? activeMatchOrdinal + 1 : 0, numberOfMatches,
            isDoneCounting));
  }

  /**
   * 界面是否显示
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The web fragment gets the change only once it is added; the home fragment gets it whenever
    // it exists.
    if (webFragment != null && webFragment.isAdded()) {
      webFragment.onHiddenChanged(hidden);
    }
    if (homeFragment != null) {
      homeFragment.onHiddenChanged(hidden);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Both children are created each time the view is built; the incognito flag defaults to false
    // when absent from the arguments.
    homeFragment = HomeFragment.newInstance();
    Bundle b = getArguments();
    incognito = b.getBoolean(KEY_INCOGNITO, false);
    String url = b.getString(KEY_URL, null);
    webFragment = WebViewFragment.newInstance(url);

    // 添加初始页面
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.add(R.id.layout_container, homeFragment, homeFragment.requestId);
    transaction.add(R.id.layout_container, webFragment, webFragment.requestId);
    // A null URL starts on the home page with the web page hidden; otherwise the home page is
    // hidden and the web page is pushed as the first back handler.
    if (url == null) {
      // 隐藏WebView, 显示首页
      transaction.hide(webFragment);
      showingHome = true;
    } else {
      // 打开WebView
      transaction.hide(homeFragment);
      pushBackHandler(webFragment);
      showingHome = false;
    }
    transaction.commitAllowingStateLoss();
    // Running the transaction now means both children exist and have their visibility set before
    // any other method touches them.
    getChildFragmentManager().executePendingTransactions();
  }

  /**
   * 开始搜索
   */
  @Override
  public void startSearch() {
    // A null argument opens the input screen without a prefilled URL.
    withMainActivity(a -> a.showInputFragment(null));
  }

  /**
   * 打开语音输入
   */
  public void showVoiceDialog() {
    withMainActivity(MainActivity::showVoiceDialog);
  }

  /**
   * 工具栏按钮点击事件
   */
  public void onToolbarButtonClick(int itemId) {
    // 前进
    if (itemId == R.id.ib_go_forward) {
      // 如果正处于显示网页的时候
      if (webFragment.isVisible()) {
        // 尝试前进
        webFragment.goForward();
      } else {
        // On the home page forward does not navigate; if the page has history ahead, the hidden
        // page is shown again as it was and the activity's tab list is refreshed.
        if (webFragment.webView.canGoForward()) {
          // 显示网页
          showWebPage();
          withMainActivity(MainActivity::refreshTabs);
        }
      }
    }
    // 后退
    else if (itemId == R.id.ib_go_back) {
      webFragment.backIfVisible();
    }
    // 刷新页面
    else if (itemId == R.id.ib_refresh) {
      webFragment.reload();
    }
    // 停止加载
    else if (itemId == R.id.ib_cancel) {
      webFragment.stopLoading();
    }
    // 重新跳转
    else if (itemId == R.id.tv_title) {
      // The input screen gets the current URL to edit, or null on the home page.
      String url = null;
      // 首页的时候，把 url 传为空即可
      if (webFragment.isVisible()) {
        url = webFragment.getUrl();
      }

      final String finalUrl = url;
      withMainActivity(a -> a.showInputFragment(finalUrl));
    }
  }

  /**
   * 重置标题
   */
  public void resetTitle() {
    // Mirrors the title and tint steps of showWebPage and showHome, but forces the title so the
    // address bar is rewritten even when the tab is not visible.
    if (webFragment != null && webFragment.isVisible()) {
      updateTitle(webFragment.getTitle(), true);
      BackgroundImages.setTintColor(getThemeLayout(), 0);
    } else {
      updateTitle(getString(R.string.home_page), true);
      BrowserPreferences pr = BrowserPreferences.getInstance();
      if (!TextUtils.isEmpty(pr.getBackgroundPath())) {
        int bgColor = pr.getHomeThemeColor();
        ThemeFrameLayout layout = getThemeLayout();
        BackgroundImages.setTintColor(layout, bgColor);
        // 设置背景图片
        BackgroundImages.applyCachedBackground(layout);
      }
    }
  }

  /**
   * 注册返回事件处理者
   */
  public void pushBackHandler(BooleanProvider provider) {
    // The contains check keeps each handler on the stack at most once, so repeated pushes do not
    // need extra back presses to clear.
    if (!backHandlerStack.contains(provider)) {
      backHandlerStack.push(provider);
    }
  }

  /**
   * 页面内搜索, 搜索词为空时清空搜索
   *
   * @param key 搜索词
   */
  public void searchInPage(String key) {
    // Does nothing on the home page; an empty or null key clears highlights instead of searching.
    if (webFragment.isVisible()) {
      if (TextUtils.isEmpty(key)) {
        // 清空搜索
        webFragment.clearFind();
      } else {
        // 搜索
        webFragment.findAllText(key);
      }
    }
  }

  /**
   * 保存屏幕截图
   */
  public void saveScreenshot() {
    FrameLayout rootView = binding.getRoot();

    Activity activity = getActivity();
    int topHeight = ViewUtils.getStatusBarHeight(activity);
    // The height leaves out the status bar, and translating the canvas up by topHeight crops that
    // band from the top. Example: a 2000 px root with a 63 px status bar gives a 1937 px image of
    // rows 63 to 1999.
    int height = rootView.getHeight() - topHeight;
    Bitmap b = Bitmap
        .createBitmap(rootView.getWidth(),
            height, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    c.translate(0, -topHeight);
    rootView.draw(c);

    File f = activity.getCacheDir();
    f = new File(f, "ScreenShot");
    // The folder is emptied before each save, so it holds only the newest screenshot; it is
    // created when missing.
    if (f.exists()) {
      File[] files = f.listFiles();
      if (files != null) {
        for (File file : files) {
          file.delete();
        }
      }
    } else {
      f.mkdir();
    }
    Calendar time = Calendar.getInstance();
    // Calendar.MONTH is zero-based, hence the +1; each field is padded to two digits, giving a
    // ten-digit month-day-hour-minute-second stamp.
    String name = String.format(Locale.getDefault(),
        "ScreenShot_%02d%02d%02d%02d%02d.png", time.get(Calendar.MONTH) + 1,
        time.get(Calendar.DAY_OF_MONTH),
        time.get(Calendar.HOUR_OF_DAY),
        time.get(Calendar.MINUTE),
        time.get(Calendar.SECOND));
    f = new File(f, name);
    if (f.exists()) {
      f.delete();
    }
    // try-with-resources closes the stream after the file has been opened; any failure is printed
    // and the method returns without further action.
    try (FileOutputStream output = new FileOutputStream(f)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, output);
      // 直接打开文件
      AdRuleFiles.openFile(activity, f);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean isHomeShowing() {
    return showingHome;
  }

  /**
   * 注销返回事件处理者
   */
  public void removeBackHandler(BooleanProvider provider) {
    backHandlerStack.remove(provider);
  }

  /**
   * Immutable snapshot of a tab's title, URL and icon; any field can be null, as getPageInfo
   * shows.
   */
  public static class PageInfo {

    public final String title, url;
    public final Bitmap icon;

    public PageInfo(String title, String url, Bitmap icon) {
      this.title = title;
      this.url = url;
      this.icon = icon;
    }
  }
}
