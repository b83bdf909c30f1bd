// Stand-in for the monitor SDK's a_2 (com.tencent.ams.a.b.a_2): the monitor SDK's logger; prints through android.util.Log
package com.tencent.ams.a.b;

import android.util.Log;

public class a_2 {
    public static void a(String msg) { Log.d("ams", String.valueOf(msg)); }
    public static void a(String tag, String msg, Throwable t) { Log.e(String.valueOf(tag), String.valueOf(msg), t); }
}

