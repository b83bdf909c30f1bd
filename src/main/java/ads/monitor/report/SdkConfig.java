/*
 * Mutable holder of touch points and view size in pixels.
 */
package ads.monitor.report;

public class SdkConfig {

    public int upX;

    public int upY;

    public int width;

    public int height;

    public int clickX;

    public int clickY;

    public int downX;

    public int downY;

}
