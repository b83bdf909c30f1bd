/*
 * Mutable holder pairing a message with a long timestamp, read and written through plain getters
 * and setters.
 */
package ads.banner;

public class LogEntry {
    public String message;

    public long timestamp;

    public String getMessage() {
        return message;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
