/*
 * Stream and byte helpers: read a stream to its end into a byte array, render bytes as hex text,
 * and close a Closeable while ignoring errors.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class IoUtils {

    public static byte[] readFully(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            // The loop stops once read returns 0 or less; both streams are closed in finally, so
            // the caller's input is closed even on success.
            while ((n = input.read(buffer, 0, buffer.length)) > 0) {
                output.write(buffer, 0, n);
            }
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly((Closeable) input);
            closeQuietly(output);
        }
        // Reached only after an exception, which has already been printed.
        return null;
    }

    public static String toHexString(byte[] buf) {
        if(buf == null) {
            // A null array gives an empty string, not null.
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (byte value : buf) {
            // The 0xFF mask maps a negative byte to 0–255; for example -1 becomes 255, which
            // prints as ff.
            long v = value & 0xFF;
            String hex = Long.toHexString(v);
            // Left-pad each byte to two characters
            while (hex.length() < 2) {
                hex = HexDecryptUtils.decrypt(new byte[]{49}, 1) + hex;
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if(closeable == null) {
            return;
        }
        try {
            // Any exception from close is swallowed.
            closeable.close();
        } catch (Exception e) {
        }
    }
}
