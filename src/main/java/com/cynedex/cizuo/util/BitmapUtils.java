package com.cynedex.cizuo.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class BitmapUtils {

    /**
     * Inputs whose longer side exceeds this many pixels are scaled down before blurring.
     */
    private static final int BLUR_MAX_SIDE = 300;

    /**
     * Decodes the file at no less than reqWidth x reqHeight where the image allows, skipping
     * pixels in powers of two. Null if the file cannot be decoded.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * As decodeSampledFile, for a drawable resource.
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Box-blurs the bitmap with the given radius. Large inputs are scaled down first (the radius
     * with them), so the result may be smaller than src. Only with canReuseInBitmap, a mutable src
     * that needs no scaling is blurred in place; otherwise src is left untouched and the result is
     * a new bitmap.
     */
    public static Bitmap blurBitmap(Bitmap src, int radius, boolean canReuseInBitmap) {
        int scale = (Math.max(src.getWidth(), src.getHeight()) + BLUR_MAX_SIDE - 1) / BLUR_MAX_SIDE;
        Bitmap bitmap;
        if (scale > 1) {
            bitmap = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / scale),
                    Math.max(1, src.getHeight() / scale), true);
            radius = Math.max(1, radius / scale);
        } else if (canReuseInBitmap && src.isMutable()) {
            bitmap = src;
        } else {
            bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] transposed = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows and writes them as columns, so two passes blur both directions
        // and restore the orientation.
        blurRows(pixels, transposed, w, h, radius);
        blurRows(transposed, pixels, h, w, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel of a w x h image with the radius pixels on either side of its row (edge
     * pixels repeat), writing the result transposed into out (h x w).
     */
    private static void blurRows(int[] in, int[] out, int w, int h, int radius) {
        int div = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | b / div;
                int next = in[row + Math.min(x + radius + 1, w - 1)];
                int last = in[row + Math.max(x - radius, 0)];
                a += (next >>> 24) - (last >>> 24);
                r += ((next >> 16) & 0xff) - ((last >> 16) & 0xff);
                g += ((next >> 8) & 0xff) - ((last >> 8) & 0xff);
                b += (next & 0xff) - (last & 0xff);
            }
        }
    }

    /**
     * Draws the activity's window into a new bitmap; without withStatusBar the strip above the
     * visible frame (the status bar) is cut off.
     */
    public static Bitmap captureActivity(Activity activity, boolean withStatusBar) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        if (withStatusBar) {
            return bitmap;
        }
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int top = Math.min(Math.max(frame.top, 0), bitmap.getHeight() - 1);
        if (top == 0) {
            return bitmap;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), bitmap.getHeight() - top);
        bitmap.recycle();
        return cropped;
    }
}
