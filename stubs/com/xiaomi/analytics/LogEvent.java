/*
 * Stand-in for the analytics SDK's log event: its id kinds.
 */
package com.xiaomi.analytics;

public class LogEvent {
    public enum IdType {
        TYPE_DEFAULT, TYPE_GUID
    }
}
