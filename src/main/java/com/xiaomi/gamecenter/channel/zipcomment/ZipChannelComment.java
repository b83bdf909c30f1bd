/*
 * Stores an encrypted channel string in an APK's zip end-of-central-directory (EOCD) comment, and
 * can read it back, remove it or hash the file without it. writeComment encrypts the text and
 * appends it after any existing comment. The payload is followed by a two-byte little-endian
 * payload length and the ChannelMarker.MAGIC marker, and the EOCD comment-length field grows by
 * the same amount. readComment, removeComment and removeCommentChecked walk that trailer backwards
 * from the file end: first the marker, then the length, then the payload. fileDigest hashes the
 * file as if the trailer and its length field were absent, and both cipher helpers take a hex key
 * parsed by hexToBytes.
 */
package com.xiaomi.gamecenter.channel.zipcomment;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;
import com.xiaomi.gamecenter.channel.st.qw.EocdReader;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The static methods do all the file work; the four EocdLocation fields are read only by toString.
 */
public class ZipChannelComment {

    public EocdLocation first;
    public EocdLocation second;
    public EocdLocation third;
    public EocdLocation fourth;
    
    //读取zip注释
    public static String readComment(File apkFile) throws Exception {
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 171));
            final long fileLength = rf.length();
            byte[] marker = ChannelMarker.MAGIC;
           
            byte[] end = new byte[6];
            // The marker must be the file's last six bytes; a file shorter than six bytes makes
            // this seek throw an IOException.
            rf.seek(fileLength - end.length);
            rf.readFully(end);
            if (!isMarker(end)){//no marker
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 79)) ;
            }

            //get the comment length
            final long commentLengthOffset = fileLength - end.length - 2;
            rf.seek(commentLengthOffset);
            short commentLength = readShortLE(rf);
            // readShortLE returns a signed short, so a stored length above 32767 reads as negative
            // and is rejected here together with zero.
            if (commentLength <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 90));
            }
            // The payload ends where its length field starts: for a 1000-byte file and length 32,
            // the length sits at 992 and the payload spans 960 to 991.
            rf.seek(commentLengthOffset - commentLength);
            byte[] commentBytes = new byte[commentLength];
            rf.readFully(commentBytes);
            
            //解密
            byte[] decryptbytes = decryptAes(commentBytes);
         	// The decrypted bytes are decoded with a charset name returned by
         	// Base64DecryptUtils.decrypt; a decryption failure arrives as the exception rethrown
         	// by decryptAes.
         	String comment = new String(decryptbytes, Base64DecryptUtils.decrypt(new byte[]{}, 207));
            return comment;
        } finally {
            if (rf != null){
                rf.close();
            }
        }
    }

    /**
     * Compute the digest of a file, skipping the zip channel comment
     */
    public static String fileDigest(String filename, String algorithm) throws IOException, NoSuchAlgorithmException {
        // Returns null when the file has no marker or a non-positive payload length.
        RandomAccessFile rf = new RandomAccessFile(filename, Base64DecryptUtils.decrypt(new byte[]{}, 137));
        final long fileLength = rf.length();
        byte[] marker = ChannelMarker.MAGIC;
        byte[] end = new byte[6];
        rf.seek(fileLength - end.length);
        rf.readFully(end);
        if (isMarker(end)){//has marker
            //get the comment length
            final long commentLengthOffset = fileLength - end.length - 2;
            rf.seek(commentLengthOffset);
            short commentLength = readShortLE(rf);
            if (commentLength > 0) {
                long fp = 0;
                rf.seek(0);
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                byte[] bytes = new byte[8192];
                // 不计入注释长度字段和注释内容
                long length = rf.length() - (commentLength + end.length + 4);
                // The hashed prefix stops before the EOCD comment-length field. It leaves out the
                // payload, its two-byte length, the six-byte marker and that two-byte field, hence
                // four over end.length. A 1000-byte file with a 32-byte payload hashes 958 bytes.
                // This equals the comment-free file only when the channel block is the whole zip
                // comment.
                while (fp < length) {
                    long l = length - fp;
                    if (l > 8192) {
                        l = 8192;
                    }
                    // Reads at most one buffer and never past the prefix end; a short read just
                    // loops again, and -1 ends the loop early.
                    int n = rf.read(bytes, 0, (int) l);
                    if (n == -1) break;
                    fp += n;
                    digest.update(bytes, 0, n);
                }
                // 按注释长度为0计入摘要
                digest.update((byte)0);
                digest.update((byte)0);
                rf.close();
                return HexEncoder.encode(digest.digest());
            }
        }
        rf.close();
        return null;
    }


    //读取两字节小端
    private static short readShortLE(DataInput dis) throws IOException {
        // Reads two bytes at the current position, low byte first, as a signed value: FF 7F gives
        // 32767 and 00 80 gives -32768.
        byte[] bytes = new byte[2];
        dis.readFully(bytes);
        ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        short v = buf.getShort(0);
        return v;
    }

    /**
     * Writes the low 16 bits of v, low byte first; the short cast drops higher bits, so 65540 is
     * written as 4.
     */
    private static void writeShortLE(int v, DataOutput dataOutput) throws IOException{
    	ByteBuffer buf = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
    	buf.putShort((short) v);
    	dataOutput.write(buf.array());
    }
    
    /**
     * 把zip注释加密写入
     */
    public static void writeComment(File apkFile, String comment) throws Exception {
        if(apkFile == null || !apkFile.exists() || !apkFile.isFile() || comment==null || comment.isEmpty()){
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 208) + apkFile + Base64DecryptUtils.decrypt(new byte[]{}, 25) + comment);
        }
        
        //加密
        byte[] encrypt_a = encryptAes(comment);
        
        // The text is encrypted before the file is opened, so a cipher failure leaves the APK
        // unchanged.
        EocdLocation ecl = null;
        // The guard above has already thrown otherwise, so this is true whenever it is reached,
        // and it leaves ecl set for the steps below.
        if (apkFile != null && apkFile.exists() && apkFile.isFile()){
            RandomAccessFile rf = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 175));
            try {
            ecl = EocdReader.findEocd(rf);
            // Archives reported to carry a Zip64 EOCD locator are refused, because only the 16-bit
            // EOCD comment-length field is rewritten below.
            if (ZipUtils.isZip64EocdLocatorPresent(rf, ecl.getSecond().longValue())){
                throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 20));
            }
            } finally {
                rf.close();
            }
        }

        if (ecl.getFirst().remaining() == 22){ // 无注释时，尾部一定有22字节
            RandomAccessFile rf = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 239));
            // With no comment, the comment-length field is the file's last two bytes. A 32-byte
            // payload sets it to 40 and grows the file by 40 bytes: payload, the length 32, then
            // the marker.
            rf.seek(apkFile.length() - 2);
            byte[] marker = ChannelMarker.MAGIC;
            writeShortLE(encrypt_a.length + 2 + 6, rf);
            rf.write(encrypt_a);
            writeShortLE(encrypt_a.length, rf);
            rf.write(marker);
            rf.close();
            return;
        }

        // With an existing comment, the block is added only when the file does not already end
        // with the marker, so a second call leaves the first channel unchanged.
        if (!hasMarker(apkFile)){
        	byte[] marker = ChannelMarker.MAGIC;
            // Byte 20 of the EOCD record holds the current comment length; the new block goes
            // right after that comment.
            int commentLength = ZipUtils.getUnsignedInt16(ecl.getFirst(), 20);
            RandomAccessFile rf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 211));
            // ecl.getSecond() is used as the EOCD offset, so adding 20 reaches its comment-length
            // field; a 10-byte existing comment and a 32-byte payload give 50.
            rf.seek(ecl.getSecond() + 22 - 2);
            writeShortLE(encrypt_a.length + commentLength + 2 + 6, rf);
            rf.seek(ecl.getSecond() + 22 + commentLength);
            rf.write(encrypt_a);
            writeShortLE(encrypt_a.length, rf);
            rf.write(marker);
            rf.close();
        }
    }
    
    
 // 加密
    public static byte[] encryptAes(String cleartext) throws Exception {
        // Every failure, including the key checks inside this try, is caught and rethrown wrapped,
        // with the original as its cause.
        try {
            /* 密钥 */
            byte[] b = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 173));
            // hexToBytes returns null only for an odd-length string; a non-hex character throws
            // instead and is wrapped by the catch.
            if (b == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 68));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 4));
            }
            if (b.length != 16) { // 长度不是16位时
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 255));
            }

            // 初始化
            SecretKeySpec key = new SecretKeySpec(b, HexDecryptUtils.decrypt(new byte[]{}, 219));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 107));
            cipher.init(Cipher.ENCRYPT_MODE, key);

            //加密
            byte[] encrypt_a = cipher.doFinal(cleartext.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 81)));
            return encrypt_a;
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 93));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 74), e);
        }
    }
    
    // 解密
    public static byte[] decryptAes(byte[] cleartext) throws Exception {
        // Mirrors encryptAes with the same key checks; the parameter holds ciphertext, and errors
        // from doFinal are rewrapped like the rest.
        try {
            /* 密钥 */
            byte[] b = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 78));
            if (b == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 142));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 87));
            }
            if (b.length != 16) { // 长度不是16位时
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 183));
            }

            // 初始化
            SecretKeySpec key = new SecretKeySpec(b, HexDecryptUtils.decrypt(new byte[]{}, 28));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 57));
            cipher.init(Cipher.DECRYPT_MODE, key);

            //解密
            return cipher.doFinal(cleartext);
        } catch (Exception e) {
            System.out.println(HexDecryptUtils.decrypt(new byte[]{}, 132));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 72), e);
        }
    }

    /**
     * 删除zip注释块
     */
    public static boolean removeComment(File apkFile) throws Exception {
        if(apkFile == null || !apkFile.exists() || !apkFile.isFile()){
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 135) + apkFile);
        }

        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 164));
            final long fileLength = rf.length();
            byte[] marker = ChannelMarker.MAGIC;
            byte[] end = new byte[6];
            rf.seek(fileLength - end.length);
            rf.readFully(end);
            if (!isMarker(end)){//no marker
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 47)) ;
            }

            //get the comment length
            final long commentLengthOffset = fileLength - end.length - 2;
            rf.seek(commentLengthOffset);
            short commentLength = readShortLE(rf);
            if (commentLength <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 161));
            }
            //清空数据
            EocdLocation ecl = EocdReader.findEocd(rf);
            // The EOCD comment-length field drops by the block size, commentLength + 8; for
            // example it goes from 40 to 0 for a 32-byte payload with no earlier comment.
            rf.seek(ecl.getSecond() + 22 - 2);
            writeShortLE(ZipUtils.getUnsignedInt16(ecl.getFirst(), 20) - (commentLength + end.length + 2), rf);
            // Truncation removes exactly the block from the end, so any comment that came before
            // the block is kept.
            rf.setLength(apkFile.length() - (commentLength + end.length + 2));
            rf.close();
            return true;
        } finally {
            if (rf != null){
                rf.close();
            }
        }
    }

    /**
     * Compares the first six bytes of ChannelMarker.MAGIC; an array of any other length is not a
     * marker.
     */
    private static boolean isMarker(byte[] data){
        if (data.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (data[i] != ChannelMarker.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }
    
    /** 
     * 将16进制字符串转换为byte[] 
     */  
    public static byte[] hexToBytes(String str) {  
        // A null string throws NullPointerException here.
        int len = str.length();  
        if (len%2==1) {  
            return null;  
        }
        byte[] buffer = new byte[len / 2];  
        for (int i = 0; i != buffer.length; i++) {  
            // Each pair of characters becomes one byte, so "0aff" gives {10, -1}; values over 127
            // wrap to negative through the cast.
            buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2),16);  
        }  
        return buffer;  
    }
    
    /**
     * 删除zip注释块，校验数据
     */
    public static boolean removeCommentChecked(File apkFile) throws Exception {
        if(apkFile == null || !apkFile.exists() || !apkFile.isFile()){
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 10) + apkFile);
        }
        
        //先确认注释可读取并解密
        readComment(apkFile);

        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 134));
            // From here the steps repeat removeComment, reading the marker and length again.
            final long fileLength = rf.length();
            byte[] marker = ChannelMarker.MAGIC;
            byte[] end = new byte[6];
            rf.seek(fileLength - end.length);
            rf.readFully(end);
            if (!isMarker(end)){//no marker
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 62)) ;
            }

            //get the comment length
            final long commentLengthOffset = fileLength - end.length - 2;
            rf.seek(commentLengthOffset);
            short commentLength = readShortLE(rf);
            if (commentLength <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 98));
            }
            //清空数据
            EocdLocation ecl = EocdReader.findEocd(rf);
            rf.seek(ecl.getSecond() + 22 - 2);
            writeShortLE(ZipUtils.getUnsignedInt16(ecl.getFirst(), 20) - (commentLength + end.length + 2), rf);
            rf.setLength(apkFile.length() - (commentLength + end.length + 2));
            rf.close();
            return true;
        } finally {
            if (rf != null){
                rf.close();
            }
        }
    }
    
    /**
     * 查找JAR文件中的条目，结果总是返回true
     */
    public static boolean isValidJar(File jar) {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(jar);
            // The named-entry lookup and the regex scan stop at the first match. An IOException is
            // printed and swallowed, so an unreadable file also gets true.
            JarEntry jarEntry = jarFile.getJarEntry(Base64DecryptUtils.decrypt(new byte[]{}, 195));
            Enumeration<JarEntry> enumeration = jarFile.entries();
            JarEntry dirJarEntry = null;
            while (enumeration.hasMoreElements()) {
                JarEntry jarEntry1 = enumeration.nextElement();
                if (jarEntry1.getName().matches(HexDecryptUtils.decrypt(new byte[]{}, 156))) {
                    dirJarEntry = jarFile.getJarEntry(jarEntry1.getName());
                    break;
                }
            }
            
            if (jarEntry == null || dirJarEntry == null) {
                return true;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Checks only the last six bytes, without reading the length or the EOCD; writeComment uses it
     * to avoid stacking a second block.
     */
    private static boolean hasMarker(File apkFile) throws IOException {
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 14));
            final long fileLength = rf.length();
            byte[] marker = ChannelMarker.MAGIC;
            byte[] end = new byte[6];
            rf.seek(fileLength - end.length);
            rf.readFully(end);
            return isMarker(end);
        } finally {
            if (rf != null){
                rf.close();
            }
        }
    }

    @Override
    public String toString(){
        // Joins the four EocdLocation fields with label strings from the decrypt helpers; a null
        // field prints as "null".
        return HexDecryptUtils.decrypt(new byte[]{}, 18) + first + Base64DecryptUtils.decrypt(new byte[]{}, 142)
                + second + Base64DecryptUtils.decrypt(new byte[]{}, 76) + third + Base64DecryptUtils.decrypt(new byte[]{}, 50)
                + fourth;
    }
}
