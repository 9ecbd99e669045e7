package me.sysavan.kitebrowser.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.callback2.NoSuchCallbackException;
import app.text.crypto.DesCodec;
import app.text.crypto.ViewUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentShareBinding;

public class ShareFragment extends BaseDialogFragment<DialogFragmentShareBinding>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Bundle key under which newInstance stores the URL and initViews reads it back.
     */
    private static final String ARG_URL = "url";

    /**
     * The URL travels in the fragment arguments rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static ShareFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void copyText(String text) {
        ViewUtils.copyToClipboard(getActivity(), text);
    }

    /**
     * The hosting activity is checked only when the screenshot row is tapped, so the other rows
     * work even if it does not implement ScreenshotListener; in that case this throws
     * NoSuchCallbackException.
     */
    private ScreenshotListener getListener() {
        if (!(getActivity() instanceof ScreenshotListener)) {
            throw new NoSuchCallbackException(ScreenshotListener.class);
        }
        return (ScreenshotListener) getActivity();
    }

    /**
     * The chooser makes the user pick a target app every time, with the shared share string as its
     * title.
     */
    private void shareText(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    @Override
    public void initViews() {
        // Assumes the fragment was built through newInstance; otherwise getArguments returns null
        // and this line throws.
        String url = getArguments().getString(ARG_URL);

        binding.tvShareText.setText(url);
        binding.tvScreenshotText.setText(url);
        binding.tvQrText.setText(url);

        // Both derived forms are computed once here, and the click handlers later read them back
        // from the text views instead of computing them again.
        String confuseText = DesCodec.obfuscateUrl(url);
        binding.tvConfuseText.setText(confuseText);

        String encryptedText = DesCodec.encodeAsParam(url);
        binding.tvEncryptedText.setText(encryptedText);

        binding.layoutShare.setOnClickListener(this);
        binding.layoutConfuse.setOnClickListener(this);
        binding.layoutEncrypted.setOnClickListener(this);
        binding.layoutQrCode.setOnClickListener(this);
        binding.layoutScreenshot.setOnClickListener(this);

        // Only the three text rows can be long-pressed to copy; the QR and screenshot rows react
        // to plain taps only.
        binding.layoutShare.setOnLongClickListener(this);
        binding.layoutConfuse.setOnLongClickListener(this);
        binding.layoutEncrypted.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.layout_share) {
            shareText(binding.tvShareText.getText().toString());
        } else if (id == R.id.layout_confuse) {
            shareText(binding.tvConfuseText.getText().toString());
        } else if (id == R.id.layout_encrypted) {
            shareText(binding.tvEncryptedText.getText().toString());
        } else if (id == R.id.layout_qr_code) {
            QrCodeShareFragment.newInstance(binding.tvQrText.getText().toString()).show(getFragmentManager(), null);
        } else if (id == R.id.layout_screenshot) {
            getListener().onScreenshot();
        }

        // Runs after every tap, whichever row it was. The QR dialog has already been shown, so it
        // stays up when this one closes.
        dismissAllowingStateLoss();
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();

        if (id == R.id.layout_share) {
            copyText(binding.tvShareText.getText().toString());
        } else if (id == R.id.layout_confuse) {
            copyText(binding.tvConfuseText.getText().toString());
        } else if (id == R.id.layout_encrypted) {
            copyText(binding.tvEncryptedText.getText().toString());
        }

        // Returning true consumes the long press, so Android does not also fire onClick and the
        // dialog stays open after copying.
        return true;
    }

    @Override
    public DialogFragmentShareBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentShareBinding.inflate(inflater);
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getTitleResId() {
        return R.string.share;
    }

    /**
     * Implemented by the hosting activity, which captures the page when the screenshot row is
     * tapped.
     */
    public interface ScreenshotListener {

        void onScreenshot();
    }
}
