// Stand-in for the ad SDK's HttpRequest2 (com.qq.e.comm.plugin.network.http.HttpRequest2): an HTTP request; holds its URL, method and headers
package com.qq.e.comm.plugin.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest2 {
    public enum HttpMethod { GET, POST }

    private final String url;
    private final HttpMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest2(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getUrl() { return url; }
    public HttpMethod getMethod() { return method; }
    public Map<String, String> getHeaders() { return headers; }
}

