package com.xiaomi.gamecenter.channel.zipcomment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipChannelCommentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // The zip with a channel block laid out as writeComment lays it: the zip comment holds the (encrypted)
    // comment, its length and the marker, and the marker ends the file
    private static byte[] withChannelBlock(byte[] zip, byte[] comment) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(zip, 0, zip.length - 2);
        int total = comment.length + 2 + 6;
        out.write(total & 0xff);
        out.write(total >> 8);
        out.write(comment, 0, comment.length);
        out.write(comment.length & 0xff);
        out.write(comment.length >> 8);
        out.write(ChannelMarker.MAGIC, 0, 6);
        return out.toByteArray();
    }

    @Test
    public void writingTheCommentEndsOnTheHiddenKey() throws Exception {
        byte[] plain = zip();
        File apk = tmp.newFile("game.apk");
        Files.write(apk.toPath(), plain);
        try {
            ZipChannelComment.writeComment(apk, "channel-7");
            fail("the comment's key is a hidden string, so nothing can be encrypted");
        } catch (Exception expected) {
            assertArrayEquals(plain, Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void channelBlockIsSkippedByTheDigestAndRemoved() throws Exception {
        byte[] plain = zip();
        File apk = tmp.newFile("channel.apk");
        Files.write(apk.toPath(), withChannelBlock(plain, new byte[]{9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6}));

        String expected = HexEncoder.encode(MessageDigest.getInstance("SHA-256").digest(plain));
        assertEquals(expected, ZipChannelComment.fileDigest(apk.getPath(), "SHA-256"));
        try {
            ZipChannelComment.readComment(apk);
            fail("the block is found but cannot be decrypted without the hidden key");
        } catch (Exception expected2) {
            assertTrue(expected2.getCause() != null);
        }
        assertTrue(ZipChannelComment.removeComment(apk));
        assertArrayEquals(plain, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void zipWithoutBlock() throws Exception {
        File apk = tmp.newFile("plain.apk");
        Files.write(apk.toPath(), zip());
        assertNull(ZipChannelComment.fileDigest(apk.getPath(), "SHA-256"));
        try {
            ZipChannelComment.removeComment(apk);
            fail("no marker, nothing to remove");
        } catch (Exception expected) {
            assertArrayEquals(zip(), Files.readAllBytes(apk.toPath()));
        }
    }
}
