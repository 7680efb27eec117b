/*
 * Downloads one file into the app's external cache directory on a background thread and mirrors
 * its progress in a single status-bar notification. A download resumes from a partial ".temp" file
 * by sending an HTTP Range request. onPreExecute builds the notification on the UI thread, and
 * doInBackground then runs downloadFile, which reports each rise in whole percent through
 * publishProgress to updateProgress. onPostExecute passes the resulting File, or null on failure,
 * to notifyDownloadComplete, which shows an install or failure notice and stops the owning
 * service. The later callbacks rely on the manager and builder that onPreExecute creates.
 */
package com.cynedex.cizuo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cynedex.cizuo.util.FileLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

class DownloadTask extends AsyncTask {

    final DownloadService service;
    private NotificationManager notificationManager;

    private NotificationCompat.Builder notificationBuilder;
    /**
     * Every notify call uses this id, so each update replaces the same notification rather than
     * adding one.
     */
    private int notificationId = 7338;
    private String saveDir = "";
    private String fileName = "";
    private int notificationColor;

    public DownloadTask(DownloadService service, String url) {
        this.service = service;
        File cacheDir = service.getApplicationContext().getExternalCacheDir();
        saveDir = cacheDir.getAbsolutePath();
        //获取文件名
        fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationColor = 0xffffffff;
        } else {
            notificationColor = 0xff000000;
        }
    }


    /**
     * Returns the final file, including one that already existed. It returns null when the server
     * does not answer 206 or when a URL, protocol or I/O exception occurs. Only params[0] is read.
     */
    protected File downloadFile(String... params) {
        long time = System.currentTimeMillis();
        //创建保存文件目录
        File fileDir = new File(saveDir);
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }
        //判断文件是否已下载完成
        File file = new File(saveDir, fileName);
        // An existing final file counts as complete and is returned with no request and no check
        // of its contents.
        if (file.exists()) {
            FileLogger.logDebug("AppDownLoadService：文件已存在");
        } else {
            //创建临时文件
            File temp = new File(saveDir, fileName + ".temp");
            //将指针移到上次暂停的位置
            long prePos = temp.length();
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(temp, "rw");
                raf.seek(prePos);
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            InputStream is = null;
            int responseCode = 0;
            HttpURLConnection conn = null;
            try {
                //访问地址
                URL url = new URL(params[0]);
                //创建连接
                conn = (HttpURLConnection) url.openConnection();
                // The saved length is both the write offset and the range start; e.g. a 1,000-byte
                // temp file sends "bytes=1000-".
                conn.setRequestProperty("Range", "bytes=" + prePos + "-");
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                //开始连接
                conn.connect();
                //获取返回值
                responseCode = conn.getResponseCode();
                // Only 206 Partial Content is accepted. A server that ignores Range and replies
                // 200 makes the method return null without writing anything.
                if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    is = conn.getInputStream();
                    //读取数据
                    byte[] buffer = new byte[200 * 1024];
                    int read = -1;
                    //记录总共写入多少数据
                    long total = prePos;
                    //总共需要读取的数据
                    int fileLength = conn.getContentLength();
                    // E.g. with 1,000 bytes saved and a 9,000-byte response, fileLength becomes
                    // 10,000 and total starts at 1,000, so progress begins near 10%.
                    if (prePos != 0) {
                        fileLength += prePos;
                    } else {
                        total = 0;
                    }
                    //记录上次发送的进度
                    int lastProgress = 0;
                    while ((read = is.read(buffer)) != -1) {
                        raf.write(buffer, 0, read);
                        total += read;
                        // Float division keeps the fraction before scaling; e.g. 2,500 of 10,000
                        // gives 25. A value is published only when it exceeds the last one sent,
                        // so each whole percent is reported at most once.
                        int progress = (int) (((float) total / fileLength) * 100);
                        if (lastProgress < progress) { //进度有变化，更新通知条
                            publishProgress(new Integer[]{progress});
                            lastProgress = progress;
                        }
                    }
                    raf.close();
                } else {
                    return null;
                }
                long now = System.currentTimeMillis();
                FileLogger.logDebug("AppDownLoadService：下载完成，用时 " + (now - time) / 1000 + " s");
                file = new File(saveDir, fileName);
                // The temp file takes the final name only after the whole body has been read and
                // written. The returned File points at the final name.
                temp.renameTo(file);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (ProtocolException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on success, failure and the early return alike. The logged code stays 0 if
                // no response was read, and the stream, connection and file are then released.
                FileLogger.logDebug("AppDownLoadService：responseCode = " + responseCode);
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    protected void notifyDownloadComplete(File file) {
        super.onPostExecute(file);
        if (file != null){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.getPath()), "application/vnd.android.package-archive");
            PendingIntent pi = PendingIntent.getActivity(service, 0, intent, 0);
            notificationBuilder.setContentIntent(pi);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            notificationBuilder.setContentText("下载完成，点击安装");
            notificationBuilder.setAutoCancel(true);
            notificationManager.notify(notificationId, notificationBuilder.build());
            FileLogger.logDebug("DownLoadService: stopped. path = " + file.getAbsolutePath());
            service.stopSelf();
        } else {
            notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
            notificationBuilder.setContentText("下载失败");
            notificationBuilder.setAutoCancel(true);
            notificationManager.notify(notificationId, notificationBuilder.build());
            service.stopSelf();
        }
    }

    /**
     * Runs on the UI thread with the single percentage published by downloadFile, and rebuilds the
     * notification under the shared id to update it in place.
     */
    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        notificationBuilder.setContentText("正在下载，已下载 " + values[0] + "%");
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute is given a String[], so the array arrives as one and this cast holds.
        return downloadFile((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyDownloadComplete((File) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        notificationManager = (NotificationManager) service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(service.getApplicationContext());
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setDefaults(0);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentTitle(fileName);
        notificationBuilder.setContentText("正在下载，已下载 0%");
        Intent intent = new Intent();
        PendingIntent pi = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, 0);
        notificationBuilder.setContentIntent(pi);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // publishProgress is only ever given an Integer[], so this cast holds.
        updateProgress((Integer[]) values);
    }
}
