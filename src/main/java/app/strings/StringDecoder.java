package app.strings;

import app.util.DeviceIdUtils;

public class StringDecoder {
    public static String decrypt(String value) {
        return DeviceIdUtils.prefixKey(value);
    }
}
