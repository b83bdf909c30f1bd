/*
 * Holds an integer code and the varargs array exactly as passed, which is empty when the caller
 * gives no extra arguments.
 */
package ads.banner;

public class EventMessage {
    public int code;
    public Object[] args;

    public EventMessage(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
