// Stand-in for the monitor SDK's b (com.tencent.ams.a.a.c.b): the monitor SDK's report parameters; it holds none here (null)
package com.tencent.ams.a.a.c;

import android.content.Context;

import java.util.Map;

public class b {
    public static Map<String, String> a(Context context) {
        return null;
    }

    public static Map<String, String> d(Context context, String a, String i) {
        return null;
    }
}

