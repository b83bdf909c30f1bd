/*
 * Writes a string or bytes to a file, replacing its contents, and reads a whole file back as a
 * string; both directions use the platform default charset. writeString adds a decoded suffix
 * before encoding. Failures give false or null instead of throwing.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static boolean writeString(String text, final File file) {
        if(text == null) {
            return false;
        }
        // Every written string gets this suffix, so readString returns it as part of the text.
        text += HexDecryptUtils.decrypt(new byte[]{-118}, 128);
        return writeBytes(text.getBytes(), file);
    }

    public static String readString(final File file) {
        if(file == null) {
            return null;
        }

        String text = null;
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            // The buffer is sized from available(), and a single read fills it.
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            text = new String(buffer);
        } catch (IOException e) {
            // Any IOException, a missing file included, is printed, and null is returned.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly((Closeable) input);
        }
        return text;
    }

    public static boolean writeBytes(final byte[] buf, final File file) {
        if(buf == null) {
            return false;
        }

        FileOutputStream output = null;
        try {
            // Opening the stream truncates an existing file, so its old contents are gone before
            // the write starts.
            output = new FileOutputStream(file);
            output.write(buf);
            output.flush();
            return true;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 215), e);
            // On a write failure, an existing file is deleted so no partial content stays behind,
            // and false is returned.
            if(file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            IoUtils.closeQuietly(output);
        }
    }
}
