package com.xiaomi.gamecenter.channel.zipcomment;

/**
 * The six bytes that end a zip whose comment holds a channel block.
 */
public class ChannelMarker {
    public static final byte[] MAGIC = {0x43, 0x48, 0x4e, 0x4c, 0x7a, 0x63};
}
