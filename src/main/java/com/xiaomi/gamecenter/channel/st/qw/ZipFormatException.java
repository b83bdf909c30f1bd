package com.xiaomi.gamecenter.channel.st.qw;

/**
 * A file that is not a zip as the channel comment tools expect it.
 */
public class ZipFormatException extends Exception {

    public ZipFormatException(String message) {
        super(message);
    }
}
