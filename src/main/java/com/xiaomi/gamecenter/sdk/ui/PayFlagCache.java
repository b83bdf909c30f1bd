/*
 * Keeps a process-wide map of named boolean flags that pay UI code sets with markFlag, resets with
 * clearFlag and reads with checkFlag. All three methods are static and synchronized on the class,
 * so threads share one consistent map. Each method first offers the call to PatchProxy and returns
 * early when the proxy reports it as supported. checkFlag also sends a OneTrack count event before
 * it reads the flag.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

public class PayFlagCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps a flag name to its state. A cleared flag stays in the map as a key mapped to false, and
     * a name that was never marked has no entry.
     */
    private static Map<String, Boolean> flags = new HashMap<>();
    private static boolean enabled = false;
    private static final String cacheTag = HexDecryptUtils.decrypt(new byte[]{}, 246);

    public static synchronized void markFlag(String flag) {
        if(PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).isSupported) return;
        flags.put(flag, true);
    }



    /**
     * Returns true only if markFlag was the last call for this name. After markFlag("x") it gives
     * true, and after clearFlag("x") it gives false. For a name never seen, the null lookup also
     * yields false. The che argument only chooses whether event 2094 or event 2092 is tracked.
     */
    public static synchronized boolean checkFlag(boolean che, String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(che ? (byte) 1 : (byte) 0),flag}, null, changeQuickRedirect, true, 1089, new Class[]{boolean.class,String.class}, boolean.class);
        if(result.isSupported) return (Boolean) result.result;
        OneTrackNumBean oneTrackNumBean;
        if (che) {
            oneTrackNumBean = new OneTrackNumBean.Builder().num(2094).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 8)).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        } else {
            oneTrackNumBean = new OneTrackNumBean.Builder().num(2092).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }
        Boolean check = flags.get(flag);
        if (check == null) {
            return false;
        } else {
            return check;
        }
    }


    public static synchronized void clearFlag(String flag) {
        if(PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).isSupported)return;
        flags.put(flag, false);
    }

    private PayFlagCache() {
    }

}
