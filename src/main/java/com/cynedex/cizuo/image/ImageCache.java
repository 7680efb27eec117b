/*
 * Serves images from two levels: bitmaps kept by WPApplication under the full URL, and files in
 * the cache directory named after the URL's last path segment. displayImage tries memory, then the
 * file, then starts a RequestTask whose CacheWriteCallback writes the file and stores the decoded
 * bitmap. getCachedBitmap does only the two lookups. A URL must contain ".jpg" or ".png" after its
 * first character; otherwise the error image is shown or null is returned.
 */
package com.cynedex.cizuo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.WPApplication;
import com.cynedex.cizuo.util.BitmapUtils;
import com.cynedex.cizuo.util.FileLogger;

import java.io.File;
import java.util.Arrays;

public class ImageCache {
    /**
     * 缓存中的图片支持的格式后缀
     */
    private static String imageSuffixes[] = new String[]{".jpg", ".png"};

    // Constructor
    private ImageCache() {
    }

    /**
     *  获取缓存的大小
     */
    public static long getCacheSize(Context context) {
        // Adds up the lengths of the entries directly inside the cache directory only.
        long size = 0;
        String targetDir = getCacheDir(context);
        File targetFile = new File(targetDir);
        if (targetFile.exists()) {
            File[] files= targetFile.listFiles();
            for (File file: files) {
                size = size + file.length();
            }
        } else {
            FileLogger.logError("未检查到可用的缓存路径");
        }

        return size;
    }

    /**
     * 取出本地缓存图片
     * @param context 当前上下文
     * @param iamgeUrl 网络图片名
     * @param width 伸缩的宽度
     * @param height 伸缩的高度
     * @return Bitmap
     */
    public static Bitmap getCachedBitmap(Context context, String iamgeUrl, int width, int height) {
        Bitmap bitmapFromCache = null;

        // isEmpty covers both null and "".
        if (TextUtils.isEmpty(iamgeUrl)) {
            FileLogger.logError("iamgeUrl is null");
        } else if (iamgeUrl.indexOf(imageSuffixes[0]) > 0 || iamgeUrl.indexOf(imageSuffixes[1]) > 0) {
            // get the image file's name
            String imageName = iamgeUrl.substring(iamgeUrl.lastIndexOf("/") + 1, iamgeUrl.length());
            // get the file's suffix
            String suffix = imageName.contains(".") ? imageName.substring(imageName.lastIndexOf("."), imageName.length()) : "";
            // The earlier indexOf test is case-sensitive and matches anywhere in the URL, while
            // this one compares the final extension. For ".../img.png?x=1" the first test passes
            // but the suffix ".png?x=1" does not, so a trace is printed and the lookup below still
            // runs.
            if (!Arrays.asList(imageSuffixes).contains(suffix.toLowerCase())) {
                // The exception is caught at once, so it only prints a stack trace and execution
                // goes on.
                try {
                    // 抛出异常，由程序员抛出
                    throw new Exception("ImageFetcher: the image's suffix don't match rules");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            WPApplication application = WPApplication.getInstance();
            // 从缓存取
            if (application.getBitmap(iamgeUrl) != null) {
                bitmapFromCache = application.getBitmap(iamgeUrl);
            } else {  // 从文件取
                // Only the last path segment names the file, so two URLs ending in the same name
                // share one file.
                String filePath = getCacheDir(context) + File.separator + imageName;
                File targetFile = new File(filePath);

                if (targetFile.exists()) {
                    // A file hit is decoded at the given size but not added to the memory cache.
                    bitmapFromCache = BitmapUtils.decodeSampledFile(filePath, width, height);
                }
            }
        } else {
            FileLogger.logError("iamgeUrl is null");
        }

        return bitmapFromCache;
    }

    /**
     * 异步取图标
     * @param iamgeUrl 网络图片名
     * @param view ImageView
     * @param width 伸缩的宽度
     * @param height 伸缩的高度
     */
    public static void displayImage(final Context context, final String iamgeUrl, final ImageView view, final int width, final int height) {
        WPApplication application = WPApplication.getInstance();
        // Null or empty URLs, like URLs without a known extension, get the error image scaled to
        // the requested size.
        if (TextUtils.isEmpty(iamgeUrl)) {
            view.setImageBitmap(BitmapUtils.decodeSampledResource(context.getResources(),
                    R.mipmap.error, width, height));
        } else if (iamgeUrl.indexOf(imageSuffixes[0]) > 0 || iamgeUrl.indexOf(imageSuffixes[1]) > 0) {
            // get the image file's name
            String imageName = iamgeUrl.substring(iamgeUrl.lastIndexOf("/") + 1, iamgeUrl.length());
            // get the file's suffix
            String suffix = imageName.contains(".") ? imageName.substring(imageName.lastIndexOf("."), imageName.length()) : "";

            // Unlike getCachedBitmap, a suffix mismatch stops here and leaves the view unchanged.
            if (!Arrays.asList(imageSuffixes).contains(suffix.toLowerCase())) {
                try {
                    // 抛出异常，由程序员抛出
                    throw new Exception("ImageFetcher: the image's suffix don't match rules");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (application.getBitmap(iamgeUrl) != null && view != null) {
                // 从缓存取
                view.setImageBitmap(application.getBitmap(iamgeUrl));
            } else {
                // 从文件取
                final String filePath = getCacheDir(context) + File.separator + imageName;
                File targetFile = new File(filePath);

                // A file hit is shown directly and is not added to the memory cache.
                if (targetFile.exists()) {
                    view.setImageBitmap(BitmapUtils.decodeSampledFile(filePath, width, height));
                } else {
                    // 从网络取
                    RequestTask task = new RequestTask(null, "GET");
                    // The callback writes the download to targetFile and shows it. With null
                    // params, HttpUtil adds a trailing '?' to the GET URL.
                    task.setCallback(new CacheWriteCallback(targetFile, filePath, width, height, view, application, iamgeUrl));

                    // Newer releases run plain execute tasks one at a time, so above Honeycomb the
                    // thread-pool executor is named to let downloads overlap.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                        task.execute(iamgeUrl);
                    } else {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, iamgeUrl);
                    }
                }
            }
        } else {
            view.setImageBitmap(BitmapUtils.decodeSampledResource(context.getResources(),
                    R.mipmap.error, width, height));
        }
    }

    /**
     * 清除缓存
     * @return boolean
     */
    public static boolean clearCache(Context context) {
        boolean result = false;
        String targetDir = getCacheDir(context);
        File targetFile = new File(targetDir);

        if (targetFile.exists()) {
            File[] files= targetFile.listFiles();
            for (File file: files) {
                // result keeps only the last delete's outcome, so an empty or missing directory
                // returns false.
                result = file.delete();
            }
        } else {
            FileLogger.logError("未检查到可用的缓存路径");
        }

        return result;
    }

    /**
     * 获取图片在文件系统中缓存的本地路径
     * @param context 当前上下文
     */
    private static String getCacheDir(Context context) {
        String targetPath;
        // Chooses the external cache dir when storage is mounted and the internal one otherwise.
        // Size, clear and image paths all come through here, so they point at the same folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // SD卡存在
            targetPath = context.getExternalCacheDir().getAbsolutePath();
        } else {
            // SD卡不存在
            targetPath = context.getCacheDir().getAbsolutePath();
        }

        return targetPath;
    }
}
