package app.callback;

// Told the name of an activation rule that was met (StatsReporter.handleConfigResult)
public interface TextListener {
    void onText(String text);
}
