/*
 * Carries the outcome of one request: the status code, the reason message, and the reply either as
 * text in body or as raw bytes, depending on which HttpClientManager path filled it.
 */
package app.net.http2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResponse {
    public byte[] bytes;
    public String message;
    public String body;
    public long duration;
    public int statusCode;

    /**
     * These defaults make a request that failed before any reply read as status 500 with an empty
     * message and body. bytes stays null until setBytes is called.
     */
    public HttpResponse() {
        this.statusCode = 500;
        this.message = "";
        this.body = "";
        this.duration = 0L;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Builds a one-line dump of body, statusCode, duration and message in that order, with each
     * text field closed by a single quote. bytes is left out.
     */
    @Override
    public String toString() {
        StringBuilder HexClear = new StringBuilder();
        HexClear.append(HexDecryptUtils.decrypt(new byte[]{}, 177));
        HexClear.append(this.body);
        HexClear.append('\'');
        HexClear.append(HexDecryptUtils.decrypt(new byte[]{}, 137));
        HexClear.append(this.statusCode);
        HexClear.append(Base64DecryptUtils.decrypt(new byte[]{}, 33));
        HexClear.append(this.duration);
        HexClear.append(HexDecryptUtils.decrypt(new byte[]{}, 151));
        HexClear.append(this.message);
        HexClear.append('\'');
        HexClear.append('}');
        String ResultString = HexClear.toString();
        return ResultString;
    }
}
