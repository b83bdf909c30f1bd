package sdk.core.channel;

// Told when a poll is stopped (PollTask)
public interface StopCallback {
    void onStop();
}
