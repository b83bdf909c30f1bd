/*
 * Wraps one shared OkHttp client behind a lazily created instance and offers blocking GET and POST
 * helpers plus one asynchronous GET. Each blocking path builds a Request, runs it with execute()
 * on the calling thread, and copies the code, the message and either the body text or the raw body
 * bytes into a fresh HttpResponse. Callers therefore read a status instead of catching exceptions.
 * GET helpers pass their parameter map through buildUrl before the request is built. The
 * constructor takes its timeouts from a new HttpConfig, so they are fixed once the instance
 * exists.
 */
package app.net.http2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.common.util.AdLogger;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {
    public static String TAG = "HttpClientManager";
    public static ReentrantLock lock = new ReentrantLock();
    /**
     * Status code written into the result when the asynchronous GET fails with an IOException, so
     * it differs from the 500 default that a blank HttpResponse carries.
     */
    public static int failureCode = -1;
    public static HttpClientManager instance;
    public OkHttpClient client;
    public HttpConfig config;

    /**
     * Builds the client with the config's timeouts (60 seconds each by default) and
     * Proxy.NO_PROXY, so any system proxy setting is bypassed. If building throws, the exception
     * is swallowed and client stays null.
     */
    public HttpClientManager() {
        try {
            this.config = new HttpConfig();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout((long)this.config.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout((long)this.config.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout((long)this.config.writeTimeout, TimeUnit.SECONDS);
            Proxy proxy = Proxy.NO_PROXY;
            builder.proxy(proxy);
            this.client = builder.build();
        } catch (Exception e) {
        }

    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The unlocked null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each creating a client.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }

            lock.unlock();
        }

        return instance;
    }

    /**
     * Differs from postBinary in how the reply is handled: this path goes through executeForBytes,
     * so the reply is kept as bytes rather than decoded to a string.
     */
    public HttpResponse postBytes(String url, byte[] data) {
        return this.executeForBytes(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 165)), data));
    }

    /**
     * Unlike the blocking methods, the request runs on OkHttp's dispatcher thread, and callback is
     * invoked there rather than on the caller's thread. A null callback still sends the request
     * and only logs the outcome.
     */
    public void getAsync(String url, Map<String, String> params, final HttpService.HttpCallback callback, String tag) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(this.buildUrl(url, params));
            builder.tag(tag);
            builder.get();
            Request request = builder.build();
            final HttpResponse result = new HttpResponse();
            this.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    StringBuilder message = new StringBuilder();
                    message.append(Base64DecryptUtils.decrypt(new byte[]{}, 107));
                    message.append(e.toString());
                    String ResultString = message.toString();
                    AdLogger.trace(HttpClientManager.getTag(), ResultString);
                    if (callback != null) {
                        // Transport failures report failureCode (-1) with the exception message.
                        // HTTP error codes instead arrive through onResponse with the server's
                        // real status.
                        result.setStatusCode(HttpClientManager.failureCode);
                        result.setMessage(e.getMessage());
                        callback.onResponse(result);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    StringBuilder message = new StringBuilder();
                    message.append(Base64DecryptUtils.decrypt(new byte[]{}, 229));
                    message.append(response.toString());
                    String ResultString = message.toString();
                    AdLogger.trace(HttpClientManager.getTag(), ResultString);
                    if (callback != null) {
                        result.setStatusCode(response.code());
                        result.setMessage(response.message());
                        // string() reads the whole body into memory on this callback thread before
                        // the callback sees the result.
                        String bodyString = response.body().string();
                        result.setBody(bodyString);
                        callback.onResponse(result);
                    }

                }
            });
        } catch (Exception e) {
            // Reached when building the request fails, for example on a URL that Request.Builder
            // rejects. No callback is made in that case.
            e.printStackTrace();
        }

    }

    /**
     * Passing null params makes buildUrl return the URL unchanged.
     */
    public HttpResponse get(String url) {
        return this.getWithParams(url, null);
    }

    public HttpResponse postString(String url, String content) {
        return this.executePost(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 228)), content));
    }

    /**
     * Blocks the calling thread until the call finishes. On an exception inside the try, the
     * result keeps its defaults: status 500 with an empty message and body.
     */
    public HttpResponse getWithParams(String url, Map<String, String> params) {
        Request request = (new Request.Builder()).url(this.buildUrl(url, params)).get().build();
        HttpResponse result = new HttpResponse();

        try {
            Response response = this.client.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setMessage(response.message());
            String ResultString = response.body().string();
            result.setBody(ResultString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Appends every map entry to the URL; when the URL does not contain the marker yet, the first entry is written with the opening separator instead
    public final String buildUrl(String url, Map<String, String> params) {
        // Null params returns the same string, and an empty map yields a copy equal to url.
        if (params == null) {
            return url;
        } else {
            StringBuilder HexClear = new StringBuilder(url);
            boolean isFirst = true;

            // Entries are appended in the map's iteration order, and keys and values are written
            // verbatim with no escaping. Example: a URL without the marker and a map holding a=1
            // then b=2 gives url, the opening separator, a, a key/value separator, 1, the joining
            // separator, b, a key/value separator, 2. If the URL already contains the marker, even
            // the first entry takes the joining separator.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (isFirst && !url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 102))) {
                    HexClear.append(HexDecryptUtils.decrypt(new byte[]{}, 209));
                    HexClear.append(entry.getKey());
                    HexClear.append(Base64DecryptUtils.decrypt(new byte[]{}, 95));
                    HexClear.append(entry.getValue());
                    isFirst = false;
                    continue;
                }
                HexClear.append(HexDecryptUtils.decrypt(new byte[]{}, 75));
                HexClear.append(entry.getKey());
                HexClear.append(Base64DecryptUtils.decrypt(new byte[]{}, 144));
                HexClear.append(entry.getValue());
            }

            String ResultString = HexClear.toString();
            return ResultString;
        }
    }

    /**
     * Logs the URL and the body's toString() at trace level before sending. A failure is logged at
     * debug level and leaves the default 500 result, so callers must check the status code.
     */
    public HttpResponse executePost(String url, RequestBody body) {
        String ResultString = Base64DecryptUtils.decrypt(new byte[]{}, 89) + url + HexDecryptUtils.decrypt(new byte[]{}, 135) + body.toString();
        AdLogger.trace(TAG, ResultString);
        Request request = (new Request.Builder()).url(url).post(body).build();
        HttpResponse result = new HttpResponse();

        try {
            Response response = this.client.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setMessage(response.message());
            String bodyString = response.body().string();
            result.setBody(bodyString);
        } catch (Exception e) {
            AdLogger.debug(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Follows the same flow as executePost, but the reply is kept as raw bytes in the bytes field
     * and body stays empty. On failure, bytes remains null.
     */
    public HttpResponse executeForBytes(String url, RequestBody body) {
        StringBuilder LocalObject = new StringBuilder();
        LocalObject.append(HexDecryptUtils.decrypt(new byte[]{}, 9));
        LocalObject.append(url);
        LocalObject.append(HexDecryptUtils.decrypt(new byte[]{}, 169));
        LocalObject.append(body.toString());
        String ResultString = LocalObject.toString();
        AdLogger.trace(TAG, ResultString);
        Request request = (new Request.Builder()).url(url).post(body).build();
        HttpResponse result = new HttpResponse();

        try {
            Response response = this.client.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setMessage(response.message());
            byte[] data = response.body().bytes();
            result.setBytes(data);
        } catch (Exception e) {
            AdLogger.debug(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Sends the byte array through executePost, so unlike postBytes the reply is decoded into the
     * body string.
     */
    public HttpResponse postBinary(String url, byte[] data) {
        return this.executePost(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 110)), data));
    }
}
