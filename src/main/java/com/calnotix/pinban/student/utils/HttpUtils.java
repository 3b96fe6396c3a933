/*
 * Performs blocking HTTP GETs and multipart POSTs with HttpURLConnection and returns the response
 * body as UTF-8 text. Both methods use the same timeouts and the same readBody. Both turn any
 * IOException or non-2xx status into null, so callers see one failure value, and an opened
 * connection is always disconnected in finally.
 */
package com.calnotix.pinban.student.utils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * 同步http请求工具类（在AsyncTask的后台线程里调用）
 */
public class HttpUtils {

    private static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * 超时15秒，和GsonRequest一样
     */
    private static final int TIMEOUT = 15000;

    private static final String LINE_END = "\r\n";

    private HttpUtils() {
    }

    /**
     * GET请求，返回响应体；出错或状态码不是2xx时返回null
     */
    public static String getStringByHttpGet(String url) {
        LogUtils.e(TAG, url);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("GET");
            return readBody(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * multipart/form-data的POST：文字字段逐个作为表单项，文件依次作为"image[0]"、"image[1]"...
     * 返回响应体；出错或状态码不是2xx时返回null
     */
    public static String sendPost(String url, Map<String, String> params, List<File> files) {
        LogUtils.e(TAG, url);
        // The current time makes the boundary differ between requests. The same string separates
        // every part, and with two trailing dashes it ends the body.
        String boundary = "----PinbanBoundary" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            // Without setDoOutput, getOutputStream would throw, because HttpURLConnection does not
            // allow output by default.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text field becomes one part: the boundary line, a disposition header
                    // with the key as its name, a UTF-8 text type, a blank line, then the value,
                    // where null becomes an empty value.
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                            + (entry.getValue() == null ? "" : entry.getValue()) + LINE_END)
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
            if (files != null) {
                // The list index becomes the field name, so the first file is sent as image[0],
                // the second as image[1], and so on in list order.
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"image[" + i + "]\"; filename=\""
                            + file.getName() + "\"" + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END + LINE_END)
                            .getBytes(StandardCharsets.UTF_8));
                    // Each file is streamed straight into the request and is closed in finally
                    // even if the copy fails; the line break written after it ends that part.
                    InputStream in = new FileInputStream(file);
                    try {
                        FileUtils.copyStream(in, out);
                    } finally {
                        in.close();
                    }
                    out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
                }
            }
            out.write(("--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8));
            out.flush();
            // The body is finished and closed before readBody, whose getResponseCode sends the
            // request and waits for the reply.
            out.close();
            return readBody(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        // Only codes 200 through 299 give a body; a 404 or a 500, for example, is logged and
        // returns null without the error stream being read.
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            LogUtils.e(TAG, "response code " + code);
            return null;
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copyStream(in, out);
            // All bytes are collected before decoding, so a multi-byte UTF-8 character that is
            // split across reads comes out whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
