/*
 * Sits in front of the shared HttpClientManager. Construction warms up the singleton, the POST
 * helpers log the request and then delegate to executePost, and the GET helpers delegate to
 * HttpClientManager.getWithParams. The asynchronous GET runs the blocking GET on a TaskExecutor
 * worker and hands the result to the main thread.
 */
package app.net.http2;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.message.dispatch.core.task.TaskExecutor;

import app.util.ThreadUtils;

import java.util.Map;

public class HttpService {
    /**
     * warmUp makes the shared client exist as soon as a service is constructed, so the first
     * request does not pay the cost of building it.
     */
    public HttpService(){
        new HttpConfig();
        this.warmUp();
    }

    /**
     * Logs through android.util.Log at info level, on top of the trace logging that executePost
     * does itself.
     */
    public final HttpResponse executeRequest(String url, RequestBody body) {
        StringBuilder HexClear = new StringBuilder();
        HexClear.append(HexDecryptUtils.decrypt(new byte[]{}, 205));
        HexClear.append(url);
        HexClear.append(HexDecryptUtils.decrypt(new byte[]{}, 4));
        HexClear.append(body.toString());
        String ResultString = HexClear.toString();
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 18), ResultString);
        return HttpClientManager.getInstance().executePost(url, body);
    }

    public HttpResponse get(String url) {
        return this.getWithParams(url, null);
    }

    /**
     * The catch covers exceptions thrown by getInstance or while building the request, which lies
     * outside the manager's own try, and returns a blank 500 response instead.
     */
    public HttpResponse getWithParams(String url, Map<String, String> params) {
        HttpResponse response;
        try {
            response = HttpClientManager.getInstance().getWithParams(url, params);
        } catch (Exception e) {
            response = new HttpResponse();
        }
        return response;
    }

    public HttpResponse postString(String url, String content) {
        return this.executeRequest(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 221)), content));
    }

    /**
     * Same as postString except for the media type passed to RequestBody.create.
     */
    public HttpResponse postText(String url, String content) {
        return this.executeRequest(url, RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 103)), content));
    }

    public final void warmUp() {
        HttpClientManager.getInstance();
    }

    public void getAsync(final String url, final String content, final HttpService.HttpCallback callback) {
        // 创建一个任务
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the TaskExecutor thread, so the blocking get does not stall the main
                // thread. The response is then posted to the main thread, where a null callback
                // simply drops it.
                final HttpResponse response = HttpService.this.get(url);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(response);
                        }

                    }
                });
            }
        });
    }

    /**
     * Failures also arrive through onResponse, as status -1 or 500, so implementations must check
     * getStatusCode.
     */
    public interface HttpCallback {
        void onResponse(HttpResponse response);
    }
}
