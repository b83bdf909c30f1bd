package com.xiaomi.gamecenter.channel.zipcomment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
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

    // The comment's key and the file modes are hidden (empty) strings: each job ends there and the file stays as it was
    @Test
    public void everyCommentJobEndsOnItsHiddenStringsAndLeavesTheFile() throws Exception {
        byte[] blocked = withChannelBlock(zip(), new byte[]{9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6});
        File apk = tmp.newFile("channel.apk");
        Files.write(apk.toPath(), blocked);
        for (int job = 0; job < 4; job++) {
            try {
                switch (job) {
                    case 0: ZipChannelComment.writeComment(apk, "channel-7"); break;
                    case 1: ZipChannelComment.readComment(apk); break;
                    case 2: ZipChannelComment.fileDigest(apk.getPath(), "SHA-256"); break;
                    default: ZipChannelComment.removeComment(apk); break;
                }
                fail("job " + job + " needs a hidden string");
            } catch (Exception expected) {
                assertArrayEquals(blocked, Files.readAllBytes(apk.toPath()));
            }
        }
    }
}
