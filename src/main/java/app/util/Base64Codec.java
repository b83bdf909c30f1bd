/*
 * Converts between bytes and standard Base64 text with '=' padding, using two lookup tables filled
 * once in the static block. encode turns each three bytes into four characters and pads the tail.
 * decode compacts out whitespace in place, rebuilds three bytes from each group of four, and
 * accepts padding only in the last group. Malformed input makes decode return null rather than
 * throw.
 */
package app.util;

public final class Base64Codec {
    
    /**
     * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet; it has
     * only 128 entries, so callers go through isValidChar first.
     */
    public static final byte[] decodeTable = new byte[128];
    public static final char[] encodeTable = new char[64];
    
    static {
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = (byte)-1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte)(i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte)(i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte)(i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char)('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char)('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char)('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
    
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int totalBits = bytes.length * 8;
        if (totalBits == 0) {
            return "";
        }
        int fewerThan24bits = totalBits % 24;
        int numberTriplets = totalBits / 24;
        // Output rounds up to whole groups of four: 4 bytes are 32 bits, one triplet plus 8
        // leftover bits, so 2 * 4 = 8 characters.
        char[] stringBuf = new char[(fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets) * 4];
        int sIx = 0;
        int dIx = 0;
        for (int n = 0; n < numberTriplets; n++) {
            byte byte1 = bytes[sIx++];
            byte byte2 = bytes[sIx++];
            byte byte3 = bytes[sIx++];
            byte low2 = (byte)(byte2 & 0xF);
            byte low1 = (byte)(byte1 & 0x3);
            // right shifts with the sign bits of negative bytes cleared
            byte val1 = (byte)((byte1 & -128) == 0 ? byte1 >> 2 : byte1 >> 2 ^ 0xC0);
            byte val2 = (byte)((byte2 & -128) == 0 ? byte2 >> 4 : byte2 >> 4 ^ 0xF0);
            byte val3 = (byte)((byte3 & -128) == 0 ? byte3 >> 6 : byte3 >> 6 ^ 0xFC);
            stringBuf[dIx++] = encodeTable[val1];
            // The second character joins the low 2 bits of byte1 with the high 4 of byte2; the
            // third joins the low 4 of byte2 with the high 2 of byte3.
            stringBuf[dIx++] = encodeTable[low1 << 4 | val2];
            stringBuf[dIx++] = encodeTable[low2 << 2 | val3];
            stringBuf[dIx++] = encodeTable[byte3 & 0x3F];
        }
        // One leftover byte yields two characters plus "=="; two leftover bytes yield three
        // characters plus a single '='.
        if (fewerThan24bits == 8) {
            byte byte1 = bytes[sIx];
            byte low1 = (byte)(byte1 & 0x3);
            byte val1 = (byte)((byte1 & -128) == 0 ? byte1 >> 2 : byte1 >> 2 ^ 0xC0);
            stringBuf[dIx++] = encodeTable[val1];
            stringBuf[dIx++] = encodeTable[low1 << 4];
            stringBuf[dIx++] = '=';
            stringBuf[dIx] = '=';
        }
        else if (fewerThan24bits == 16) {
            byte byte1 = bytes[sIx];
            byte byte2 = bytes[sIx + 1];
            byte low2 = (byte)(byte2 & 0xF);
            byte low1 = (byte)(byte1 & 0x3);
            byte val1 = (byte)((byte1 & -128) == 0 ? byte1 >> 2 : byte1 >> 2 ^ 0xC0);
            byte val2 = (byte)((byte2 & -128) == 0 ? byte2 >> 4 : byte2 >> 4 ^ 0xF0);
            stringBuf[dIx++] = encodeTable[val1];
            stringBuf[dIx++] = encodeTable[val2 | low1 << 4];
            stringBuf[dIx++] = encodeTable[low2 << 2];
            stringBuf[dIx] = '=';
        }
        return new String(stringBuf);
    }
    
    public static byte[] decode(String base64) {
        if (base64 == null) {
            return null;
        }
        char[] sArray = base64.toCharArray();
        int sLen = stripWhitespace(sArray);
        // The length counts only non-whitespace characters. Anything not a multiple of four is
        // rejected, and empty or all-whitespace input yields an empty array.
        if (sLen % 4 != 0) {
            return null;
        }
        int numberQuadruple = (sLen / 4);
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        byte[] inArr = new byte[numberQuadruple * 3];
        int sIx = 0;
        int dIx = 0;
        int i = 0;
        // All groups except the last are decoded here and may not contain '='. The last group is
        // handled below because only it can carry padding.
        for (; i < (numberQuadruple - 1); i++) {
            char ch0 = sArray[sIx++];
            char ch1 = sArray[sIx++];
            char ch2 = sArray[sIx++];
            char ch3 = sArray[sIx++];
            if (!isValidChar(ch0) || !isValidChar(ch1) || !isValidChar(ch2) || !isValidChar(ch3)) {
                return null;
            }
            byte b0 = decodeTable[ch0];
            byte b1 = decodeTable[ch1];
            byte b2 = decodeTable[ch2];
            byte b3 = decodeTable[ch3];
            // Packs four 6-bit values into three bytes: b0 with the top 2 bits of b1, the low 4 of
            // b1 with the top 4 of b2, and the low 2 of b2 with b3.
            inArr[dIx++] = (byte)(b0 << 2 | b1 >> 4);
            inArr[dIx++] = (byte)((b1 & 0xF) << 4 | (b2 >> 2) & 0xF);
            inArr[dIx++] = (byte)(b2 << 6 | b3);
        }
        char ch0 = sArray[sIx++];
        char ch1 = sArray[sIx++];
        if (!isValidChar(ch0) || !isValidChar(ch1)) {
            return null;
        }
        byte b0 = decodeTable[ch0];
        byte b1 = decodeTable[ch1];
        char ch2 = sArray[sIx++];
        char ch3 = sArray[sIx++];
        if (!isValidChar(ch2) || !isValidChar(ch3)) {
            // A group "xx==" stands for one byte. The low 4 bits of b1 carry no data and must be
            // zero, otherwise the input is rejected.
            if (isPadding(ch2) && isPadding(ch3)) {
                if ((b1 & 0xF) != 0) {
                    return null;
                }
                // The result is trimmed to the full groups already decoded plus one byte; dIx
                // equals i * 3 at this point.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(inArr, 0, tmp, 0, i * 3);
                tmp[dIx] = (byte)(b0 << 2 | b1 >> 4);
                return tmp;
            }
            // A group "xxx=" stands for two bytes and needs the low 2 bits of b2 to be zero. Any
            // other mix, such as "xx=x", returns null.
            if (!isPadding(ch2) && isPadding(ch3)) {
                byte b2 = decodeTable[ch2];
                if ((b2 & 0x3) != 0) {
                    return null;
                }
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(inArr, 0, tmp, 0, i * 3);
                tmp[dIx++] = (byte)(b0 << 2 | b1 >> 4);
                tmp[dIx] = (byte)((b1 & 0xF) << 4 | (b2 >> 2) & 0xF);
                return tmp;
            }
            return null;
        }
        // Without padding, the last group fills the final three bytes of inArr, which is returned
        // at full size.
        byte b2 = decodeTable[ch2];
        byte b3 = decodeTable[ch3];
        inArr[dIx++] = (byte)(b0 << 2 | b1 >> 4);
        inArr[dIx++] = (byte)((b1 & 0xF) << 4 | (b2 >> 2) & 0xF);
        inArr[dIx++] = (byte)(b2 << 6 | b3);
        return inArr;
    }
    
    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }
    
    public static boolean isPadding(char ch) {
        return ch == '=';
    }
    
    public static boolean isValidChar(char ch) {
        // Characters at 128 or above would index past decodeTable, so they are rejected before the
        // lookup.
        if (ch >= 128) {
            return false;
        }
        return decodeTable[ch] != -1;
    }
    
    // Moves the non-whitespace characters to the front and returns their count
    public static int stripWhitespace(char[] sArray) {
        // Overwrites the front of the array; characters past the returned count are leftovers. For
        // example, "QQ==\n" gives a count of 4.
        if (sArray == null) {
            return 0;
        }
        int sLen = sArray.length;
        int dIx = 0;
        for (int sIx = 0; sIx < sLen; sIx++) {
            if (!isWhitespace(sArray[sIx])) {
                sArray[dIx++] = sArray[sIx];
            }
        }
        return dIx;
    }
}
