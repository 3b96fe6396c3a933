// Stand-in for xUtils' request type (com.lidroid.xutils.http.client.HttpRequest); only its method
// names are used here.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET,
        POST
    }
}
