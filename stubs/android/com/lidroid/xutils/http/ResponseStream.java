// Stand-in for xUtils' synchronous response (com.lidroid.xutils.http.ResponseStream): the status
// and the body of an answered request, already read.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ResponseStream {

    private final int mStatusCode;
    private final byte[] mBody;

    public ResponseStream(int statusCode, byte[] body) {
        mStatusCode = statusCode;
        mBody = body;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    /** The body as UTF-8 text. */
    public String readString() throws IOException {
        return new String(mBody, StandardCharsets.UTF_8);
    }
}
