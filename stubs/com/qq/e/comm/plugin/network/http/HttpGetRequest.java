// Stand-in for the ad SDK's HttpGetRequest (com.qq.e.comm.plugin.network.http.HttpGetRequest): a GET request with an optional body
package com.qq.e.comm.plugin.network.http;

public class HttpGetRequest extends HttpRequest2 {
    private final byte[] body;

    public HttpGetRequest(String url, HttpMethod method, byte[] body) {
        super(url, method);
        this.body = body;
    }

    public byte[] getBody() { return body; }
}

