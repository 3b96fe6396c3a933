// Stand-in for xUtils' HTTP client (com.lidroid.xutils.HttpUtils), which no registry serves. A
// small working replacement: sendSync really sends the request over HttpURLConnection - a POST
// carries the RequestParams as multipart/form-data (UTF-8 text fields, file parts with their file
// name and type) - and blocks until the answer is read, so it must run off the main thread.
// A status outside 2xx throws IOException.
package com.lidroid.xutils;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Each sendSync opens its own HttpURLConnection, reads the whole answer into memory and
 * disconnects before it returns, so the ResponseStream holds bytes rather than an open stream.
 * params is ignored unless the method is POST, and then it is always sent as multipart, even when
 * it has only text fields.
 */
public class HttpUtils {

    private static final String TAG = "xUtilsStandIn";
    private static final int TIMEOUT = 15000;
    private static final String CRLF = "\r\n";

    public HttpUtils() {
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
        Log.i(TAG, method + " " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST && params != null) {
                writeMultipart(connection, params);
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            return new ResponseStream(code, readAll(connection.getInputStream()));
        } finally {
            connection.disconnect();
        }
    }

    private static void writeMultipart(HttpURLConnection connection, RequestParams params) throws IOException {
        String boundary = "----xUtilsStandIn" + System.currentTimeMillis();
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        try {
            for (RequestParams.Part part : params.getParts()) {
                StringBuilder head = new StringBuilder();
                head.append("--").append(boundary).append(CRLF);
                if (part.stream == null) {
                    head.append("Content-Disposition: form-data; name=\"").append(part.name).append("\"").append(CRLF);
                    head.append("Content-Type: text/plain; charset=UTF-8").append(CRLF).append(CRLF);
                    head.append(part.value == null ? "" : part.value).append(CRLF);
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    head.append("Content-Disposition: form-data; name=\"").append(part.name)
                            .append("\"; filename=\"").append(part.fileName).append("\"").append(CRLF);
                    head.append("Content-Type: ").append(part.mimeType == null ? "application/octet-stream" : part.mimeType)
                            .append(CRLF).append(CRLF);
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = part.stream.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    part.stream.close();
                    out.write(CRLF.getBytes(StandardCharsets.UTF_8));
                }
            }
            out.write(("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
