/*
 * Starts MainActivity as Android would, with a launcher intent or a VIEW intent for -Durl. It then
 * drains the main looper and the serial AsyncTask queue. With -Dtype, it opens the address input,
 * types the text and reads the suggestion rows. It prints the tab count, address, URL, title,
 * visible overlays and suggestions, then draws the window's decor view into a PNG at -Dpng, or
 * target/screen.png by default. tearDown resets static state like the other tests.
 */
package me.sysavan.kitebrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.sysavan.kitebrowser.ui.MainActivity;
import me.sysavan.kitebrowser.ui.TabFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's run command, not part of the normal test run (its name matches no test pattern):
 * {@code mvn -q -B test -Dtest=RunApp [-Durl=https://...] [-Dpng=FILE]}. Robolectric builds
 * KiteApplication and MainActivity as Android starts them, with the URL as a VIEW intent when one is
 * given; the main looper settles; then it prints what the screen holds and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void run() throws Exception {
        // An empty value, the default, means no URL was given, so the app starts as the launcher
        // would start it.
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs everything already posted to the main thread, so the work the activity queued at
        // start is in flight before the marker below is queued.
        shadowOf(Looper.getMainLooper()).idle();
        // AsyncTasks run one after another: a marker queued behind them tells when the update check is done.
        CountDownLatch tasksDone = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time in the order queued, so this marker counts down
        // only after every AsyncTask queued before it. The await result is ignored, so a task
        // stuck past 30 s lets the run continue instead of failing.
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        tasksDone.await(30, TimeUnit.SECONDS);
        // Applies the results the finished tasks posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // -Dtype=TEXT taps the address and types TEXT; the suggestion task runs as one more AsyncTask.
        String typed = System.getProperty("type", "");
        List<String> suggestions = new ArrayList<>();
        if (!typed.isEmpty()) {
            // Tapping the title shows the editable input, which exists only after the looper has
            // run the click's effects.
            activity.findViewById(R.id.tv_title).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) activity.findViewById(R.id.et_input)).append(typed);
            CountDownLatch suggested = new CountDownLatch(1);
            // The same trick again: this marker waits for the suggestion task that typing queued.
            AsyncTask.SERIAL_EXECUTOR.execute(suggested::countDown);
            suggested.await(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = activity.findViewById(R.id.list_suggest);
            // getView with a null convertView builds a new row for each position, so the rows are
            // read even if the ListView has not laid them out.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                suggestions.add(((TextView) row.findViewById(R.id.tv_text)).getText().toString());
            }
        }

        TabFragment tab = activity.getCurrentTab();
        TabFragment.PageInfo page = tab.getPageInfo();
        List<String> overlays = new ArrayList<>();
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            // An overlay is any fragment other than a tab that is added and not hidden. "none" is
            // printed when there is none.
            if (!(fragment instanceof TabFragment) && fragment.isAdded() && !fragment.isHidden()) {
                overlays.add(fragment.getClass().getSimpleName());
            }
        }
        System.out.println("tabs:    " + text(activity, R.id.tv_tab_count));
        System.out.println("address: " + text(activity, R.id.tv_title));
        System.out.println("url:     " + tab.getCurrentUrl());
        System.out.println("title:   " + page.title);
        System.out.println("overlay: " + (overlays.isEmpty() ? "none" : String.join(", ", overlays)));
        if (!typed.isEmpty()) {
            System.out.println("suggest: " + String.join(" | ", suggestions));
        }

        View screen = activity.getWindow().getDecorView();
        // The size comes from the qualifiers. 360x640 dp at xhdpi, which is 2 px per dp, gives a
        // 720x1280 px bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, usually the module root under
        // Maven. The printed path is absolute.
        File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen:  " + png);
    }

    private static String text(MainActivity activity, int id) {
        // The view behind the id must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
