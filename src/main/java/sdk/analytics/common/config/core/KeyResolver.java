package sdk.analytics.common.config.core;

// Resolves a config key to the name the config is read under
public final class KeyResolver {
    private static final KeyResolver shared = new KeyResolver();

    private KeyResolver() {
    }

    public static KeyResolver shared() {
        return shared;
    }

    // A key names its config as it is, without surrounding blanks; no key gives the root
    public String process(String key) {
        return key == null ? "" : key.trim();
    }
}
