// Stand-in for the monitor SDK's b (com.tencent.ams.a.a.b.b): one monitor-config item; holds what it is given
package com.tencent.ams.a.a.b;

import java.util.List;

public class b {
    public String a;
    public d_2 b;
    public Extra c;
    public Params e;
    public String f;
    public String g;
    public String i;

    public static class Extra {
        public String b;
    }

    public static class Params {
        public List<a_2> a;
    }
}

