package com.xiaomi.gamecenter.channel.zipcomment;

import java.nio.ByteBuffer;

/**
 * A zip's end of central directory record (with its comment) and the record's offset in the file.
 */
public class EocdLocation {
    private final ByteBuffer record;
    private final Long offset;

    public EocdLocation(ByteBuffer record, long offset) {
        this.record = record;
        this.offset = offset;
    }

    public ByteBuffer getFirst() {
        return record;
    }

    public Long getSecond() {
        return offset;
    }

    @Override
    public String toString() {
        return "EocdLocation{size=" + record.remaining() + ", offset=" + offset + "}";
    }
}
