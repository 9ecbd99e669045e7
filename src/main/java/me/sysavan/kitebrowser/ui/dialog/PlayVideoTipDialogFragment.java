/*
 * Shows a fixed tip layout with a single acknowledgement button. initViews turns off cancelling,
 * so back presses and outside touches do not close it. The arguments bundle is empty, and the
 * title and positive listener are not overridden here, so the base class defaults apply.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentPlayVideoTipBinding;

public class PlayVideoTipDialogFragment extends BaseDialogFragment<DialogFragmentPlayVideoTipBinding> {
    public static PlayVideoTipDialogFragment newInstance() {
        Bundle args = new Bundle();
        PlayVideoTipDialogFragment fragment = new PlayVideoTipDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getPositiveButtonResId() {
        return R.string.i_know;
    }

    @Override
    public void initViews() {
        setCancelable(false);
    }

    @Override
    public DialogFragmentPlayVideoTipBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentPlayVideoTipBinding.inflate(inflater);
    }
}
