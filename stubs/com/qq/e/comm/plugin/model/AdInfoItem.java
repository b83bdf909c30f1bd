// Stand-in for the ad SDK's AdInfoItem (com.qq.e.comm.plugin.model.AdInfoItem): an app's store facts; holds what it is given
package com.qq.e.comm.plugin.model;

public class AdInfoItem {
    public String name;
    public String version;
    public long updateTime;
    public String developer;
    public String permissions;
    public String privacyPolicy;

    public void setName(String name) { this.name = name; }
    public void setVersion(String version) { this.version = version; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public void setDeveloper(String developer) { this.developer = developer; }
    public void setPermissions(String permissions) { this.permissions = permissions; }
    public void setPrivacyPolicy(String privacyPolicy) { this.privacyPolicy = privacyPolicy; }
}

