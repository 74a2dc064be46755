/*
 * Writes text as a QR code image to a JPEG file. ZXing encodes the content as UTF-8 at
 * error-correction level H into a BitMatrix, which becomes black and white ARGB pixels. An
 * optional logo is drawn in the centre, scaled to a fifth of the width. The result is true only
 * when compression reports success; empty content, encoding or file errors, or failed logo drawing
 * give false.
 */
package com.velrifen.jiaweishi.activity.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * 生成二维码图片工具类
 */
public class QRCodeUtil {

    /**
     * 创建二维码图片并保存为文件
     *
     * @param content  二维码内容
     * @param width    图片宽度
     * @param height   图片高度
     * @param logo     二维码中心的图片（logo），如不需要，请传null
     * @param FilePath 图片保存位置
     * @return 是否保存成功
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String FilePath) {
        if (content == null || "".equals(content)) {
            return false;
        }
        try {
            BitMatrix bitMatrix;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major layout: index = y * width + x, so with width 300 the pixel at x 5, y 2 is
            // index 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A stride equal to width matches the row-major layout of the array.
            bit.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                bit = addLogo(bit, logo);
            }

            // addLogo returns null for a zero-size source or when drawing throws.
            if (bit == null) {
                return false;
            }
            // try-with-resources closes the stream even if compress throws; JPEG quality 100 is
            // the highest setting.
            try (FileOutputStream out = new FileOutputStream(FilePath)) {
                return bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 构建图形，这个图形可以是二维码+logo图形
     *
     * @param src  二维码
     * @param logo 中间小图标
     * @return 合成后的图片，失败时为null
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        // 获取图片的宽和高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // 如果宽或者高为0，返回空
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        // Returning src here ensures logoWidth is never zero in the ratio below.
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // logo宽度缩放为二维码宽度的1/5
        float widthRatio = (float) 1 * srcWidth / 5 / logoWidth;
        // Drawing happens on a new bitmap; src itself is not changed.
        Bitmap ret = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(ret);
            canvas.drawBitmap(src, 0, 0, null);
            // 缩放Logo
            canvas.scale(widthRatio, widthRatio, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            ret = null;
            e.getStackTrace();
        }
        return ret;
    }
}
