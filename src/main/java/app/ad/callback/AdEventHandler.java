package app.ad.callback;

public class AdEventHandler {

    public void onErrorCode(int errorCode) {
        throw null;
    }
}
