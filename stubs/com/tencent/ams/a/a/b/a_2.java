// Stand-in for the monitor SDK's a_2 (com.tencent.ams.a.a.b.a_2): a monitor-config parameter (name, key, on); holds what it is given
package com.tencent.ams.a.a.b;

public class a_2 {
    public String a;
    public String b;
    public boolean d;
}

