/*
 * Drives the home page's scan button into the QR scanner overlay under Robolectric with native
 * graphics, so a QR code drawn into a real bitmap can be decoded. A camera is added to the shadow
 * camera manager only in the tests that need one. openScanner taps the button and finds the
 * scanner in the cover layout, and pickCode answers the scanner's image picker with a PNG holding
 * a code. The tests then check each outcome of the decoded text: a URL opened in a new tab, a URL
 * waiting for Go, plain text with Copy only, the message shown without a camera, and the scanner's
 * threads ending on close.
 */
package me.sysavan.kitebrowser.ui;

import static me.sysavan.kitebrowser.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import app.TestApp;
import app.browser.preference.BrowserPreferences;
import app.text.crypto.QrCodes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

/**
 * Issue 13, QR scan: from the home page's scan button to the scanner overlay, its camera, and a
 * code decoded from a picked picture (ZXing needs real pixels, hence native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanJobsTest {

    @Before
    public void setUp() {
        // Set before the activity starts, so the policy dialog does not cover the home page.
        BrowserPreferences.getInstance().setPolicyDialog(true);
    }

    @After
    public void tearDown() {
        // Cameras added by addCamera live in the shadow camera manager, so it is reset with the
        // test application to keep one test's camera out of the next.
        ShadowCameraManager.reset();
        TestApp.reset();
    }

    private static void addCamera() {
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Camera id "0" with empty characteristics is enough for the scanner to find and open a
        // camera.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    private static QrCodeScanFragment scanner(MainActivity activity) {
        // The scanner shows in the cover layout; anything else there, or nothing, gives null,
        // which the tests use to tell that the scanner has closed.
        Fragment top = activity.getFragmentManager().findFragmentById(R.id.layout_cover);
        return top instanceof QrCodeScanFragment ? (QrCodeScanFragment) top : null;
    }

    /** Taps the home page's scan button with the camera already allowed. */
    private static QrCodeScanFragment openScanner(MainActivity activity) {
        // The scan button sits in the current tab's view, which is the home page at start.
        activity.getCurrentTab().getView().findViewById(R.id.iv_scan).performClick();
        idle();
        return scanner(activity);
    }

    /** Taps "pick image" and answers the picker with a picture holding a QR code of text. */
    private static void pickCode(MainActivity activity, QrCodeScanFragment scanner, String text) throws Exception {
        scanner.getView().findViewById(R.id.ib_pick).performClick();
        // The pick button starts a chooser for a result; the intent it wraps must be an image
        // pick.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A 330-pixel white square with the code drawn 40 pixels in from the top left, so the code
        // has a white margin on those sides at least.
        Bitmap picture = Bitmap.createBitmap(330, 330, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(QrCodes.generateQrCode(text, null), 40, 40, null);
        // Written to the cache directory as PNG at full quality and handed back as a file URI, as
        // a picker would return it.
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the chooser with RESULT_OK and the file's URI; idle runs what the result posts
        // to the main looper.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void scanFromTheHomePageOpensAPickedCodesUrlInANewTab() throws Exception {
        // Added before the activity starts, so the camera exists when the scanner looks for one.
        addCamera();
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        // Robolectric's PackageManager.checkPermission grants the app's own manifest permissions,
        // so the tab's camera request runs its action at once.
        QrCodeScanFragment scanner = openScanner(activity);
        assertNotNull(scanner);

        // The first camera opens on the camera thread and waits for the preview surface.
        TextureView preview = scanner.getView().findViewById(R.id.qr_scan);
        // Polls up to 250 times at 20 ms, about five seconds, because the camera opens on its own
        // thread and the listener is set from there.
        for (int i = 0; i < 250 && preview.getSurfaceTextureListener() == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(preview.getSurfaceTextureListener());

        pickCode(activity, scanner, "https://qr.example/page");

        // Auto skip is not switched off in this test, so a decoded URL closes the scanner at once.
        assertNull(scanner(activity));
        // The tab count goes from 1 to 2: the URL opened in a new tab, which is now the current
        // one and not incognito.
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.tv_tab_count));
        TabFragment tab = activity.getCurrentTab();
        assertFalse(tab.isIncognito());
        assertEquals("https://qr.example/page", shadowOf(MainActivityTest.webView(tab)).getLastLoadedUrl());
    }

    @Test
    public void withAutoSkipOffAUrlWaitsForGo() throws Exception {
        // Set before the activity starts, so the scanner reads auto skip as off.
        BrowserPreferences.getInstance().setScanAutoSkip(false);
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        QrCodeScanFragment scanner = openScanner(activity);
        pickCode(activity, scanner, "https://qr.example/go");

        View root = scanner.getView();
        assertSame(scanner, scanner(activity));
        assertEquals("https://qr.example/go", text(root, R.id.tv_message));
        // Once a result shows, the torch and pick buttons are hidden and Copy is shown.
        assertEquals(View.GONE, root.findViewById(R.id.ib_light).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ib_pick).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_copy).getVisibility());
        // Go closes the scanner and the URL loads in the current tab.
        root.findViewById(R.id.btn_go).performClick();
        idle();

        assertNull(scanner(activity));
        assertEquals("https://qr.example/go", shadowOf(MainActivityTest.webView(activity.getCurrentTab())).getLastLoadedUrl());
    }

    @Test
    public void textStaysOnScreenWithCopyOnly() throws Exception {
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        QrCodeScanFragment scanner = openScanner(activity);
        // Plain text, not a URL, so the scanner stays open even with auto skip left on.
        pickCode(activity, scanner, "kite string");

        View root = scanner.getView();
        assertSame(scanner, scanner(activity));
        assertEquals("kite string", text(root, R.id.tv_message));
        // Plain text offers no Go button.
        assertEquals(View.GONE, root.findViewById(R.id.btn_go).getVisibility());
        root.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("kite string", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The tab count stays at 1: copying opens nothing.
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.tv_tab_count));
    }

    @Test
    public void withoutACameraTheScannerSaysSoAndTheTorchDoesNothing() {
        // No camera is added here, so the scanner finds none.
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        QrCodeScanFragment scanner = openScanner(activity);
        View root = scanner.getView();
        assertEquals("Camera not found...", text(root, R.id.tv_message));

        // Tapping the torch without a camera leaves the scanner open and the pick button still
        // shown.
        root.findViewById(R.id.ib_light).performClick();
        idle();
        assertSame(scanner, scanner(activity));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ib_pick).getVisibility());
    }

    @Test
    public void closingTheScannerEndsItsThreads() throws Exception {
        addCamera();
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        // Threads with the scanner's names that exist before opening are set aside, so only those
        // this scanner starts are checked.
        List<Thread> earlier = scannerThreads();
        assertNotNull(openScanner(activity));
        List<Thread> threads = scannerThreads();
        threads.removeAll(earlier);
        // Opening the scanner starts exactly two threads with those names.
        assertEquals(2, threads.size());

        activity.onBackPressed();
        idle();

        assertNull(scanner(activity));
        for (Thread thread : threads) {
            // Each thread gets up to five seconds to end after back closes the scanner; the
            // thread's name is the failure message.
            thread.join(5000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }

    private static List<Thread> scannerThreads() {
        List<Thread> threads = new ArrayList<>();
        // getAllStackTraces covers every live thread, and the scanner's threads are picked out by
        // name only.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("qr_code") || thread.getName().equals("decode_thread")) {
                threads.add(thread);
            }
        }
        return threads;
    }
}
