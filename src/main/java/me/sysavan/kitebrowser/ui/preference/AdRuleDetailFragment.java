/*
 * Shows one ad-rule file read-only, or the user's custom block URLs as editable text when no
 * filename argument is given. A rule file is read whole into text, and appendNextPage adds
 * PAGE_SIZE characters to the field at a time: once on creation, then each time the scroll view
 * reports the bottom. In custom mode, the toolbar's navigation click runs check, which saves the
 * edited text and the valid URLs parsed from it, and then closes the sheet after a short delay.
 */
package me.sysavan.kitebrowser.ui.preference;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.adblock.rules.CustomBlockUrlManager;
import app.adblock.AdRuleFiles;
import app.listener.BooleanProvider;
import app.text.crypto.TabSheetUtils;
import app.text.crypto.ToolbarUtils;
import app.text.crypto.ViewUtils;
import app.browser.preference.AdPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.CustomBlockUrl;
import me.sysavan.kitebrowser.databinding.FragmentAdRuleDetailBinding;
import me.sysavan.kitebrowser.ui.BaseFragment;
import me.sysavan.kitebrowser.ui.view.ObservableScrollView;

public class AdRuleDetailFragment extends BaseFragment<FragmentAdRuleDetailBinding> implements View.OnClickListener, BooleanProvider, ObservableScrollView.ScrollListener {
    // 页面大小
    private static final int PAGE_SIZE = 2000;
    // 加载的文件的参数名
    private static final String ARG_FILENAME = "filename";

    // 当前的页面索引
    private int pageIndex = 0;
    // 文件内容
    private String text;

    /**
     * 获取一个这个类的实例
     */
    public static AdRuleDetailFragment newInstance(String filename) {
        // A null filename here puts the page in custom-rule mode, and both onViewCreated and check
        // test for that.
        Bundle args = new Bundle();
        args.putString(ARG_FILENAME, filename);
        AdRuleDetailFragment fragment = new AdRuleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 追加下一页的内容
     */
    private void appendNextPage() {
        // 没有加载文件内容（自定义规则或文件不存在）
        if (text == null) {
            return;
        }

        // Worked example for a 4500-character file: calls take 0–2000, then 2000–4000, then
        // 4000–6000, which is clamped to 4500; a fourth call has start 6000 ≥ 4500 and returns.
        int start = pageIndex * PAGE_SIZE;
        int end = (pageIndex + 1) * PAGE_SIZE;

        // 已经追加完毕
        if (start >= text.length()) {
            return;
        }

        if (end >= text.length()) {
            end = text.length();
        }

        binding.et.append(text.substring(start, end));
        // The index advances only after an append, so extra bottom-scroll events after the end
        // change nothing.
        pageIndex++;
    }

    @Override
    public FragmentAdRuleDetailBinding inflateBinding(LayoutInflater inflater) {
        return FragmentAdRuleDetailBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        check();
        // check runs first so custom rules are saved before the sheet is hidden; the hide is
        // posted 200 ms later on the view's queue.
        v.postDelayed(this::navigateBack, 200);
    }

    /**
     * 返回到上一页
     */
    private void navigateBack() {
        TabSheetUtils.hideFragmentSheet(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolbarUtils.applyStatusBarMargin(binding.toolbar);
        // getArguments is assumed non-null, which newInstance always ensures.
        final String filename = getArguments().getString(ARG_FILENAME);
        binding.toolbar.setTitle(filename == null ? getString(R.string.custom_rule) : filename);
        binding.toolbar.setNavigationOnClickListener(this);
        binding.scrollView.setScrollListener(this);
        // 文件名为空，说明是自定义的过滤规则
        if (filename != null) {
            // TYPE_NULL keeps the soft keyboard away from file contents, and setSingleLine(false)
            // keeps line breaks.
            binding.et.setInputType(InputType.TYPE_NULL);
            binding.et.setSingleLine(false);
            // 采用分页的方式读取
            File file = AdRuleFiles.getAdRuleFile(getActivity(), filename);
            // If the file is missing, text stays null and appendNextPage returns at once, leaving
            // the field empty.
            if (file.exists()) {
                text = AdRuleFiles.readFile(file);
                appendNextPage();
            }
        } else {
            CustomBlockUrlManager manager = new CustomBlockUrlManager();
            List<CustomBlockUrl> list = manager.getBlockUrls();
            StringBuilder sb = new StringBuilder();
            // Each URL goes on its own line, which is the same format check later splits on "\n".
            for (CustomBlockUrl url : list) {
                sb.append(url.url).append("\n");
            }
            binding.et.setText(sb.toString());
        }
    }

    @Override
    public void onScrollUpdate(int l, int t, int oldl, int oldt, boolean scrollTop, boolean scrollBottom) {
        if (scrollBottom) {
            appendNextPage();
        }
    }

    @Override
    public boolean check() {
        ViewUtils.hideKeyboard(getActivity(), binding.et);
        // 文件名为空，说明是自定义的过滤规则
        if (getArguments().getString(ARG_FILENAME) == null) {
            String rules = binding.et.getText().toString();
            // 保存规则
            AdPreferences.getInstance().setCustomRule(rules);
            CustomBlockUrlManager manager = new CustomBlockUrlManager();
            String[] urls = rules.split("\n");
            List<CustomBlockUrl> list = new ArrayList<>();
            for (String url : urls) {
                if (ViewUtils.isUrl(url)) {
                    // Stored without a scheme, the form AdBlocker compares.
                    list.add(new CustomBlockUrl(url.replaceAll("^https?://", "")));
                }
            }
            // Existing URLs are cleared before the new list goes in, so deleted lines disappear
            // from the manager.
            manager.clearBlockUrls();
            manager.replaceBlockUrls(list);
        }
        // Returns false in both modes.
        return false;
    }
}
