/*
 * Stand-in for the game platform SDK's counted-event record (statistics.OneTrackNumBean): an event number and kind.
 */
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackNumBean {
    public final int num;
    public final String eventType;

    private OneTrackNumBean(Builder builder) {
        num = builder.num;
        eventType = builder.eventType;
    }

    @Override
    public String toString() {
        return "num=" + num + " eventType=" + eventType;
    }

    public static class Builder {
        private int num;
        private String eventType;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
