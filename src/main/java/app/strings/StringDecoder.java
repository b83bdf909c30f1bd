/*
 * Delegates decrypt to MetaValueUtils.prefixKey and returns its result unchanged.
 */
package app.strings;

import app.util.MetaValueUtils;

public class StringDecoder {
    public static String decrypt(String value) {
        return MetaValueUtils.prefixKey(value);
    }
}
