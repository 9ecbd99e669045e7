/*
 * Shows a listening dialog that drives a SpeechRecognizer, mirrors partial text and error messages
 * in one message view, and hands the top final result to the hosting activity. BaseDialogFragment
 * calls initViews while building the dialog. initViews creates the recognizer with this fragment
 * as its RecognitionListener and starts the background animation. Recognition callbacks then
 * update that view, and a non-empty final result is sent to ResultListener and closes the dialog.
 * Dismissal stops and destroys the recognizer and clears the field.
 */
package me.sysavan.kitebrowser.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.LayoutInflater;

import app.callback2.NoSuchCallbackException;
import app.text.crypto.KeyboardUtils;

import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentVoiceBinding;
import me.sysavan.kitebrowser.ui.dialog.BaseDialogFragment;

/**
 * 语音识别的对话框
 */
public class VoiceDialogFragment extends BaseDialogFragment<DialogFragmentVoiceBinding> implements RecognitionListener {
    /**
     * The arguments bundle stays empty because the dialog takes no parameters.
     */
    public static VoiceDialogFragment newInstance() {
        Bundle args = new Bundle();
        VoiceDialogFragment fragment = new VoiceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the activity is checked as host, so a parent fragment implementing ResultListener is
     * not found and any other host throws NoSuchCallbackException.
     */
    private ResultListener getListener() {
        Activity activity = getActivity();
        if (activity instanceof ResultListener) {
            return (ResultListener) activity;
        }
        throw new NoSuchCallbackException(ResultListener.class);
    }

    /**
     * These RecognitionListener callbacks are left empty; only errors, partial results and final
     * results change the dialog.
     */
    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] bytes) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    /**
     * Set in initViews and cleared on dismiss; null means there is nothing to release.
     */
    private SpeechRecognizer speechRecognizer;

    @Override
    public void initViews() {
        binding.message.setText(R.string.listening);
        // Passes this fragment as the RecognitionListener, so the callbacks below update this
        // dialog's views.
        speechRecognizer = KeyboardUtils.createRecognizer(getActivity(), this);
        binding.ivBackground.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check makes repeated dismiss calls harmless, because the first call releases
        // the recognizer and nulls the field.
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    @Override
    public void onError(int error) {
        // The animation stops before the switch, so it also stops for error codes without a case,
        // which leave the message text as it was.
        binding.ivBackground.stop();
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                binding.message.setText(R.string.audio_error);
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                binding.message.setText(R.string.client_error);
                break;

            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                binding.message.setText(R.string.speech_timeout);
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                binding.message.setText(R.string.network_timeout);
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                //网络问题
                binding.message.setText(R.string.network_error);

                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                binding.message.setText(R.string.no_match);

                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                binding.message.setText(R.string.recognizer_busy);


                break;
            case SpeechRecognizer.ERROR_SERVER:
                binding.message.setText(R.string.server_error);

                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                binding.message.setText(R.string.insufficient_permissions);


                break;
        }
    }

    /**
     * Shows only the top-ranked candidate and only when it is non-empty, so an empty hypothesis
     * keeps the previous text on screen.
     */
    @Override
    public void onPartialResults(Bundle bundle) {
        String partialResult;
        List<String> recognitionResults = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (recognitionResults.size() > 0) {
            partialResult = recognitionResults.get(0);
            if (!TextUtils.isEmpty(partialResult)) {
                binding.message.setText(partialResult);
            }
        }
    }

    /**
     * An empty list or an empty first string returns early, leaving the dialog open with no
     * listener call. Only a usable result is delivered and then dismisses, and
     * dismissAllowingStateLoss does not fail if the activity state was already saved.
     */
    @Override
    public void onResults(Bundle bundle) {
        String result;
        List<String> recognitionResults = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (recognitionResults.size() > 0) {
            result = recognitionResults.get(0);
            if (!TextUtils.isEmpty(result)) {
                binding.message.setText(result);
                // 通知结果
                getListener().onSpeechResult(result);
            } else {
                return;
            }
        } else {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Implemented by the host activity, which receives the top final result just before the dialog
     * closes.
     */
    public interface ResultListener {
        void onSpeechResult(String text);
    }

    @Override
    public DialogFragmentVoiceBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentVoiceBinding.inflate(inflater);
    }
}
