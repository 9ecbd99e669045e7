/*
 * Encodes text into a 250 by 250 QR bitmap, optionally with a logo drawn over it. It decodes QR
 * text either from a Bitmap or from the next YUV_420_888 frame of an ImageReader, using the ZXing
 * writer and reader. The frame path first copies the image planes into one tightly packed byte
 * array. The leading width*height bytes of that array are the luminance that
 * PlanarYUVLuminanceSource reads. Both decoders use the TRY_HARDER hint and return null when no
 * code is found.
 */
package app.text.crypto;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具
 */
public class QrCodes {
    /**
     * 生成二维码
     */
    public static Bitmap generateQrCode(String text, @Nullable Bitmap logo) {
        final int WIDTH = 250;
        final int HEIGHT = 250;
        BitMatrix bitMatrix;
        QRCodeWriter writer = new QRCodeWriter();
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // No quiet-zone border is added beyond whatever space is left over when the modules
            // are scaled to 250 px.
            hints.put(EncodeHintType.MARGIN, 0);
            bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, WIDTH, HEIGHT, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[WIDTH * HEIGHT];
        int LOGO_WIDTH = 0;
        int LOGO_HEIGHT = 0;
        if (logo != null) {
            LOGO_WIDTH = logo.getWidth();
            LOGO_HEIGHT = logo.getHeight();
        }
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                // logo 的左上角位于二维码中心点
                if (x >= WIDTH / 2 && x < WIDTH / 2 + LOGO_WIDTH && y >= HEIGHT / 2 && y < HEIGHT / 2 + LOGO_HEIGHT) {
                    int pixel = logo.getPixel(x - WIDTH / 2, y - HEIGHT / 2);
                    // A pixel value of 0 is fully transparent black, so such logo pixels take the
                    // QR module colour beneath them; only visible logo pixels replace the code.
                    if (pixel == 0 && !bitMatrix.get(x, y)) {
                        pixel = Color.WHITE;
                    } else if (pixel == 0 && bitMatrix.get(x, y)) {
                        pixel = Color.BLACK;
                    }
                    pixels[y * WIDTH + x] = pixel;
                } else {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * WIDTH + x] = Color.BLACK;
                    } else {
                        pixels[y * WIDTH + x] = Color.WHITE;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        return bitmap;
    }

    private static byte[] yuvPlanesToBytes(int width, int height, Image.Plane[] planes) {
        final int imageFormat = ImageFormat.YUV_420_888;
        //预先分配byte[]空间
        byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(imageFormat) / 8];
        int offset = 0;
        // One row buffer, sized to the Y plane's row stride, is reused for the strided copies of
        // every plane.
        byte[] rowData = new byte[planes[0].getRowStride()];
        //分别取yuv数据
        for (int i = 0; i < planes.length; ++i) {
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            //uv图像宽高大小是y的1/2
            int w = i == 0 ? width : width / 2;
            int h = i == 0 ? height : height / 2;
            // This is 12 / 8, which is 1 in integer arithmetic, so the packed branch is taken when
            // a plane's samples sit next to each other.
            int bytesPerPixel = ImageFormat.getBitsPerPixel(imageFormat) / 8;
            for (int row = 0; row < h; ++row) {
                if (pixelStride == bytesPerPixel) {
                    //连续储存,将对应行y分量字节数取出
                    int length = w * bytesPerPixel;
                    buffer.get(data, offset, length);
                    //添加的bytebuffer可能大于实际图像的buffer
                    if (h - row != 1) {
                        // Skips the stride padding after each row except the last, where the
                        // buffer may end right after the pixels.
                        buffer.position(buffer.position() + rowStride - length);
                    }
                    offset += length;
                } else {    //非连续储存pixelStride>bytesPerPixel;
                    if (h - row == 1) { //最后一行
                        buffer.get(rowData, 0, width - pixelStride + 1);
                    } else {
                        buffer.get(rowData, 0, rowStride);
                    }
                    // With a pixelStride of 2, as with interleaved chroma, only every second byte
                    // of the row belongs to this plane, so col 3 reads rowData[6].
                    for (int col = 0; col < w; ++col) {
                        data[offset++] = rowData[col * pixelStride];
                    }
                }
            }
        }
        return data;
    }

    /**
     * 找出图像中的二维码，有时会失败，需进行图像预处理
     */
    public static String decodeQrFromBitmap(Bitmap bitmap) {
        QRCodeReader reader = new QRCodeReader();
        // pixels[] saves the argb colour
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        HybridBinarizer binarizer = new HybridBinarizer(source);
        BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
        String result = null;
        try {
            Map<DecodeHintType, Object> hints = new HashMap<>();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // Any failure is caught and leaves result null, including no code found, a checksum
            // error or a format error.
            result = reader.decode(binaryBitmap, hints).getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decodeQrFromReader(ImageReader reader) {
        // acquireNextImage takes one of the reader's limited image slots. The finally block below
        // hands it back even when decoding throws; otherwise later acquires fail once maxImages
        // are held.
        Image image = reader.acquireNextImage();
        Image.Plane[] planes = image.getPlanes();
        byte[] data = yuvPlanesToBytes(reader.getWidth(), reader.getHeight(), planes);
        QRCodeReader qrReader = new QRCodeReader();
        // Only the luminance bytes at the front of data are read. The crop covers the whole frame,
        // and false means no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, reader.getWidth(), reader.getHeight(), 0, 0, reader.getWidth(), reader.getHeight(), false);
        HybridBinarizer binarizer = new HybridBinarizer(source);
        BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
        String result;
        try {
            Map<DecodeHintType, Object> hints = new HashMap<>();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            result = qrReader.decode(binaryBitmap, hints).getText();
        } catch (Exception ex) {
            result = null;
        } finally {
            // 要点：必须关闭
            image.close();
        }
        return result;
    }
}
