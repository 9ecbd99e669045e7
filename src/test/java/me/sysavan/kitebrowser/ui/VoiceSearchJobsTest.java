/*
 * Tests voice search from the home page, with Robolectric's speech recognizer shadow acting as the
 * recognition service. Each test starts MainActivity on ACTION_MAIN, taps the voice button with
 * speak, then drives the recognizer shadow with partial results, final results or errors, and
 * checks the VoiceDialogFragment's message and the tab's loaded URL. The voice button's visibility
 * depends on whether the package manager lists a RecognitionService, which addRecognitionService
 * installs. tearDown resets the recognizer shadow and the app so that each test starts with no
 * recognizer or service.
 */
package me.sysavan.kitebrowser.ui;

import static me.sysavan.kitebrowser.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import app.TestApp;
import app.browser.preference.BrowserPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import me.sysavan.kitebrowser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * Issue 13, voice search: from the home page's voice button through the recognizer (Robolectric's
 * ShadowSpeechRecognizer plays the speech service) to a search in the current tab.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchJobsTest {

    @Before
    public void setUp() {
        // Marked as shown so no policy dialog blocks the home page's buttons.
        BrowserPreferences.getInstance().setPolicyDialog(true);
    }

    @After
    public void tearDown() {
        ShadowSpeechRecognizer.reset();
        TestApp.reset();
    }

    /** Installs a speech recognition service, as a device with a voice app has. */
    private static void addRecognitionService() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName service = new ComponentName("voice.example", "voice.example.RecognizerService");
        // The service is only registered with the shadow; the intent filter on
        // RecognitionService.SERVICE_INTERFACE is what makes it show up when recognition services
        // are queried.
        shadowOf(pm).addServiceIfNotPresent(service);
        shadowOf(pm).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    private static VoiceDialogFragment voiceDialog(MainActivity activity) {
        // The dialog is searched among the activity's fragments; null means it is closed or was
        // never shown.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof VoiceDialogFragment) {
                return (VoiceDialogFragment) fragment;
            }
        }
        return null;
    }

    /** Taps the home page's voice button (the microphone already allowed) and returns the dialog. */
    private static VoiceDialogFragment speak(MainActivity activity) {
        // Assumes the microphone permission is already granted, so the tap opens the dialog rather
        // than a permission request.
        activity.getCurrentTab().getView().findViewById(R.id.iv_voice).performClick();
        idle();
        return voiceDialog(activity);
    }

    private static String message(VoiceDialogFragment dialog) {
        return ((TextView) dialog.getDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    private static Bundle results(String... texts) {
        Bundle bundle = new Bundle();
        // Results go under RESULTS_RECOGNITION as an ArrayList, the form the listener reads them
        // in.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        return bundle;
    }

    @Test
    public void voiceFromTheHomePageSearchesWhatWasSaidInTheCurrentTab() {
        addRecognitionService();
        BrowserPreferences.getInstance().setSearchType("bing");
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        TabFragment tab = activity.getCurrentTab();
        VoiceDialogFragment dialog = speak(activity);
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.listening), message(dialog));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The recognizer was started with a free-form language model.
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));

        // A partial result replaces the listening prompt with the words heard so far.
        shadowOf(recognizer).triggerOnPartialResults(results("kite"));
        assertEquals("kite", message(dialog));
        // Of the two final results the first is searched: "kite string" becomes q=kite+string with
        // the bing search type set above.
        shadowOf(recognizer).triggerOnResults(results("kite string", "kites string"));
        idle();

        assertNull(voiceDialog(activity));
        // Final results close the dialog and destroy the recognizer, and the search loads in the
        // same tab instead of a new one.
        assertTrue(shadowOf(recognizer).isDestroyed());
        assertSame(tab, activity.getCurrentTab());
        assertEquals("https://global.bing.com/search?q=kite+string",
                shadowOf(MainActivityTest.webView(tab)).getLastLoadedUrl());
    }

    @Test
    public void eachRecognizerErrorShowsItsMessage() {
        addRecognitionService();
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        VoiceDialogFragment dialog = speak(activity);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        int[][] errors = {
                {SpeechRecognizer.ERROR_AUDIO, R.string.audio_error},
                {SpeechRecognizer.ERROR_CLIENT, R.string.client_error},
                {SpeechRecognizer.ERROR_SPEECH_TIMEOUT, R.string.speech_timeout},
                {SpeechRecognizer.ERROR_NETWORK_TIMEOUT, R.string.network_timeout},
                {SpeechRecognizer.ERROR_NETWORK, R.string.network_error},
                {SpeechRecognizer.ERROR_NO_MATCH, R.string.no_match},
                {SpeechRecognizer.ERROR_RECOGNIZER_BUSY, R.string.recognizer_busy},
                {SpeechRecognizer.ERROR_SERVER, R.string.server_error},
                {SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS, R.string.insufficient_permissions},
        };
        // Errors are sent one after another to the same recognizer; each one replaces the message,
        // and the dialog stays open after all of them.
        for (int[] error : errors) {
            shadowOf(recognizer).triggerOnError(error[0]);
            assertEquals(activity.getString(error[1]), message(dialog));
        }
        idle();
        assertSame(dialog, voiceDialog(activity));
    }

    @Test
    public void theVoiceButtonShowsOnlyWithARecognitionService() {
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        assertEquals(View.GONE, activity.getCurrentTab().getView().findViewById(R.id.iv_voice).getVisibility());
        // The search input opened from the home page shows no voice button either while no service
        // is installed.
        activity.getCurrentTab().getView().findViewById(R.id.tv_search).performClick();
        idle();
        Fragment input = activity.getFragmentManager().findFragmentById(R.id.layout_cover);
        assertEquals(View.GONE, input.getView().findViewById(R.id.iv_voice).getVisibility());

        addRecognitionService();
        // A new activity is started after the service is installed, and its home page shows the
        // voice button.
        activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        assertEquals(View.VISIBLE, activity.getCurrentTab().getView().findViewById(R.id.iv_voice).getVisibility());
    }
}
