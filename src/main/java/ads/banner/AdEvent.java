/*
 * An immutable record of one ad outcome for the game, built by AdData with eventType 0 for a click
 * and 3 for a result, then posted on EventBus. toString renders all ten fields as one JSON object,
 * which AdData also forwards as the payload of event 21 for message ads.
 */
package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

// An ad event for the game: eventType 0 = click, 3 = result (status 0 = shown to the end)
public class AdEvent {
    private final int eventType;
    private final String eventName;
    private final int status;
    private final String message;
    private final String code;
    private final String position;
    private final String source;
    private final String platform;
    private final String extra;
    private final String value;

    /**
     * Argument order matters: status comes third and position sixth. AdData passes the placement
     * as name, message and position, and the ad type as platform.
     */
    public AdEvent(int eventType, String eventName, int status, String message, String code, String position,
                   String source, String platform, String extra, String value) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.status = status;
        this.message = message;
        this.code = code;
        this.position = position;
        this.source = source;
        this.platform = platform;
        this.extra = extra;
        this.value = value;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getPosition() {
        return position;
    }

    public String getSource() {
        return source;
    }

    public String getPlatform() {
        return platform;
    }

    public String getExtra() {
        return extra;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        try {
            // JSONObject.put removes a key whose value is null, so a null string field is missing
            // from the output rather than written as null. The catch returns an empty object.
            return new JSONObject().put("eventType", eventType).put("eventName", eventName).put("status", status)
                    .put("message", message).put("code", code).put("position", position).put("source", source)
                    .put("platform", platform).put("extra", extra).put("value", value).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
