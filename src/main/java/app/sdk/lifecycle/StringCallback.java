package app.sdk.lifecycle;

/** Callback receiving one [String]. */
public interface StringCallback {

    void onText(String text);

}
