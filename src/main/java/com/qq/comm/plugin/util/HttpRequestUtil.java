/*
 * Sends GET requests to a URL through the shared HttpClient queue. The shorter overloads fill in
 * high priority, no headers and no callback, and all of them end in the four-argument form. That
 * form builds the request, adds the headers, logs it as a curl command and enqueues it. Without a
 * callback, a default one logs either the status code or the error message.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.network.HttpClient;
import com.qq.e.comm.plugin.network.RequestTask;
import com.qq.e.comm.plugin.network.ResponseCallback;
import com.qq.e.comm.plugin.network.http.HttpGetRequest;
import com.qq.e.comm.plugin.network.http.HttpRequest2;
import com.qq.e.comm.plugin.network.http.HttpResponse;

import java.util.Map;

public class HttpRequestUtil {
    public static void requestUrl(String url) {
        requestUrl(url, true, null);
    }

    public static void requestUrl(String url, boolean isHighPriority) {
        requestUrl(url, isHighPriority, null);
    }

    public static void requestUrl(String url, boolean isHighPriority, ResponseCallback callback) {
        requestUrl(url, isHighPriority, null, callback);
    }

    public static void requestUrl(String url, boolean isHighPriority, Map<String, String> headers, ResponseCallback callback) {
        // 如果传入的url是空的，不进行网络请求
        if (TextUtils.isEmpty(url)) {
            // The callback is never invoked on this early return, so callers get no response or
            // error for an empty URL.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 243));
            return;
        }

        String message = HexDecryptUtils.decrypt(new byte[]{}, 132) + url;
        Logger2.debug(message);

        // The request has no body, and each header from the map is added in the map's iteration
        // order.
        HttpRequest2 httpGetRequest = new HttpGetRequest(url, HttpRequest2.HttpMethod.GET, null);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpGetRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }

        String toCurl = Logger2.toCurl(httpGetRequest);
        Logger2.logWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 125), toCurl);

        // isHighPriority selects RequestTask.Priority.High or Low. A caller's callback fully
        // replaces the logging one, so nothing is logged for that request's result.
        HttpClient.getInstance().enqueue(
                httpGetRequest,
                (isHighPriority ? RequestTask.Priority.High : RequestTask.Priority.Low),
                (callback == null) ? new ResponseCallback() {
            @Override
            public void onResponse(HttpRequest2 request, HttpResponse response) {
                String message = HexDecryptUtils.decrypt(new byte[]{}, 13) + url + HexDecryptUtils.decrypt(new byte[]{}, 156) + response.getStatusCode();
                Logger2.debug(message);
            }

            @Override
            public void onError(Exception netErr) {
                String message = HexDecryptUtils.decrypt(new byte[]{}, 203) + url + Base64DecryptUtils.decrypt(new byte[]{}, 86) + netErr.getMessage();
                Logger2.log(message);
            }
        } : callback);
    }
}
