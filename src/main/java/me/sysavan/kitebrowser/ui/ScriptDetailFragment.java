/*
 * Edits a user script held in a JavascriptRecord passed through the arguments. For an existing
 * record the source is read on a new background thread and written into the editor on the UI
 * thread; with no record the editor starts from a userscript template. Tapping the toolbar
 * navigation icon saves through check and then hides the sheet.
 */
package me.sysavan.kitebrowser.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.adblock.rules.JavascriptRecordManager;
import app.events.EventBusUtils;
import app.events.ScrollEvent;
import app.listener.BooleanProvider;
import app.text.crypto.TabSheetUtils;
import app.text.crypto.ToolbarUtils;
import app.adblock.UserScriptUtils;

import me.sysavan.kitebrowser.data.entity.JavascriptRecord;
import me.sysavan.kitebrowser.databinding.FragmentScriptDetailBinding;

public class ScriptDetailFragment extends BaseFragment<FragmentScriptDetailBinding>
        implements BooleanProvider, View.OnClickListener {

    private final static String RECORD_KEY = "java_script";

    private final JavascriptRecordManager recordStore = new JavascriptRecordManager();

    @Override
    public FragmentScriptDetailBinding inflateBinding(LayoutInflater inflater) {
        return FragmentScriptDetailBinding.inflate(inflater);
    }

    /**
     * The read finishes asynchronously, so the text is applied only if the fragment is still
     * visible.
     */
    private void showText(String text) {
        if (isVisible()) {
            binding.etScript.setText(text);
        }
    }

    private void loadScriptSource(Activity activity, JavascriptRecord record) {
        final String text = UserScriptUtils.readScript(activity, record);
        // The EditText may only be changed on the UI thread, so the text read on the worker thread
        // is handed back through runOnUiThread.
        activity.runOnUiThread(() -> showText(text));
    }

    private void loadScriptAsync(JavascriptRecord record, Activity activity) {
        new Thread(() -> loadScriptSource(activity, record)).start();
    }

    public static ScriptDetailFragment newInstance(JavascriptRecord record) {
        var args = new Bundle();
        var fragment = new ScriptDetailFragment();
        args.putParcelable(RECORD_KEY, record);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        check();
        TabSheetUtils.hideFragmentSheet(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolbarUtils.applyStatusBarMargin(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this);
        // A null record means a new script.
        var record = (JavascriptRecord) getArguments().getParcelable(RECORD_KEY);
        var activity = getActivity();
        if (record != null) {
            // 异步读取脚本
            loadScriptAsync(record, activity);
        } else {
            binding.etScript.setText("""
                    // ==UserScript==
                    // @name         New Userscript
                    // @version      0.1
                    // @author       You
                    // @grant        none
                    // ==/UserScript==

                    (function() {
                        'use strict';

                        // Your code here...
                    })();""");
        }
    }

    @Override
    public boolean check() {
        // The record is re-read from the arguments on every call; without one, a fresh
        // JavascriptRecord is created each time.
        var record = (JavascriptRecord) getArguments().getParcelable(RECORD_KEY);
        if (record == null) {
            record = new JavascriptRecord();
        }
        String text = binding.etScript.getText().toString();
        // The record is stored even when saving the script fails; its valid flag carries the
        // outcome, and a ScrollEvent is posted afterwards.
        boolean success = UserScriptUtils.saveScript(getActivity(), text, record);
        record.setValid(success);
        recordStore.saveRecord(record);
        EventBusUtils.post(new ScrollEvent());
        return false;
    }
}
