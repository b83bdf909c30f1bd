/*
 * Small stream helpers: closing and disconnecting that accept null, reading a stream to its end,
 * and hex encoding.
 */
package com.xiaomi.onetrack.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 流与连接的关闭、读取与十六进制转换
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Exceptions from close are swallowed here.
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads until the end of the stream in 4 KB chunks; the stream is not closed here, so the
        // caller still owns it.
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xff keeps negative bytes from sign-extending: bytes 0x0f and 0xab give 0fab.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
