/*
 * Shows the current page's console messages, media resources and request URLs in three lists under
 * a TabHost. The hosting activity must implement ConsoleDataSource. onViewCreated reads all three
 * lists from it once. After that, only the console list is reloaded, once for every TabEvent
 * posted on the event bus. The fragment stays registered on the bus from onCreate to onDestroy, so
 * events can arrive while no view exists, and onEvent checks for that. The chosen tab's tag is
 * saved in BrowserPreferences and selected again the next time the view is built.
 */
package me.sysavan.kitebrowser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.widget.TabHost;

import androidx.annotation.Nullable;

import app.browser.preference.BrowserPreferences;
import app.callback2.NoSuchCallbackException;
import app.events.EventBusUtils;
import app.events.TabEvent;
import app.model.HtmlResource;
import app.tabs.ui.SelectionAdapter;
import app.ui.adapter.ConsoleMessageAdapter;
import app.ui.adapter.NetworkRecordDelegate;
import app.ui.adapter.NetworkTextDelegate;

import c.a.c.n.menu.model.ConsoleMessageItem;
import c.a.c.n.menu.model.ListItem;
import c.a.c.n.menu.model.StringItem;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentConsoleBinding;

import org.greenrobot.eventbus.Subscribe;

/**
 * 开发者控制台：当前网页的 console 信息、媒体资源与请求地址，记住上次打开的标签
 */
public class ConsoleFragment extends MainChildFragment<FragmentConsoleBinding> {
    /**
     * These tags name the tabs for setCurrentTabByTag and are also the values saved as the
     * remembered tab, so renaming one stops an already saved choice from matching.
     */
    private static final String TAB_CONSOLE = "console";
    private static final String TAB_RESOURCES = "resources";
    private static final String TAB_REQUESTS = "requests";

    /**
     * There is one adapter per list. Each gets its presenter in onViewCreated before it is
     * attached to its ListView.
     */
    private final SelectionAdapter consoleAdapter = new SelectionAdapter();
    private final SelectionAdapter resourceAdapter = new SelectionAdapter();
    private final SelectionAdapter requestAdapter = new SelectionAdapter();

    public static ConsoleFragment newInstance() {
        Bundle args = new Bundle();
        ConsoleFragment fragment = new ConsoleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the activity on every call instead of keeping it, so the result follows whichever
     * activity the fragment is attached to. When detached, getActivity gives null, instanceof is
     * false, and NoSuchCallbackException is thrown, as it is for an activity that lacks the
     * interface.
     */
    private ConsoleDataSource getDataSource() {
        Object activity = getActivity();
        if (activity instanceof ConsoleDataSource) {
            return (ConsoleDataSource) activity;
        }
        throw new NoSuchCallbackException(ConsoleDataSource.class);
    }

    /**
     * The tag is what setCurrentTabByTag and the change listener see. contentId must name a view
     * inside the TabHost's content area.
     */
    private void addTab(TabHost tabHost, String tag, int titleId, int contentId) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(titleId)).setContent(contentId));
    }

    /**
     * Replaces the adapter's whole item list with a fresh wrapper per message, so repeated calls
     * never append duplicates. An empty source gives an empty list.
     */
    private void loadConsoleMessages() {
        List<ListItem<?>> items = new ArrayList<>();
        for (ConsoleMessage message : getDataSource().getConsoleMessages()) {
            items.add(new ConsoleMessageItem(message));
        }
        consoleAdapter.setItems(items);
    }

    @Override
    public FragmentConsoleBinding inflateBinding(LayoutInflater inflater) {
        return FragmentConsoleBinding.inflate(inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment, not just while the view exists, which is why
        // onEvent checks the binding.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfPresent(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters are registered before the adapters are handed to the lists, so the first rows
        // drawn already have a presenter.
        consoleAdapter.registerPresenter(new ConsoleMessageAdapter());
        resourceAdapter.registerPresenter(new NetworkRecordDelegate());
        requestAdapter.registerPresenter(new NetworkTextDelegate());
        binding.listConsole.setAdapter(consoleAdapter);
        binding.listResources.setAdapter(resourceAdapter);
        binding.listRequests.setAdapter(requestAdapter);

        ConsoleDataSource source = getDataSource();
        loadConsoleMessages();
        // The resources are copied into a new list, so the adapter does not hold the source's own
        // list object.
        resourceAdapter.setItems(new ArrayList<>(source.getResourceList()));
        List<ListItem<?>> requests = new ArrayList<>();
        for (String url : source.getRequestUrls()) {
            requests.add(new StringItem(url));
        }
        requestAdapter.setItems(requests);

        TabHost tabHost = binding.tabHost;
        // setup() must run before any addTab on a TabHost taken from a layout rather than from a
        // TabActivity.
        tabHost.setup();
        addTab(tabHost, TAB_CONSOLE, R.string.console, R.id.list_console);
        addTab(tabHost, TAB_RESOURCES, R.string.media_resources, R.id.list_resources);
        addTab(tabHost, TAB_REQUESTS, R.string.requests, R.id.list_requests);
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        // The console tab is the default when nothing has been saved yet. This runs before the
        // listener is set, so restoring the saved tab does not write it back.
        tabHost.setCurrentTabByTag(preferences.getConsoleTabId(TAB_CONSOLE));
        // From here on, each tab switch saves the new tag.
        tabHost.setOnTabChangedListener(preferences::setConsoleTabId);
    }

    /**
     * 网页每输出一条 console 信息就刷新列表
     */
    @Subscribe
    public void onEvent(TabEvent event) {
        // The binding is null before the view is created and after it is destroyed. An event in
        // that window is dropped, and the next onViewCreated reloads the list anyway.
        if (binding != null) {
            loadConsoleMessages();
        }
    }

    /**
     * 控制台的数据来源（当前标签页）
     */
    public interface ConsoleDataSource {
        List<ConsoleMessage> getConsoleMessages();

        List<HtmlResource> getResourceList();

        List<String> getRequestUrls();
    }
}
