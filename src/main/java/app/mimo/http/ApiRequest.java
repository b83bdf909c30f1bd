/*
 * Base class for one signed JSON API call: a subclass supplies the request, a tag and a parser,
 * and the fixed pipeline here does the rest. executeWith stores the credentials, builds the
 * request, adds a random unique-id header and then the token and signature headers, logs the
 * request and runs it through an HttpExecutor. It then calls the onResponse hook with the start
 * time and turns the body into a Result. Any exception along the way becomes an EXCEPTION error
 * result instead of propagating.
 */
package app.mimo.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.common.util.AdLogger;
import app.common.util.UniqueIds;
import ads.sdk.util.SignedQueryBuilder;
import app.io.StreamUtils;

import org.json.JSONObject;

public abstract class ApiRequest<T extends BaseResponse> {
    public final String endpoint;
    /**
     * Overwritten by each executeWith call before addAuthHeaders reads them, so after a call they
     * hold that call's values.
     */
    public String accessToken;
    public String appSecret;

    /**
     * Rejects a null endpoint with IllegalArgumentException; no other check is made on it.
     */
    public ApiRequest(String endpoint) {
        if (endpoint == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        }
        this.endpoint = endpoint;
        System.currentTimeMillis();
    }

    /**
     * Entry point with no extra parameters, which goes through sendWithParams and so uses a new
     * HttpConnector as the client.
     */
    public final Result<T> send(Context context, String accessToken, String appSecret) {
        return sendWithParams(context, accessToken, appSecret, null);
    }

    /**
     * Runs after the executor returns and before the body is read; requestStartTime is the
     * millisecond clock taken just before execute, so an override can work out latency. The
     * default does nothing.
     */
    public void onResponse(HttpResponse response, long requestStartTime) {
    }

    public final Result<T> executeWith(final HttpExecutor client, Context context, String accessToken, String appSecret) {
        try {
            this.accessToken = accessToken;
            this.appSecret = appSecret;

            HttpRequest request = buildRequest();
            // Headers go on in a fixed order: unique id first, then the access token and
            // signature.
            request = addUniqueIdHeader(request);
            addAuthHeaders(request);

            final StringBuilder logBuilder = new StringBuilder()
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 105)).append(request.toString());
            AdLogger.info(getLogTag(), logBuilder.toString());
            long startTime = System.currentTimeMillis();

            HttpResponse response = client.execute(request);
            onResponse(response, startTime);
            return handleResponse(response);
        } catch (Exception e) {
            AdLogger.error(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 178), e);
            return Result.ofError(Error.EXCEPTION);
        }
    }

    /**
     * Returning null marks the body as unusable, which handleResponse reports as INVALID_RESPONSE.
     */
    public abstract T parseResponse(String responseBody);

    /**
     * Checks run in order: empty body, null parse, failing code, invalid payload. For example, a
     * reply with code 5 returns its data plus SERVER so the caller can still read the message, and
     * code 0 with isValid false returns data plus NO_CONTENT.
     */
    public final Result<T> handleResponse(HttpResponse response) {
        String body = readBody(response);
        if (TextUtils.isEmpty(body)) {
            AdLogger.warn(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 81));
            return Result.ofError(Error.NULL_RESPONSE);
        }

        T parsedResponse = parseResponse(body);
        if (parsedResponse == null) {
            AdLogger.warn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 20));
            return Result.ofError(Error.INVALID_RESPONSE);
        }

        // Server failure is tested before validity, so a failing reply is never reported as
        // NO_CONTENT.
        if (!parsedResponse.isSuccess()) {
            AdLogger.warn(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 224) + parsedResponse.getMessage());
            return Result.ofDataWithError(parsedResponse, Error.SERVER);
        }

        if (!parsedResponse.isValid()) {
            AdLogger.warn(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 137));
            return Result.ofDataWithError(parsedResponse, Error.NO_CONTENT);
        }

        return Result.ofData(parsedResponse);
    }

    public abstract HttpRequest buildRequest();

    /**
     * Returns the same request object with a fresh random id header; a null request is passed
     * through as null.
     */
    public final HttpRequest addUniqueIdHeader(HttpRequest request) {
        if (request == null) {
            return null;
        }

        final String uniqueId = getUniqueId();
        request.b(HexDecryptUtils.decrypt(new byte[]{}, 88), uniqueId);

        return request;
    }

    public final Result<T> sendWithParams(Context context, String accessToken, String appSecret, JSONObject extraParams) {
        return executeWith(new HttpConnector(), context, accessToken, appSecret);
    }

    public abstract String getTag();

    public final String getLogTag() {
        return getTag() + Base64DecryptUtils.decrypt(new byte[]{}, 144) + Base64DecryptUtils.decrypt(new byte[]{}, 77);
    }

    /**
     * Reads the whole body stream and decodes it with the platform default charset; a missing
     * response, stream or byte array gives null, which handleResponse treats like an empty body.
     */
    public final String readBody(HttpResponse response) {
        if (response != null && response.getBody() != null) {
            byte[] bytes = StreamUtils.readAllBytes(response.getBody());
            if (bytes != null) {
                final String responseBody = new String(bytes);
                AdLogger.info(getLogTag(), String.format(HexDecryptUtils.decrypt(new byte[]{}, 177), responseBody));
                return responseBody;
            }
        }
        return null;
    }

    /**
     * Signs only when both token and secret are non-empty; otherwise it logs a warning and the
     * request goes out without these headers.
     */
    public final void addAuthHeaders(HttpRequest request) {
        if (request == null) {
            AdLogger.warn(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 26));
            return;
        }

        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(appSecret)) {
            AdLogger.warn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 125));
            return;
        }

        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 6), accessToken);
        // Signature over the request's parts, keyed with the secret
        String signature = SignedQueryBuilder.buildSignedQuery(request.c(), request.e(), request.f(), appSecret);
        request.b(HexDecryptUtils.decrypt(new byte[]{}, 105), signature);
    }

    /**
     * Each call gives a new random value, so every request carries its own id.
     */
    public final String getUniqueId() {
        return UniqueIds.randomId();
    }
}
