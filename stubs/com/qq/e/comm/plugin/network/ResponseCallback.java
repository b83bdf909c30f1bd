// Stand-in for the ad SDK's ResponseCallback (com.qq.e.comm.plugin.network.ResponseCallback): what an HTTP request reports back
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.HttpRequest2;
import com.qq.e.comm.plugin.network.http.HttpResponse;

public interface ResponseCallback {
    void onResponse(HttpRequest2 request, HttpResponse response);

    void onError(Exception netErr);
}

