package me.sysavan.kitebrowser.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.TestApp;
import c.a.c.n.menu.model.KeyedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    public static class Host extends Activity implements SelectGroupDialogFragment.GroupSelectListener {
        final List<String> picked = new ArrayList<>();

        @Override
        public void onGroupSelected(String title, String crafterId) {
            picked.add(title + "|" + crafterId);
        }
    }

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void tappingAGroupRowReachesTheListener() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SelectGroupDialogFragment dialog = SelectGroupDialogFragment.newInstance();
        dialog.show(host.getFragmentManager(), null);
        host.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        ListView list = dialog.binding.list;
        assertTrue(list.getChildCount() > 1);
        View row = list.getChildAt(1);
        KeyedItem group = (KeyedItem) list.getItemAtPosition(1);
        tap(list, row);

        assertEquals(List.of(host.getString(group.code) + "|" + group.name), host.picked);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void sslErrorButtonsDoWhatTheySay() {
        assertEquals(List.of("cancel"), pressSslButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(List.of("proceed"), pressSslButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static List<String> pressSslButton(int which) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<String> calls = new ArrayList<>();
        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("example.com", "Example CA", "20200101000000Z", "20300101000000Z"), "https://example.com/");
        SslErrorDialogFragment dialog = SslErrorDialogFragment.newInstance();
        dialog.setListener(new SslErrorDialogFragment.Listener() {
            @Override
            public void onProceed() {
                calls.add("proceed");
            }

            @Override
            public SslError getSslError() {
                return error;
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show(host.getFragmentManager(), null);
        host.getFragmentManager().executePendingTransactions();
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
        return calls;
    }

    /** A finger down and up on the row, delivered to the list as the window would. */
    private static void tap(ListView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
