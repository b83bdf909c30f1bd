package ad.manager.core;

// An ad source: the ad network account (its app id) the ads are requested from
public class AdSource {
    private final String sourceId;

    public AdSource(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }
}
