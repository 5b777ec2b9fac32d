/*
 * Builds, converts and stores bitmaps through static helpers that keep no state. QR codes come
 * from a zxing BitMatrix painted pixel by pixel. The timetable footer puts such a code, or a
 * decoded Base64 image, on one canvas with wrapped text. Bitmaps go to text through Base64 and
 * back, and to disk as PNG files named by generateFileName; notifyPic then hands a saved path to
 * the media scanner.
 */
package com.pritatec.art.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Bitmap helpers: QR codes (made by zxing), Base64 images, snapshots, saving to the album.
 */
public class MBitmapUtil {
    /**
     * Side of a generated QR code in pixels.
     */
    private static final int QR_SIZE = 400;

    /**
     * A unique name made of the time to the millisecond and four random digits, e.g.
     * "202401021530451234567".
     */
    public static String generateFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // nextInt(9000) yields 0 to 8999, so the suffix is always 1000 to 9999 and every name has
        // 17 + 4 = 21 digits.
        return time + (1000 + new Random().nextInt(9000));
    }

    /**
     * Writes the bitmap as a PNG into the public Pictures folder and returns the file's path, or
     * null when there is no bitmap or the file can't be written.
     */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs is tried only when the folder is missing; if it still can't be made, there is
        // nowhere to write.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, generateFileName() + ".png");
        // try-with-resources closes the stream on both paths; the quality argument of 100 has no
        // effect because PNG is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("保存图片失败 " + e.getMessage());
            return null;
        }
    }

    /**
     * Has the media scanner index a saved file, so that it shows in the album.
     */
    public static void notifyPic(Context context, String path) {
        if (StringUtil.isEmpty(path)) {
            return;
        }
        // With null MIME types the scanner infers the type from the file extension, and with a
        // null callback nothing reports when the scan is done.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Decodes a Base64 image, with or without a "data:image/png;base64," prefix. Null when it is
     * not an image.
     */
    public static Bitmap stringToBitmap(String string) {
        if (StringUtil.isEmpty(string)) {
            return null;
        }
        try {
            // For a data URI, everything up to the first comma is dropped; with no comma, indexOf
            // gives -1, so the whole string is decoded.
            String data = string.startsWith("data:") ? string.substring(string.indexOf(',') + 1) : string;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * PNG in Base64, the form stringToBitmap reads back.
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the text on one line, and no prefix is added.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The image stored at path, or null when there is none.
     */
    public static Bitmap getDiskBitmap(String path) {
        if (StringUtil.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        // decodeFile returns null for a file that exists but is not an image.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * QR code of content with zxing's standard quiet zone of four modules.
     */
    public static Bitmap createImage(String content) {
        return createImage(content, 4);
    }

    /**
     * QR code of content, black on white, QR_SIZE square, with a quiet zone of margin modules.
     * Null for empty content or content too long for a QR code.
     */
    public static Bitmap createImage(String content, int margin) {
        if (StringUtil.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets Chinese text be encoded; MARGIN is counted in QR modules, not pixels.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.e("二维码生成失败 " + e.getMessage());
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The matrix is copied row by row into an ARGB array at index y * width + x, then set in
        // one call with stride width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The footer of an exported timetable, width pixels wide: the QR code on the left, the remark
     * beside it and the title under the remark. With isMp the code is the server's Base64 image,
     * otherwise it is made from content as a link.
     */
    public static Bitmap createImage(String content, String title, String remark, int width, boolean isMp) {
        // Sizes scale with width. For 1080, padding is 36, the code is a 270 square, the footer is
        // 342 high, and text starts at 342 and wraps within 702. Below a width of 4 the height is
        // 0 and createBitmap throws.
        int padding = width / 30;
        int qrSize = width / 4;
        Bitmap footer = Bitmap.createBitmap(width, qrSize + padding * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(footer);
        canvas.drawColor(Color.parseColor("#f8f8f8"));

        // Margin 1 keeps the generated code's quiet zone thin; a null code leaves its square
        // empty.
        Bitmap qrCode = isMp ? stringToBitmap(content) : createImage(content, 1);
        if (qrCode != null) {
            // A null source rect scales the whole code into the qrSize square.
            canvas.drawBitmap(qrCode, null, new Rect(padding, padding, padding + qrSize, padding + qrSize), null);
        }

        int textLeft = padding * 2 + qrSize;
        int textWidth = width - textLeft - padding;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(width / 28f);
        StaticLayout remarkLayout = new StaticLayout(remark == null ? "" : remark, paint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
        // save and restore undo the translate, so the title below is drawn in footer coordinates.
        canvas.save();
        canvas.translate(textLeft, padding);
        remarkLayout.draw(canvas);
        canvas.restore();

        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(width / 36f);
        // descent is read after the smaller size is set, so the title's lowest point sits on the
        // bottom edge of the code.
        if (!StringUtil.isEmpty(title)) {
            canvas.drawText(title, textLeft, padding + qrSize - paint.descent(), paint);
        }
        return footer;
    }

    /**
     * Draws the whole content of a scroll view, including the part scrolled out of sight.
     */
    public static Bitmap snapshotByScrollView(ViewGroup scrollView, Bitmap.Config config) {
        int height = 0;
        // The height is the sum of the children's heights, so the view must already be laid out; a
        // total of 0 makes createBitmap throw.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, config);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The bitmap with its corners rounded by radius pixels; half the width gives a circle.
     */
    public static Bitmap bimapRound(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as a mask. With SRC_IN the bitmap then keeps only
        // the pixels over that mask, and the ARGB_8888 output leaves the corners transparent.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
