/*
 * Holds one row read from the config database: a name, a size, a timestamp, optional JSON extras
 * and a payload string, with toString joining them into one line.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

/**
 * 数据库条目的抽象实体。
 */
public class DataRecord {
    public String name;
    /**
     * Filled by RecordQueryTask from ConfigStore.getPercent applied to extras, not read from its
     * own column.
     */
    public long size;
    public long timestamp;
    public JSONObject extras;
    public String payload;


    @Override
    public String toString() {
        // Fields are appended in the order name, size, timestamp, payload, extras, with name and
        // payload quoted; a null field prints as null through string concatenation.
        return HexDecryptUtils.decrypt(new byte[]{}, 226) + name + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 254) + size +
                HexDecryptUtils.decrypt(new byte[]{}, 80) + timestamp +
                Base64DecryptUtils.decrypt(new byte[]{}, 119) + payload + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 149) + extras +
                "'}";
    }
}
