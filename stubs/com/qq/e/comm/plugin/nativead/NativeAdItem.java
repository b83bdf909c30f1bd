// Stand-in for the ad SDK's NativeAdItem (com.qq.e.comm.plugin.nativead.NativeAdItem): a native ad; holds what it is given
package com.qq.e.comm.plugin.nativead;

import com.qq.e.comm.plugin.model.AdItem;

public class NativeAdItem extends AdItem {
    public String title;
    public String description;
    public int type;
    public boolean source;
    public AdItem adData;

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getType() { return type; }
    public boolean hasSource() { return source; }
    public AdItem getAdData() { return adData; }
}

