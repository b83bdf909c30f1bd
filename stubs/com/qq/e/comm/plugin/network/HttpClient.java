// Stand-in for the ad SDK's HttpClient (com.qq.e.comm.plugin.network.HttpClient): the SDK's HTTP client; queues the requests it is given and sends none (no server here)
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.HttpRequest2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    public final List<HttpRequest2> queued = new CopyOnWriteArrayList<>();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void enqueue(HttpRequest2 request, RequestTask.Priority priority, ResponseCallback callback) {
        queued.add(request);
    }
}

