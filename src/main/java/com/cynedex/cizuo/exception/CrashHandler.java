/*
 * Handles uncaught exceptions for the whole process. init records the context and the log folder,
 * keeps the previous default handler and installs this singleton in its place. On a crash,
 * uncaughtException shows a toast on a separate thread and gathers package and Build fields into
 * the shared info map. It then writes them with the stack trace to a timestamped .log file in
 * external storage, tries to upload and delete every .log file there, and finally sleeps and kills
 * the process. sendPreviousReports runs the same upload step at startup and needs init first,
 * since it reads context and crashDir.
 */
package com.cynedex.cizuo.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.cynedex.cizuo.util.AlertHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * 异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly when the class loads and never reassigned, so getInstance never returns
     * null.
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的UncaughtException处理类
    /**
     * 程序的Context对象
     */
    Context context;
    /**
     * Holds string values keyed by Build field name, versionName or versionCode. collectDeviceInfo
     * fills it and saveCrashInfo writes it out; entries stay between calls and later collections
     * overwrite them.
     */
    private Map info = new HashMap();
    /**
     * 用于格式化日期,作为日志文件名的一部分
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * 保存异常日志的目录
     */
    private File crashDir;

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Sends params as an x-www-form-urlencoded POST body and returns the response text decoded as
     * UTF-8. Connection and I/O failures propagate as IOException. Keys are written as they are
     * and only values are encoded, so the pair k to "a b" becomes "k=a+b".
     */
    public static String post(String path, Map params, String encode) throws IOException {
        StringBuilder sb = new StringBuilder();
        DataOutputStream dos = null;
        HttpURLConnection conn = null;
        InputStream is = null;

        if (params != null && !params.isEmpty()) {
            for (Object obj : params.entrySet()) {
                Map.Entry entry = (Map.Entry) obj;
                sb.append((String) entry.getKey()).append("=");
                sb.append(URLEncoder.encode((String) entry.getValue(), encode)).append("&");
            }

            // Removes the trailing '&' left by the loop, so "a=1&b=2&" becomes "a=1&b=2". With no
            // params the body stays empty and Content-Length is 0.
            sb.deleteCharAt(sb.length() - 1);
        }

        // Uses the platform default charset, and the Content-Length set below is the length of
        // these bytes.
        byte[] entity = sb.toString().getBytes();
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(50000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(entity.length));

            // On releases before Froyo (API 8), connection reuse is turned off through the
            // system-wide keepAlive property.
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
                System.setProperty("http.keepAlive", "false");
            }

            // Writing the body opens the connection, and reading the input stream next waits for
            // the response, within the 10 s connect and 50 s read limits.
            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(entity);
            is = conn.getInputStream();
            return new String(readStream(is, null));
        } finally {
            // Runs on both return and exception. The connection is dropped before its streams are
            // closed, and close errors are only printed.
            if (conn != null) {
                conn.disconnect();
            }

            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取网络流，返回数据
     *
     * @param is InputStream
     * @param encode String
     * @return String
     */
    private static String readStream(InputStream is, String encode) {
        String result = "";
        if (encode == null) {
            encode = "UTF-8";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            // Copies in 1 KB chunks until read reports end of stream. A read error is printed, and
            // the bytes read so far are still decoded.
            while ((len = bis.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                bis.close();

            } catch (IOException e) {
            }
        }

        try {
            // An unsupported charset name leaves the result as the empty string.
            result = new String(baos.toByteArray(), encode);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** 上传错误报告 */
    private void uploadFile(File file) {
        // Reads the report line by line and joins the lines without separators. A missing file
        // returns early. Any exception from post is printed and swallowed, so sendCrashReports
        // deletes the file either way.
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String tmp = null;
        StringBuffer strBuffer = new StringBuffer();

        try {
            while ((tmp = br.readLine()) != null) {
                strBuffer.append(tmp);
            }
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        String content = strBuffer.toString();

        Map<String, String> params = new HashMap<>();
        try {
            CrashHandler.post(uploadUrl, params, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String uploadUrl = "xxx/xxxx/xxxx";

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @param ex 异常类型
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        // A null throwable is reported as not handled, which is the only case in which
        // uncaughtException can forward to the previous handler.
        if (ex == null) {
            return false;

        }

        // Started before the slower collection, write and upload steps so the message can show
        // while they run.
        new ToastThread(this).start();

        // 收集设备参数信息
        collectDeviceInfo(context);

        // 保存日志文件
        saveCrashInfo(ex);

        // 发送错误报告到服务器
        sendCrashReports(context);

        return true;
    }

    /** 保存错误信息到文件中 */
    private String saveCrashInfo(Throwable ex) {
        // Builds the report as key=value lines from info, followed by the stack traces of ex and
        // of each cause down its chain.
        StringBuffer sb = new StringBuffer();
        for (Object obj : info.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();

        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            // The name joins the formatted time and the millisecond count, as in
            // crash-yyyy-MM-dd-HH-mm-ss-<millis>.log, so two crashes in the same second still get
            // different files.
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            String fileName = "crash-" + time + "-" + timestamp + ".log";

            // The file is written only when external storage is mounted.
            if (isExternalStorageMounted()) {
                File filesDir = context.getExternalFilesDir("");

                // The same folder that init set, which listCrashFiles reads.
                crashDir = new File(filesDir, "/crash/");

                if (!crashDir.exists()) {
                    crashDir.mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(new File(crashDir, fileName));
                fos.write(sb.toString().getBytes());
                fos.close();
            }

            return fileName;

        } catch (Exception e) {
            // Any failure while creating or writing the file is logged, and the method then
            // returns null.
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }

        return null;
    }

    /**
     * Returns true only for the MEDIA_MOUNTED state, so read-only or absent media give false.
     */
    public static boolean isExternalStorageMounted() {
        boolean result = false;
        String storageState = Environment.getExternalStorageState();

        if (storageState != null && Environment.MEDIA_MOUNTED.equals(storageState)) {
            result = true;
        }

        return result;
    }

    /**
     * crashDir is set by init; only names ending in ".log" are listed.
     */
    private String[] listCrashFiles(Context ctx) {
        LogFileFilter filter = new LogFileFilter(this);
        // File.list returns null when crashDir does not exist or cannot be read, and callers check
        // for that.
        return crashDir.list(filter);
    }

    /** 在程序启动时候, 可以调用此方法发送以前没有发送的报告 */
    private void sendCrashReports(final Context ctx) {
        // Runs only when AlertHelper reports a network; otherwise the files stay for a later call.
        // The check uses the context field rather than ctx.
        if (AlertHelper.isNetworkAvailable(context)) {

            String[] crFiles = listCrashFiles(ctx);

            if (crFiles != null && crFiles.length > 0) {
                // The TreeSet sorts the names. Because they share the crash- prefix and a
                // zero-padded yyyy-MM-dd-HH-mm-ss stamp, text order is oldest first; for example,
                // a name with month 09 sorts before one with month 10.
                TreeSet<String> sortedFiles = new TreeSet<String>();

                sortedFiles.addAll(Arrays.asList(crFiles));

                for (String fileName : sortedFiles) {
                    File cr = new File(crashDir, fileName);

                    // Each file is deleted after its upload attempt, whether or not the post
                    // succeeded.
                    uploadFile(cr);

                    // 将上传的日志文件删除
                    cr.delete();
                }
            }
        }
    }

    /** 初始化 */
    public void init(Context ctx) {
        // Must run before any crash or sendPreviousReports, because both read context and
        // crashDir.
        this.context = ctx;
        crashDir = new File(ctx.getExternalFilesDir(""), "/crash/");
        // Keeps whichever handler was installed before, so it can be used when handleException
        // declines.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so only that case can reach the
        // saved handler. Every other path, including a null throwable with no saved handler, ends
        // in the pause and the process kill.
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);

        } else {
            try {
                // The 3 s pause gives the toast time to appear before the process ends.
                Thread.sleep(3000);

            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }

            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            // Reached only if killProcess has not already ended the process.
            System.exit(1);
        }
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx 上下文
     */
    public void collectDeviceInfo(Context ctx) {
        // Stores the app's versionName, or the text "null" when it is missing, and its versionCode
        // as a string.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);

            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";

                info.put("versionName", versionName);
                info.put("versionCode", versionCode);
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }

        // Reads every field declared on Build reflectively with a null receiver. A field whose
        // read fails, for example a null value whose toString throws, is logged and skipped
        // without stopping the loop.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                info.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));

            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    public void sendPreviousReports() {
        // Runs the same upload pass as after a crash, using the context saved by init.
        sendCrashReports(context);
    }
}
