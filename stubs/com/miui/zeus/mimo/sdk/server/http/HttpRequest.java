/*
 * Stand-in for the ad SDK's HTTP request description: URL, method, headers and form parameters,
 * with the SDK's short member names (a(url) creates; a(method); b(k, v) adds a parameter; a(k, v) a header;
 * a() URL, b() headers, c() path, d() method, e() host, f() parameters).
 */
package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.mimo.http.StringPair;

public class HttpRequest {
    public enum Method {
        GET, POST
    }

    private final String url;
    private Method method = Method.GET;
    private final List<StringPair> headers = new ArrayList<>();
    private final List<StringPair> params = new ArrayList<>();

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest a(String url) {
        return new HttpRequest(url);
    }

    public void a(Method method) {
        this.method = method;
    }

    public void a(String name, String value) {
        headers.add(new StringPair(name, value == null ? "" : value));
    }

    public void b(String name, String value) {
        params.add(new StringPair(name, value == null ? "" : value));
    }

    public String a() {
        return url;
    }

    public List<StringPair> b() {
        return headers;
    }

    public String c() {
        return Uri.parse(url).getPath();
    }

    public Method d() {
        return method;
    }

    public String e() {
        return Uri.parse(url).getHost();
    }

    public List<StringPair> f() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + url + " headers=" + headers.size() + " params=" + params.size();
    }
}
