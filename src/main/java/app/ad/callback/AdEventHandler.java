package app.ad.callback;

import app.common.util.AdLogger;

public class AdEventHandler {

    public void onErrorCode(int errorCode) {
        throw null;
    }

    // An ad that was not shown in time: the base agent has nothing of its own to clear
    public void handleTimeout(String extra) {
        AdLogger.debug(getClass().getSimpleName(), "timeout " + extra);
    }
}
