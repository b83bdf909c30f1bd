// Stand-in for the ad SDK's EncodingConfig (com.qq.e.comm.plugin.encoding.EncodingConfig): the SDK's text encodings (UTF-8)
package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class EncodingConfig {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final String DEFAULT_CHARSET = "UTF-8";
    public static final String charset = "UTF-8";
}

