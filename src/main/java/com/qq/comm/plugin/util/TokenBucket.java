/*
 * Rate limiter that starts with capacity tokens, spends one token on each isExhausted call after
 * the first, and refills in proportion to elapsed real time.
 */
package com.qq.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class TokenBucket {
    public final int capacity;
    public double tokens;
    /**
     * -1 marks that isExhausted has not run yet.
     */
    public long lastRefillTime = -1;

    public TokenBucket(int initialCapacity) {
        this.capacity = initialCapacity;
        this.tokens = initialCapacity;
    }

    public int getCapacity() {
        return this.capacity;
    }

    /**
     * Returns true when fewer than one token remains after refilling; the first call only records
     * the time and returns false without spending a token.
     */
    public boolean isExhausted() {
        boolean depleted = false;

        // elapsedRealtime is monotonic and keeps counting during deep sleep, so changes to the
        // wall clock do not affect refills.
        long now = SystemClock.elapsedRealtime();
        if (lastRefillTime == -1) {
            lastRefillTime = now;
        } else {
            long historicalLastRefillTime = lastRefillTime;
            lastRefillTime = now;
            // Example: with capacity 60, 500 ms adds 0.5 tokens.
            double timePassed = now - historicalLastRefillTime;
            // refills at "capacity" tokens per minute
            double newTokens = timePassed * (capacity / 60000.0);

            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 36)
                    + tokens + HexDecryptUtils.decrypt(new byte[]{}, 18) + newTokens);
            tokens += newTokens;
            // The cap means a long idle period buys at most capacity calls in a row.
            if (tokens > capacity) {
                tokens = capacity;
            }

            if (tokens < 1) {
                depleted = true;
            } else {
                tokens -= 1;
            }
        }

        return depleted;
    }

}
