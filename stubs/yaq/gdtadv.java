// Stand-in for the ad SDK's gdtadv (yaq.gdtadv): the SDK's native protection, whose bodies are native code this app does not hold; decodes nothing and answers null
package yaq;

public class gdtadv {
    public static Object getobjresult(int index, int flag, Object... args) {
        return null;
    }
}

