/*
 * Pair of two strings that throws IllegalArgumentException when either value is null, naming which
 * one.
 */
package app.mimo.http;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class StringPair extends Pair<String, String> {
    public StringPair(String first, String second) {
        super(first, second);

        // The checks come after super because a constructor's super call must come first; a null
        // still throws, so no instance is returned.
        if (first == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 118));
        }
        if (second == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        }
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
