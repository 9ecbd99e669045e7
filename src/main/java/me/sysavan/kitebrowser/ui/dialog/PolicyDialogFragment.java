/*
 * Consent dialog that shows a welcome message in which the privacy-policy and agreement titles are
 * blue clickable links opening the documents in an external viewer. It cannot be cancelled by back
 * press or outside touch. Disagreeing finishes the host activity. Agreeing records the choice in
 * BrowserPreferences, initializes OpenInstall with the application context, and closes the dialog.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import app.browser.preference.BrowserPreferences;

import com.fm.openinstall.OpenInstall;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentPolicyBinding;

public class PolicyDialogFragment extends BaseDialogFragment<DialogFragmentPolicyBinding> {
    public static PolicyDialogFragment newInstance() {
        Bundle args = new Bundle();
        PolicyDialogFragment fragment = new PolicyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DialogInterface.OnClickListener getNegativeClickListener() {
        return this::onDisagree;
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        return this::onAgree;
    }

    @Override
    public void initViews() {
        setCancelable(false);

        // The same two title strings are inserted into the formatted message and then searched for
        // in it, so they serve both as link text and as anchors for the spans.
        String privacyPolicy = getString(R.string.privacy_policy);
        String agreement = getString(R.string.agreement);
        String appName = getString(R.string.app_name);

        SpannableString spannableString = new SpannableString(getString(R.string.policy_message, appName, privacyPolicy, agreement));

        // indexOf returns the first match. For example, if the message is "Read Privacy Policy and
        // Agreement" and the title is "Privacy Policy", the span covers characters 5 to 19.
        int privacyIndex = spannableString.toString().indexOf(privacyPolicy);
        ClickableSpan privacySpan = createPrivacySpan();
        spannableString.setSpan(privacySpan, privacyIndex, privacyIndex + privacyPolicy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The colour span covers the same range as the click span so the link text shows blue. The
        // INCLUSIVE_INCLUSIVE flag would extend both spans over text inserted at their edges, but
        // the string is not edited after this.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), privacyIndex, privacyIndex + privacyPolicy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        int agreementIndex = spannableString.toString().indexOf(agreement);
        ClickableSpan agreementSpan = createAgreementSpan();
        spannableString.setSpan(agreementSpan, agreementIndex, agreementIndex + agreement.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), agreementIndex, agreementIndex + agreement.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        binding.text.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // the links would do nothing.
        binding.text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public DialogFragmentPolicyBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentPolicyBinding.inflate(inflater);
    }

    private ClickableSpan createAgreementSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/app/agreement/cn.html"));
                // The document opens in whichever app handles ACTION_VIEW for this address,
                // started in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
    }

    private ClickableSpan createPrivacySpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/app/privacy/cn.html"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.disagree_policy;
    }

    @Override
    public int getPositiveButtonResId() {
        return R.string.agree_policy;
    }

    @Override
    public int getTitleResId() {
        return R.string.welcome;
    }

    /**
     * Finishes the host activity without writing the preference, so the policy flag stays unset.
     */
    public void onDisagree(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    private void exitApp(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    /**
     * The choice is saved and OpenInstall is initialized before the dialog closes. The application
     * context is used so the SDK is not tied to this activity's lifetime.
     */
    private void onAgree(DialogInterface dialog, int which) {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        preferences.setPolicyDialog(true);
        OpenInstall.init(getActivity().getApplicationContext());
        dismissAllowingStateLoss();
    }
}
