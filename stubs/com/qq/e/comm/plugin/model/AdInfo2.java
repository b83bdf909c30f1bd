// Stand-in for the ad SDK's AdInfo2 (com.qq.e.comm.plugin.model.AdInfo2): an ad's display facts; holds what it is given
package com.qq.e.comm.plugin.model;

public class AdInfo2 {
    public String name;
    public String id;
    public String[] imageUrls;
    public String title;
    public String description;
    public String type;
}

