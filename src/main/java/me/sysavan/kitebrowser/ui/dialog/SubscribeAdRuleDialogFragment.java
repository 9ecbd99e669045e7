/*
 * Collects an ad-rule subscription URL in a single-input dialog and appends it to the list stored
 * in AdPreferences. The positive button runs onSubmit. onSubmit validates the text, saves it only
 * if it is new, and notifies the parent fragment, which must implement Listener.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callback2.NoSuchCallbackException;
import app.text.crypto.ViewUtils;
import app.browser.preference.AdPreferences;

import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentSingleInputBinding;

public class SubscribeAdRuleDialogFragment extends BaseDialogFragment<DialogFragmentSingleInputBinding> {

    public static SubscribeAdRuleDialogFragment newInstance() {
        Bundle args = new Bundle();
        SubscribeAdRuleDialogFragment fragment = new SubscribeAdRuleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resolved through the parent fragment, not the activity. It throws NoSuchCallbackException if
     * the parent does not implement Listener.
     */
    private Listener getListener() {
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof Listener)) {
            throw new NoSuchCallbackException(Listener.class);
        }
        return (Listener) parentFragment;
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        return (dialog, which) -> onSubmit(dialog, which);
    }

    private void onSubmit(DialogInterface dialog, int which) {
        // The text is not trimmed, so surrounding spaces take part in both the URL check and the
        // duplicate check.
        String url = binding.input.getText().toString();
        // Text that fails ViewUtils.isUrl skips both the save and the dismissAllowingStateLoss
        // call below.
        if (ViewUtils.isUrl(url)) {
            AdPreferences preferences = AdPreferences.getInstance();
            List<String> cachedList = preferences.getSubscriptionList();
            // A URL that is already subscribed closes the dialog without saving again and without
            // calling onSubscribed.
            if (!cachedList.contains(url)) {
                cachedList.add(url);
                preferences.setSubscriptionList(cachedList);
                getListener().onSubscribed();
            }
            // 成功了再关闭
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void initViews() {
        // The generic single-input layout is turned into a subscription-URL field by setting its
        // hint here.
        binding.input.setHint(R.string.subscription_url);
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
        return R.string.subscribe;
    }

    @Override
    public int getTitleResId() {
        return R.string.subscribe_ad_rule;
    }

    public interface Listener {

        void onSubscribed();
    }
}
