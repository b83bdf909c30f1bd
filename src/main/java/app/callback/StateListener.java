package app.callback;

// Told when the activation reports are complete (StatsReporter.handleConfigResult)
public interface StateListener {
    void onComplete();
}
