// Stand-in for the ad SDK's HttpResponse (com.qq.e.comm.plugin.network.http.HttpResponse): an HTTP response; holds its status code
package com.qq.e.comm.plugin.network.http;

public class HttpResponse {
    private final int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() { return statusCode; }
}

