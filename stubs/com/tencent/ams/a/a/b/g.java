// Stand-in for the monitor SDK's g (com.tencent.ams.a.a.b.g): the monitor config; holds the items it is given
package com.tencent.ams.a.a.b;

import java.util.List;

public class g {
    public List<b> b;
}

