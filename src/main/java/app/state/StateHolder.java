package app.state;

/**
 * The report state of this run: when the app started and when events were last uploaded.
 */
public class StateHolder {
    private static StateHolder instance;

    public long startTime;
    public long lastUploadTime;

    public static synchronized StateHolder getInstance() {
        if (instance == null) {
            instance = new StateHolder();
        }
        return instance;
    }
}
