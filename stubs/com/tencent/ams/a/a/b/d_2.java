// Stand-in for the monitor SDK's d_2 (com.tencent.ams.a.a.b.d_2): a monitor-config target (URL suffix); holds what it is given
package com.tencent.ams.a.a.b;

public class d_2 {
    public String a;
}

