/*
 * Status code, status message and body stream from one HTTP exchange, read by ApiRequest after the
 * executor returns.
 */
package app.mimo.http;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {
    public int statusCode;
    public String message;
    public InputStream body;

    public HttpResponse(int statusCode, String message, long headerMeta, InputStream body) {

        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

    public InputStream getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True only for status 200, so other 2xx codes count as not OK.
     */
    public boolean isOk() {
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
