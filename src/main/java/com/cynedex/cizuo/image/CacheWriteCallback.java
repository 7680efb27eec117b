package com.cynedex.cizuo.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.util.BitmapUtils;
import com.cynedex.cizuo.util.FileLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 异步请求图片完成后，有该回调
 * 并将图片写入文件缓存
 */
final class CacheWriteCallback implements ResponseCallback {
    /**
     * State for one download: file and filePath name the same file, one as a File and one as a path.
     */
    final File file;
    final String filePath;
    final int width;
    final int height;
    final ImageView view;
    final WPApplication application;
    final String iamgeUrl;

    CacheWriteCallback(File file, String filePath, int width, int height,
                       ImageView view, WPApplication application, String iamgeUrl) {
        this.file = file;
        this.filePath = filePath;
        this.width = width;
        this.height = height;
        this.view = view;
        this.application = application;
        this.iamgeUrl = iamgeUrl;
    }

    @Override
    public void onSuccess(byte[] result) {
        // Runs on the main thread. The file is written first because the bitmap is decoded from
        // it, scaled to width and height. Any exception is printed and the file removed, and the
        // view then keeps its old image.
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
            os.write(result, 0, result.length);
            os.flush();
            os.close();

            Bitmap bitmap = BitmapUtils.decodeSampledFile(filePath, width, height);
            if (this.view != null) {
                this.view.setImageBitmap(bitmap);
            }
            this.application.putBitmap(iamgeUrl, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    @Override
    public void onFailure(byte[] result) {
        // result holds HttpUtil's failure marker, so this logs a short text.
        FileLogger.logError(ImageCache.class.getSimpleName()+":"+new String(result));
    }
}
