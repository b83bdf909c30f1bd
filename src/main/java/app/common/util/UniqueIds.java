package app.common.util;

import java.util.UUID;

// Ids that tell one request from another
public final class UniqueIds {
    private UniqueIds() {
    }

    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
