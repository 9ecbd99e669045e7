/*
 * Static helpers for keyboard control, display and package lookups, hashing, Base64 images,
 * clipboard, vibration, downloads, intent-fragment parsing, size and host formatting, and favicon
 * loading. Most methods stand alone and work on a Context or View passed in by the caller. Static
 * state is limited to pendingIcons, hashCounter and the hexDigits table. loadFavicon calls
 * setBuiltinSiteIcon, then buildFaviconUrl for the current attempt. It fetches through the
 * caller's OkHttpClient and calls itself with a higher attempt until an image decodes or the
 * attempts run out.
 */
package app.text.crypto;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import me.sysavan.kitebrowser.R;

public class ViewUtils {
    public static void showKeyboard(Context context, View view) {
        InputMethodManager manager
                = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view is focused first because the input method opens for the focused view;
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        view.requestFocus();
        manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void showKeyboardDelayed(Context context, View view) {
        final InputMethodManager manager
                = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and the show request wait 200 ms on the view's message queue, which gives a
        // freshly added view time to attach. The manager is looked up now and used then.
        view.postDelayed(() -> {
            view.requestFocus();
            manager.showSoftInput(view, 0);
        }, 200);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager
                = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window works here, since only its window token is used.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void restartImeInput(View view) {
        InputMethodManager imm
                = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Makes the input method drop its current state for this view and read its editor settings
        // again.
        imm.restartInput(view);
    }

    public static int indexOf(Object[] arr, Object obj) {
        for (int i = 0; i < arr.length; i++) {
            if (obj.equals(arr[i]))
                return i;
        }
        return 0;
    }

    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        // getRealMetrics includes the system bars, so the size is the whole screen rather than the
        // app area.
        display.getRealMetrics(metrics);
        return metrics;
    }

    public static long getVersionCode(Context ctx) {
        long versionCode = 0;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            // From API 28 the long code is read, which also carries the major version in its upper
            // 32 bits; older devices have only the int field. A failed lookup leaves 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Activity context) {
        String versionName = "";
        try {
            final String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // A failed lookup leaves the empty string.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the platform's own status_bar_height dimension by name; an id of 0 means the
        // resource was not found.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // 设备没有状态栏
        if (id <= 0) {
            return 0;
        }

        return resources.getDimensionPixelSize(id);
    }

    public static float dpToPx(Context context, int dp) {
        // Not rounded: 16 dp at density 2.75 gives 44.0 and 15 dp gives 41.25, so callers cast or
        // round as they need.
        return dp * context.getResources().getDisplayMetrics().density;
    }


    private static boolean setBuiltinSiteIcon(ImageView imageView, String host) {
        // Plain substring tests, so they match a bare host or a whole URL, which is what
        // loadFavicon passes. A match sets a bundled drawable.
        if (host.contains("taobao.com")) {
            imageView.setImageResource(R.drawable.taobao);
            return true;
        } else if (host.contains("jd.com")) {
            imageView.setImageResource(R.drawable.jd);
            return true;
        }
        return false;
    }

    /**
     * 获取各种格式的icon
     */
    private static String buildFaviconUrl(String url, int attempt) {
        // Attempts 0, 1, 2 pick .ico, .png, .jpg; any other value returns null. That null ends
        // the retry chain in loadFavicon. One leading "m." is stripped from the host. A parse
        // failure or null host also returns null.
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host.startsWith("m.")) {
                // Because startsWith just matched, the first "m." found by replaceFirst is the
                // leading one.
                host = host.replaceFirst("m\\.", "");
            }
            String newUrl = null;
            if (attempt == 0) {
                newUrl = String.format("%s://%s/favicon.ico", uri.getScheme(), host);
            } else if (attempt == 1) {
                newUrl = String.format("%s://%s/favicon.png", uri.getScheme(), host);
            } else if (attempt == 2) {
                newUrl = String.format("%s://%s/favicon.jpg", uri.getScheme(), host);
            }

            return newUrl;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Upper-case hex characters indexed by a 4-bit value, used by md5Hex.
     */
    public static char[] hexDigits = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5Hex(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            // Create Hex String
            char str[] = new char[16 * 2];
            int k = 0;
            for (byte b : messageDigest) {
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shared by every thread that calls currentTimeHash; incrementAndGet hands each call its own
     * number without locking.
     */
    private static final AtomicLong hashCounter = new AtomicLong();

    /**
     * The counter keeps two calls in the same millisecond apart.
     */
    public static String currentTimeHash() {
        return md5Hex(System.currentTimeMillis() + "-" + hashCounter.incrementAndGet());
    }

    public static String encodeBitmapToBase64(Bitmap bitmap) {
        // Stays null for a null bitmap or when an IOException is caught.
        String encode = null;
        ByteArrayOutputStream bos = null;
        if (bitmap != null) {
            try {
                bos = new ByteArrayOutputStream();
                // JPEG has no alpha channel, so transparent areas lose their transparency; quality
                // 100 keeps compression loss lowest.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();

                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // written bytes and the second close in finally changes nothing.
                byte[] bitmapByte = bos.toByteArray();
                // Base64.DEFAULT breaks the output into lines; decodeBase64Bitmap reads it back
                // with the same flag.
                encode = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return encode;
    }

    /**
     * 复制文本到剪切板
     */
    public static void copyToClipboard(Context context, String txt) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(
                "kiteBrowser",
                txt
        ));
        // Each copy ends with a confirmation toast, so a caller needs none of its own.
        ToastUtils.showToast(context, context.getString(R.string.copy_successful));
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the pulse is 100 ms at amplitude 100 on the 1 to 255 scale;
            // older versions take only the duration.
            vibrator.vibrate(VibrationEffect.createOneShot(100, 100));
        } else {
            vibrator.vibrate(100);
        }
    }

    public static void downloadFile(Activity activity, String title, String mimeType, String url) {
        // The request is built and enqueued on a new thread, so the call returns at once.
        // DownloadManager then runs the transfer and keeps its notification after completion.
        new Thread(() -> {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The file lands in the public Downloads folder under a subfolder named after the
            // package. The title is passed through toFileName so a slash in it cannot create
            // nested folders.
            String savePath = activity.getPackageName() + "/" + toFileName(title);
            request.setTitle(title)
                    .setMimeType(mimeType)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, savePath)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setVisibleInDownloadsUi(true)
                    .setTitle(title);

            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        }).start();
    }

    public static String toFileName(String title) {
        // String.valueOf turns a null title into "null". Both slash kinds become underscores, so
        // "a/b\c" becomes "a_b_c". The names "." and ".." become "_" and "__" so they cannot refer
        // to a directory.
        String name = String.valueOf(title).replace('/', '_').replace('\\', '_');
        if (name.equals(".") || name.equals("..")) {
            name = name.replace('.', '_');
        }
        return name;
    }

    public static Intent parseIntentFragment(Uri uri) {
        // Reads the fragment as semicolon-separated key=value pairs and applies only scheme,
        // package, action and category. Other keys are skipped, and so is a pair like "package=",
        // which splits to one element.
        String[] parts = uri.getFragment().split(";");
        Intent intent = new Intent();
        for (String part : parts) {
            if (part.contains("=")) {
                String[] kv = part.split("=");
                if (kv.length < 2) {
                    continue;
                }
                switch (kv[0]) {
                    case "scheme":
                        // The scheme from the fragment replaces the URI's own, while the URI's
                        // scheme-specific part is kept as the data.
                        intent.setData(Uri.fromParts(kv[1], uri.getSchemeSpecificPart(), null));
                        break;
                    case "package":
                        intent.setPackage(kv[1]);
                        break;
                    case "action":
                        intent.setAction(kv[1]);
                        break;
                    case "category":
                        intent.addCategory(kv[1]);
                        break;
                    default:
                        break;
                }
            }
        }
        return intent;
    }

    public static String formatFileSize(long length) {
        length = length < 0 ? 0 : length;
        // The thresholds are strict, so exactly 1024 prints "1024.00B" while 1536 gives "1.50KB".
        // Negative sizes are clamped to 0, and the default locale picks the decimal separator.
        if (length > 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fGB", length / 1024F / 1024F / 1024F);
        } else if (length > 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", length / 1024F / 1024F);
        } else if (length > 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", length / 1024F);
        }
        return String.format(Locale.getDefault(), "%.2fB", length / 1F);
    }

    public static String extractHost(String url) {
        try {
            String h = Uri.parse(url).getHost();
            return h.replaceFirst("^www\\.", "")
                    .replaceFirst("^m\\.", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static Bitmap decodeBase64Bitmap(String faviconBase64) {
        // Reverses encodeBitmapToBase64. Invalid Base64 makes Base64.decode throw
        // IllegalArgumentException, and bytes that are not an image make decodeByteArray return
        // null.
        byte[] data = Base64.decode(faviconBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Rect getViewRect(View view, int leftMargin, int topMargin) {
        int[] position = new int[2];
        // Uses screen coordinates plus the measured size, so the view must already be measured;
        // the rect is then shifted by the margins. A view at (10, 50) measuring 100 by 40, with
        // margins 5 and -20, gives (15, 30, 115, 70).
        view.getLocationOnScreen(position);
        Rect rect = new Rect(
                position[0],
                position[1],
                position[0] + view.getMeasuredWidth(),
                position[1] + view.getMeasuredHeight());
        rect.offset(leftMargin, topMargin);
        return rect;
    }

    /**
     * Holds favicon URLs, each with the view it is for, that have a request in flight, so the same
     * view isn't requested the same URL twice at once. Each callback removes its entry before any
     * retry.
     */
    private static final Set<String> pendingIcons = Collections.synchronizedSet(new HashSet<>());

    public static Set getPendingIcons() {
        return pendingIcons;
    }

    public static void loadFavicon(ImageView icon, OkHttpClient client, String url, int attempt) {
        // A built-in match sets a bundled icon and returns before any request or tag change.
        if (setBuiltinSiteIcon(icon, url)) {
            return;
        }

        // The tag records which page the view now shows; the callbacks compare it to url so a view
        // rebound to another page gets no stale result.
        icon.setTag(url);
        // A weak reference keeps an in-flight request from holding the view alive.
        WeakReference<ImageView> weakImage = new WeakReference<>(icon);

        final String iconUrl = buildFaviconUrl(url, attempt);
        // Null means all three file types have been tried or the URL has no usable host, so the
        // view keeps whatever icon it had.
        if (iconUrl == null) {
            return;
        }

        // Keyed by the view as well, so two views of the same site each get their own request.
        final String pendingKey = iconUrl + "@" + System.identityHashCode(icon);
        // add returns false while this view already has this URL in flight, so a repeated call
        // makes no second request.
        if (pendingIcons.add(pendingKey)) {

            // Each failure retries with attempt + 1, trying .ico, .png, then .jpg, and stops when
            // buildFaviconUrl returns null at attempt = 3.
            Request request = new Request.Builder().url(iconUrl).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ViewUtils.getPendingIcons().remove(pendingKey);
                    ImageView image = weakImage.get();
                    // Retries only while the view still exists and still shows this page.
                    if (image != null && url.equals(image.getTag())) {
                        loadFavicon(image, client, url, attempt + 1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ViewUtils.getPendingIcons().remove(pendingKey);
                    ImageView image = weakImage.get();
                    if (image == null || !url.equals(icon.getTag())) {
                        // Closing releases the connection even though the body is never read.
                        response.close();
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body != null) {
                        // decodeStream returns null for a body that is not an image, such as an
                        // HTML error page, and that case moves on to the next file type.
                        Bitmap bmp = BitmapFactory.decodeStream(body.byteStream());
                        body.close();
                        if (bmp == null) {
                            loadFavicon(image, client, url, attempt + 1);
                        } else {
                            // OkHttp runs callbacks on its own threads, so the bitmap is posted to
                            // run on the view's UI thread.
                            image.post(() -> setImage(image, bmp));
                        }
                    } else {
                        loadFavicon(image, client, url, attempt + 1);
                    }
                }

                private void setImage(ImageView view, Bitmap bmp) {
                    view.setImageBitmap(bmp);
                }
            });
        }
    }

    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // The low 24 colour bits are kept and alpha fills the top byte: 0xFF336699 with alpha 128
        // gives 0x80336699.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    public static boolean isUrl(String text) {
        // matches() requires the whole text to be a web URL; a bare host with no scheme also
        // passes, while text with surrounding spaces does not.
        return Patterns.WEB_URL.matcher(text).matches();
    }
}
