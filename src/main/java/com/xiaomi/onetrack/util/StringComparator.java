/*
 * Orders strings by String.compareTo with nulls first: compare(null, "a") is -1, and two nulls are
 * equal.
 */
package com.xiaomi.onetrack.util;

import java.util.Comparator;

/**
 * 字符串升序比较，空值排在最前
 */
public class StringComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
