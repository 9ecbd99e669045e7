/*
 * Shows a single-line input prefilled with a page address and, when the positive button is
 * pressed, adds the edited text to the custom block list through CustomBlockUrlManager. The base
 * class builds the dialog: it inflates the binding, calls initViews to fill the field, and uses
 * the button resources and the positive listener supplied here.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import app.adblock.rules.CustomBlockUrlManager;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentSingleInputBinding;

public class EditBlockUrlDialogFragment extends BaseDialogFragment<DialogFragmentSingleInputBinding> {
    private static final String ARG_URL = "url";

    /**
     * The address is kept in the arguments bundle so it survives fragment recreation; initViews
     * reads it back and expects it to be non-null.
     */
    public static EditBlockUrlDialogFragment newInstance(String url) {
        Bundle args = new Bundle();
        EditBlockUrlDialogFragment fragment = new EditBlockUrlDialogFragment();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        return this::confirmBlockUrl;
    }

    private void confirmBlockUrl(DialogInterface dialog, int which) {
        String url = binding.input.getText().toString();
        // Empty input adds nothing but still closes the dialog. Any other text, including
        // whitespace only, is stored exactly as typed.
        if (!TextUtils.isEmpty(url)) {
            new CustomBlockUrlManager().addBlockUrl(url);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void initViews() {
        // Show the url without its scheme
        String url = getArguments().getString(ARG_URL).replaceAll("https://", "").replaceAll("http://", "");
        binding.input.setHint(R.string.url);
        binding.input.setText(url);
    }

    @Override
    public DialogFragmentSingleInputBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentSingleInputBinding.inflate(inflater);
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getPositiveButtonResId() {
        return R.string.block;
    }

    @Override
    public int getTitleResId() {
        return R.string.block_url;
    }
}
