/*
 * Warns about a TLS certificate error and lets the user either proceed or cancel. All data and
 * outcomes go through a Listener that must be attached with setListener. That Listener supplies
 * the SslError, whose certificate details and mapped message initViews displays, and it receives
 * onProceed or onCancel from the positive or negative button. The dialog is made non-cancelable,
 * so one of those two buttons is the way out.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.text.crypto.CertificateInfo;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentSslErrorBinding;

public class SslErrorDialogFragment extends BaseDialogFragment<DialogFragmentSslErrorBinding> {

    /**
     * Never taken from the arguments, so it is null until setListener is called. initViews and
     * both buttons dereference it.
     */
    private Listener listener;

    public static SslErrorDialogFragment newInstance() {

        Bundle args = new Bundle();
        SslErrorDialogFragment fragment = new SslErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps only the primary error code to a message. For example SSL_EXPIRED gives
     * R.string.ssl_expired, and any code not listed, such as a newer platform constant, falls back
     * to R.string.ssl_invalid.
     */
    private int getErrorMessageResId(SslError error) {
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                return R.string.ssl_notyetvalid;
            case SslError.SSL_EXPIRED:
                return R.string.ssl_expired;
            case SslError.SSL_IDMISMATCH:
                return R.string.ssl_idmismatch;
            case SslError.SSL_UNTRUSTED:
                return R.string.ssl_untrusted;
            case SslError.SSL_DATE_INVALID:
                return R.string.ssl_date_invalid;
            default:
                return R.string.ssl_invalid;
        }
    }

    private void onProceedClicked(DialogInterface dialog, int which) {
        listener.onProceed();
        dismissAllowingStateLoss();
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        listener.onCancel();
        dismissAllowingStateLoss();
    }

    @Override
    public DialogInterface.OnClickListener getNegativeClickListener() {
        // The listener is told the outcome before the dialog is dismissed.
        return (dialog, which) -> {
            listener.onCancel();
            dismissAllowingStateLoss();
        };
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        return (dialog, which) -> {
            listener.onProceed();
            dismissAllowingStateLoss();
        };
    }

    @Override
    public void initViews() {
        // Back presses and outside taps are disabled, so the listener always gets the user's
        // choice through a button.
        setCancelable(false);

        // The error is pulled from the listener at view setup, so setListener must be called
        // before the dialog is shown.
        SslError error = listener.getSslError();

        SslCertificate certificate = error.getCertificate();

        // Fills the certificate detail views inside the dialog's root layout from the error's
        // certificate.
        CertificateInfo.showCertificate(getActivity(), binding.getRoot(), certificate);

        int messageResId = getErrorMessageResId(error);
        binding.tvMessage.setText(messageResId);
    }

    @Override
    public DialogFragmentSslErrorBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentSslErrorBinding.inflate(inflater);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getPositiveButtonResId() {
        return R.string.proceed;
    }

    @Override
    public int getTitleResId() {
        return R.string.ssl_error;
    }

    public interface Listener {

        void onProceed();

        SslError getSslError();

        void onCancel();
    }
}
