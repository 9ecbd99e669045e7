/*
 * Builds and caches the backgrounds drawn behind parts of the home screen from a user picture
 * stored as pic/background.png in the app files directory. saveScreenshot scales a bitmap to a
 * given size, writes it as PNG and records its path in preferences. applyBackgrounds later decodes
 * that file and, for each target view, crops the matching region, overlays a theme tint and blurs
 * it; for the middle view it also rounds the corners. The three crops live in static fields and
 * are reused until clearCache drops them, so clearCache must run after the picture, blur settings
 * or layout change for new crops to be built.
 */
package app.adblock;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;

import app.browser.preference.BrowserPreferences;
import app.text.crypto.ViewUtils;
import app.ui.drag.tint.ForceTintable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.sysavan.kitebrowser.provider.BrowserFileProvider;

public class BackgroundImages
{
    /**
     * Crops cached across calls; applyBackgrounds builds each one only while it is null.
     */
    private static Bitmap blurredBitmap;
    private static Bitmap roundedBitmap;
    private static Bitmap roundedBlurredBitmap;
    public static final String DIR_NAME = "pic";
    public static final String FILE_NAME = "background.png";

    /**
     * 背景模糊
     */
    public static Bitmap blurBitmap(Context context, Bitmap source, int blurRadius, Paint paint)
    {
        // The source is first drawn into an ARGB_8888 copy because the intrinsic blur is created
        // for U8_4, four bytes per pixel. setRadius accepts values above 0 up to 25.
        Bitmap blurred = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurred);
        Rect full = fullRect(blurred);
        canvas.drawBitmap(source, null, full, paint);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, blurred);
        Allocation output = Allocation.createTyped(rs, input.getType());
        blur.setRadius(blurRadius);
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(blurred);
        rs.destroy();
        Bitmap result = Bitmap.createBitmap(full.width(), full.height(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(result);
        canvas.drawBitmap(blurred, fullRect(blurred), fullRect(source), paint);
        // The intermediate copy is recycled. The source bitmap is left untouched and stays owned
        // by the caller.
        blurred.recycle();
        return result;
    }

    public static void clearCache()
    {
        blurredBitmap = null;
        roundedBitmap = null;
        roundedBlurredBitmap = null;
    }

    public static void clearBackgrounds(View... views)
    {
        for (View view : views)
        {
            view.setBackground(null);
        }
    }


    public static Bitmap roundCorners(Bitmap source, float radiusPixel)
    {
        Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rounded rectangle acts as a mask: with SRC_IN, only source pixels inside it are
        // kept. The source is then recycled, so callers must not use it afterwards.
        canvas.drawRoundRect(new RectF(fullRect(source)), radiusPixel, radiusPixel, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        source.recycle();
        return rounded;
    }

    public static String getBackgroundPath(Context context)
    {
        File directory = context.getFilesDir();
        File imageDirectory = new File(directory, DIR_NAME);
        if (!imageDirectory.exists())
            imageDirectory.mkdir();
        File file = new File(imageDirectory, FILE_NAME);
        return file.getPath();
    }

    private static Rect fullRect(Bitmap bitmap)
    {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public static Uri getBackgroundUri(Context context)
    {
        File directory = context.getFilesDir();
        File imageDirectory = new File(directory, DIR_NAME);
        if (!imageDirectory.exists())
            imageDirectory.mkdir();
        File file = new File(imageDirectory, FILE_NAME);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            uri = BrowserFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return uri;
    }

    /**
     * 裁剪背景图并完成模糊
     *
     * @param source        原始背景图
     * @param fullRect      背景图框
     * @param cropRect      背景图显示裁剪区域
     * @param blurredRadius 模糊半径
     * @return 模糊裁剪后的背景图
     */
    private static Bitmap cropAndBlur(Context context,
                                      Bitmap source,
                                      Rect fullRect,
                                      Rect cropRect,
                                      int blurredRadius,
                                      Paint paint)
    {
        Bitmap cropped = Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        // The smaller of the two ratios maps view-area coordinates back to picture pixels.
        // Example: a 1080x2400 picture with a 540x1200 area gives ratio 0.5, so crop
        // (0,100,540,300) reads picture rect (0,200,1080,600) into a 540x200 bitmap.
        float ratioWidth = fullRect.width() * 1f / source.getWidth();
        float ratioHeight = fullRect.height() * 1f / source.getHeight();
        float ratio = Math.min(ratioWidth, ratioHeight);
        Rect inScale = new Rect((int) (cropRect.left / ratio),
                (int) (cropRect.top / ratio),
                (int) (cropRect.right / ratio),
                (int) (cropRect.bottom / ratio));
        // This mutates the caller's rect so its top becomes 0. It runs after inScale is computed,
        // so the area read from the picture is unaffected.
        cropRect.offset(0, -cropRect.top);
        canvas.drawBitmap(source, inScale, fullRect(cropped), paint);

        // A flag of 1 lays a translucent white layer, 2 a translucent black one, and any other
        // value nothing. The layer is drawn before blurring, so it is blurred together with the
        // picture.
        int themeFlag = BrowserPreferences.getInstance().getHomeThemeColor();
        // 根据主题增加一个半透明浮层
        if (themeFlag == 1)
            canvas.drawColor(Color.parseColor("#50FFFFFF"));
        else if (themeFlag == 2)
            canvas.drawColor(Color.parseColor("#50000000"));

        if (blurredRadius == 0)
        {
            // 无模糊
            return cropped;
        }
        else
        {
            return blurBitmap(context, cropped, blurredRadius, paint);
        }
    }

    /**
     * 裁剪背景图并完成模糊（默认模糊半径）
     */
    private static Bitmap cropAndBlurDefault(Context context, Bitmap source, Rect fullRect, Rect cropRect, Paint paint)
    {
        // Uses radius 25, the largest value the intrinsic blur accepts.
        return cropAndBlur(context, source, fullRect, cropRect, 25, paint);
    }

    public static void setTintColor(ViewGroup viewGroup, int color)
    {
        // A ViewGroup child is handled by the recursive call, whose first check tints it when it
        // is ForceTintable, so tintable groups at any depth are covered.
        if (viewGroup instanceof ForceTintable)
        {
            ((ForceTintable) viewGroup).setForceTintColor(color);
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup)
            {
                setTintColor((ViewGroup) childAt, color);
            }
            else if (childAt instanceof ForceTintable)
            {
                ((ForceTintable) childAt).setForceTintColor(color);
            }
        }
    }

    public static void saveScreenshot(Activity activity,
                                      Bitmap source,
                                      int width,
                                      int height)
    {
        // The source is stretched to width by height. The PNG overwrites any earlier background,
        // and the path is stored only if writing raises no IOException.
        Bitmap screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(screenshot);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


        // 绘制全图
        canvas.drawBitmap(source, null, fullRect(screenshot), paint);
        String pic = getBackgroundPath(activity);
        // 存储新生成的图
        File file = new File(pic);

        try (FileOutputStream out = new FileOutputStream(file))
        {
            screenshot.compress(Bitmap.CompressFormat.PNG/*format*/, 100/*quality*/, out/*stream*/);
            BrowserPreferences.getInstance().setBackgroundPath(pic);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static void applyCachedBackground(View view)
    {
        // Nothing is set until applyBackgrounds has built the bottom crop, or after clearCache has
        // dropped it.
        if (roundedBitmap != null)
        {
            view.setBackground(new BitmapDrawable(view.getResources(), roundedBitmap));
        }
    }

    // 设置背景
    public static void applyBackgrounds(View root,
                                        View shadow,
                                        View blurred,
                                        View rounded)
    {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        String backgroundPic = preferences.getBackgroundPath();
        File fileDir = new File(backgroundPic);
        // 背景图文件不存在
        if (!fileDir.exists())
            return;
        Bitmap sourceBackground = BitmapFactory.decodeFile(fileDir.getPath());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Context context = root.getContext();

        // 背景图框
        Rect fullRect = ViewUtils.getViewRect(root, 0, 0);

        // Rects are moved into the root's coordinates. Example: if the root's top is 80, offsetY
        // is -80, so a shadow view whose top is 80 gets top 0.
        int offsetY = -fullRect.top;
        fullRect.offset(0, offsetY);

        int blur = preferences.getBackgroundBlur();
        Resources resources = root.getResources();

        // 上部分模糊区域
        Rect shadowRect = ViewUtils.getViewRect(shadow, 0, offsetY);
        // All later x coordinates are measured from the shadow view's left edge.
        int offsetX = -shadowRect.left;
        shadowRect.offset(offsetX, 0);

        // An empty rect, with zero or negative width or height as for a view not yet laid out,
        // gets no background.
        if (!shadowRect.isEmpty())
        {
            // 顶部背景
            if (blurredBitmap == null)
                blurredBitmap = cropAndBlur(context,
                        sourceBackground,
                        fullRect,
                        shadowRect,
                        blur,
                        paint);
            shadow.setBackground(new BitmapDrawable(resources, blurredBitmap));
        }

        boolean blurNavigationBar = preferences.isBottomBarBlur();
        // 底部区域背景
        Rect maskRect = ViewUtils.getViewRect(rounded, offsetX, offsetY);
        if (!maskRect.isEmpty())
        {
            // When bottom-bar blur is on, radius 25 replaces the user's blur setting.
            if (roundedBitmap == null)
                roundedBitmap = cropAndBlur(context,
                        sourceBackground,
                        fullRect,
                        maskRect,
                        blurNavigationBar ? 25 : blur,
                        paint);
            rounded.setBackground(new BitmapDrawable(resources, roundedBitmap));
        }

        boolean blurInputBox = preferences.isInputBoxBlur();
        if (blurInputBox)
        {
            Rect blurRect = ViewUtils.getViewRect(blurred, offsetX, offsetY);
            if (!blurRect.isEmpty())
            {
                // 中部背景
                if (roundedBlurredBitmap == null)
                    roundedBlurredBitmap = roundCorners(cropAndBlurDefault(context,
                            sourceBackground,
                            fullRect,
                            blurRect,
                            paint), ViewUtils.dpToPx(context, 32));
                blurred.setBackground(new BitmapDrawable(resources, roundedBlurredBitmap));
            }
        }
        else
        {
            // Turning input-box blur off clears this view's background but keeps its cached bitmap
            // for later calls.
            blurred.setBackground(null);
        }

    }

}
