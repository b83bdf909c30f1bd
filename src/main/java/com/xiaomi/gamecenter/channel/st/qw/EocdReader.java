/*
 * Reads only the file's tail, where the record has to be, and scans backward from the latest
 * possible start. It throws ZipFormatException when the file is shorter than a record or when no
 * candidate fits.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.zipcomment.EocdLocation;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds a zip's end of central directory record: the last record signature whose comment length reaches
 * exactly to the end of the file.
 */
public class EocdReader {

    public static EocdLocation findEocd(RandomAccessFile file) throws IOException, ZipFormatException {
        long length = file.length();
        if (length < ZipUtils.EOCD_SIZE) {
            throw new ZipFormatException("too short for a zip: " + length);
        }
        // 22 bytes of record plus the largest possible comment; for example, a 100-byte file is
        // read whole, while a 1 MB file reads its last 65557 bytes.
        int tailSize = (int) Math.min(length, ZipUtils.EOCD_SIZE + 0xffff);
        byte[] tail = new byte[tailSize];
        file.seek(length - tailSize);
        file.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        for (int pos = tailSize - ZipUtils.EOCD_SIZE; pos >= 0; pos--) {
            if (buffer.getInt(pos) != ZipUtils.EOCD_SIGNATURE) {
                continue;
            }
            // The comment length is stored in the record's last two bytes, masked to the range
            // 0–65535.
            int commentLength = buffer.getShort(pos + ZipUtils.EOCD_SIZE - 2) & 0xffff;
            if (pos + ZipUtils.EOCD_SIZE + commentLength == tailSize) {
                buffer.position(pos);
                // The slice starts at the signature and runs to the end of the tail, comment
                // included; the tail offset is converted back into a file position.
                return new EocdLocation(buffer.slice().order(ByteOrder.LITTLE_ENDIAN), length - tailSize + pos);
            }
        }
        throw new ZipFormatException("no end of central directory record");
    }
}
