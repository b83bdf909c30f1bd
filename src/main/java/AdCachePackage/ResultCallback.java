package AdCachePackage;

// A popup that closes itself when told to
public interface ResultCallback {
    void dismissWhen(boolean isQuickLogin);
}
