// Stand-in for xUtils' request parameters (com.lidroid.xutils.http.RequestParams): the body parts
// of a multipart/form-data request - text fields and file streams - in the order they are added.
package com.lidroid.xutils.http;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestParams {

    /** One form field: text (stream null) or a file. */
    public static final class Part {
        public final String name;
        public final String value;
        public final InputStream stream;
        public final long length;
        public final String fileName;
        public final String mimeType;

        Part(String name, String value, InputStream stream, long length, String fileName, String mimeType) {
            this.name = name;
            this.value = value;
            this.stream = stream;
            this.length = length;
            this.fileName = fileName;
            this.mimeType = mimeType;
        }
    }

    private final List<Part> mParts = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        mParts.add(new Part(name, value, null, 0, null, null));
    }

    public void addBodyParameter(String name, InputStream stream, long length, String fileName, String mimeType) {
        mParts.add(new Part(name, null, stream, length, fileName, mimeType));
    }

    public List<Part> getParts() {
        return Collections.unmodifiableList(mParts);
    }
}
