/*
 * Finds and caches a speech recognition service on MainActivity, then starts free-form speech
 * recognition through it. checkSpeechAvailable should run before createRecognizer, because the
 * recognizer is bound to the component that the first method stores. For any other Activity type,
 * checkSpeechAvailable reports false and createRecognizer returns null.
 */
package app.text.crypto;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognitionListener;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import app.listener.Consumer;

import java.util.List;

import me.sysavan.kitebrowser.ui.MainActivity;

public class KeyboardUtils {
    public static void checkSpeechAvailable(Activity activity, Consumer<Boolean> consumer) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // A component cached by an earlier call is reused without querying the package manager
            // again.
            if (mainActivity.getLaunchComponent() != null) {
                consumer.accept(true);
                return;
            }

            PackageManager pm = activity.getPackageManager();
            Intent serviceIntent = new Intent(RecognitionService.SERVICE_INTERFACE);
            List<ResolveInfo> intentServices = pm.queryIntentServices(serviceIntent, 0);
            // The first service the package manager lists is taken and cached; with none installed
            // the consumer gets false and nothing is stored.
            if (intentServices.size() > 0) {
                ResolveInfo resolveInfo = intentServices.get(0);
                ComponentName launchComponent =
                        new ComponentName(resolveInfo.serviceInfo.packageName,
                                resolveInfo.serviceInfo.name);
                mainActivity.setLaunchComponent(launchComponent);
                consumer.accept(true);
            } else {
                consumer.accept(false);
            }
        } else {
            consumer.accept(false);
        }
    }

    public static SpeechRecognizer createRecognizer(Activity activity,
                                                    RecognitionListener listener) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(
                    activity,
                    mainActivity.getLaunchComponent()
            );
            // The listener is set before startListening so recognition events have somewhere to
            // go. Listening starts at once, and the caller keeps the returned recognizer to stop
            // or destroy it.
            recognizer.setRecognitionListener(listener);
            Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizer.startListening(speechIntent);
            return recognizer;
        }
        return null;
    }
}
