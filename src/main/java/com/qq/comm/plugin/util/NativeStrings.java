/*
 * Holds three string constants computed when the class loads, plus five static methods. Each
 * method passes its own index (260 to 264), a second argument of 1 and any parameter to
 * gdtadv.getobjresult, then casts the returned object to String or byte[]. Loading the class
 * touches ConfigManager, so the settings must be reachable by then.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

// Method bodies run in the protected native layer, selected by index.
public class NativeStrings {
    /**
     * String.format gets an empty argument array, so the decoded format must contain no argument
     * placeholders, or class loading fails.
     */
    public static final String FORMATTED_STRING = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 83), (Object[]) new String[0]);
    public static final String CONFIG_STRING = ConfigManager.getInstance().getSettings().getString(HexDecryptUtils.decrypt(new byte[]{}, 228));
    /**
     * Uses the configured value when present and falls back to a decoded default when it is null
     * or empty. Field order guarantees that CONFIG_STRING is set first.
     */
    public static final String EFFECTIVE_STRING = (TextUtils.isEmpty(CONFIG_STRING) ? HexDecryptUtils.decrypt(new byte[]{}, 144) : CONFIG_STRING);

    public static String getDefaultString() {
        return (String) gdtadv.getobjresult(260, 1);
    }

    public static String resolveString(String param) {
        return (String) gdtadv.getobjresult(261, 1, param);
    }

    /**
     * The checked crypto exceptions are declared so callers must handle them, although the Java
     * body only casts the delegate's result.
     */
    public static byte[] encryptBytes(byte[] input)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(262, 1, input);
    }

    public static String resolveAltString(String value) {
        return (String) gdtadv.getobjresult(263, 1, value);
    }

    public static byte[] decryptBytes(byte[] value) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(264, 1, value);
    }
}
