/*
 * Holds the client timeouts, in seconds, and a header map, and renders them as a labelled string.
 * HttpClientManager reads only the three timeouts when it builds its client.
 */
package app.net.http2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    public int connectTimeout;
    public Map<String, String> headers;
    public int readTimeout;
    public int writeTimeout;

    /**
     * Each timeout defaults to 60 seconds. The LinkedHashMap keeps headers in insertion order, and
     * toString prints them in that order.
     */
    public HttpConfig() {
        this.connectTimeout = 60;
        this.readTimeout = 60;
        this.writeTimeout = 60;
        this.headers = new LinkedHashMap<>();
    }

    @Override
    public String toString() {
        StringBuilder HexClear = new StringBuilder();
        HexClear.append(Base64DecryptUtils.decrypt(new byte[]{}, 185));
        HexClear.append(this.connectTimeout);
        HexClear.append(Base64DecryptUtils.decrypt(new byte[]{}, 77));
        HexClear.append(this.headers);
        HexClear.append(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        HexClear.append(this.readTimeout);
        HexClear.append(HexDecryptUtils.decrypt(new byte[]{}, 245));
        HexClear.append(this.writeTimeout);
        HexClear.append('}');
        String ResultString = HexClear.toString();
        return ResultString;
    }
}
