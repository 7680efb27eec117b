/*
 * Sends a blocking HTTP request and returns the response body as bytes. On any failure it returns
 * the bytes of the text "connection.connect() failed" instead of throwing, and RequestTask
 * compares against that text to choose its failure callback. Params are form-encoded into the
 * query string for GET or into the body for POST, and headers are copied as request properties.
 */
package com.cynedex.cizuo.image;

import com.cynedex.cizuo.util.FileLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    /**
     * 读取网络流，返回数据
     *
     * @param is InputStream
     * @return byte[]
     * @throws IOException IOException
     */
    private static byte[] readStream(InputStream is) throws IOException {
        // available() only sizes the starting buffer, with a minimum of 1024; the loop reads until
        // end of stream whatever it reports.
        final int size = is.available();
        ByteArrayOutputStream out = new ByteArrayOutputStream(size > 1024 ? size : 1024);
        byte[] buffer = new byte[1024];
        int length = -1;

        while ((length = is.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        out.flush();

        return out.toByteArray();
    }

    public static byte[] request(String url, Map params, String method, String charset, Map headers) {
        byte[] result = null;
        OutputStream os = null;
        BufferedInputStream bis = null;
        HttpURLConnection conn = null;
        String paramsStr = "";

        if (params != null && !params.isEmpty()) {
            StringBuffer sb = new StringBuffer();

            for (Object obj : params.keySet()) {
                String key = (String) obj;
                // Values are turned into text with "" + value, so a null value is sent as "null".
                // Keys are not encoded, and a pair whose charset is unsupported is skipped.
                String value = "" + params.get(key);

                try {
                    sb.append(key).append("=").append(URLEncoder.encode(value, charset)).append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Removes the trailing '&', so pairs a=1 and b="x y" give "a=1&b=x+y". Pair order
            // follows the map's iteration order.
            paramsStr = sb.deleteCharAt(sb.length() - 1).toString();
        }

        String requestUrl = url;

        // method must be non-null and is compared case-sensitively. GET with no params still
        // appends "?", giving "url?".
        if (method.equals("GET")) {
            requestUrl = requestUrl + "?" + paramsStr;
        }

        try {
            URL target = new URL(requestUrl);
            conn = (HttpURLConnection) target.openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);

            // 准备发送head数据
            if (headers != null && !headers.isEmpty()) {

                for (Object obj : headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) obj;
                    conn.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }

            // The POST body is written before connect(); getOutputStream already opens the
            // connection.
            if (method.equals("POST")) {
                conn.setDoOutput(true);
                os = conn.getOutputStream();
                os.write(paramsStr.getBytes());
            }

            conn.connect();
            int code = conn.getResponseCode();

            // Any status other than 200, including other 2xx codes, is logged and returned as the
            // failure text.
            if (code != HttpURLConnection.HTTP_OK) {
                FileLogger.logError("responseCode = " + code);
                result = "connection.connect() failed".getBytes();
            } else {
                bis = new BufferedInputStream(conn.getInputStream());
                result = readStream(bis);
            }
        } catch (Exception e) {
            // Any exception, from building the URL to reading the body, ends as the same failure
            // text.
            result = "connection.connect() failed".getBytes();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }

}
