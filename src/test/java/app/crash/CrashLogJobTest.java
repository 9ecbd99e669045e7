/*
 * Checks the crash log written when a thread ends with an exception nothing catches. The file
 * cache/crash must start with the thread's name, the message and the first stack frame, and must
 * hold SDK_INT and RELEASE lines. There is no @Config(application = ...) here, so Robolectric
 * builds the manifest's application, which installs CrashHandler. tearDown's reset removes it
 * again.
 */
package app.crash;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import app.TestApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crash log: KiteApplication installs CrashHandler at start; an exception no code catches ends in
 * cache/crash.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogJobTest {

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void anUncaughtExceptionIsWrittenWithTheDeviceDetailsToCacheCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("tab state lost");
        }, "kite-worker");
        thread.start();
        // join returns only after the thread has died, so the uncaught exception has already
        // reached the default handler when the file is read.
        thread.join();

        String log = new String(Files.readAllBytes(new File(app.getCacheDir(), "crash").toPath()), StandardCharsets.UTF_8);
        // The first frame is this test's lambda, whose generated method name begins with
        // "lambda$". Passing the log as the message shows the whole file if an assertion fails.
        assertTrue(log, log.startsWith("kite-worker\ntab state lost\n" + CrashLogJobTest.class.getName() + ".lambda$"));
        assertTrue(log, log.contains("\nSDK_INT:" + Build.VERSION.SDK_INT + "\n"));
        assertTrue(log, log.contains("\nRELEASE:" + Build.VERSION.RELEASE + "\n"));
    }
}
