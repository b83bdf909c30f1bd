package app.sdk.common.util.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

// Decodes the Base64 data field of a server answer into its text
public final class DataDecoder {
    private DataDecoder() {
    }

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
