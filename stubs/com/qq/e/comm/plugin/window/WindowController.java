// Stand-in for the ad SDK's WindowController (com.qq.e.comm.plugin.window.WindowController): an action-bar controller; holds whether it is shown
package com.qq.e.comm.plugin.window;

public class WindowController {
    private boolean showing = true;
    private boolean animationEnabled = true;

    public void setAnimationEnabled(boolean enabled) { animationEnabled = enabled; }
    public void show() { showing = true; }
    public void hide() { showing = false; }
    public boolean isShowing() { return showing; }
}

