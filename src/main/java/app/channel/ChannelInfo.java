/*
 * Holds a pay channel's id, URL, enabled flag, name and code. Each field is set once by the
 * constructor and read back through its getter.
 */
package app.channel;

// The pay channel an order went through (PayManager.consumeOrderLocked)
public class ChannelInfo {
    /**
     * This numeric id is stored apart from the code field, and nothing here ties the two together.
     */
    private final int channelId;
    private final String channelUrl;
    private final boolean enabled;
    private final String channelName;
    private final int code;

    public ChannelInfo(int channelId, String channelUrl, boolean enabled, String channelName, int code) {
        this.channelId = channelId;
        this.channelUrl = channelUrl;
        this.enabled = enabled;
        this.channelName = channelName;
        this.code = code;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getCode() {
        return code;
    }
}
