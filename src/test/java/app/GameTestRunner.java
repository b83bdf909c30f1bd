package app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

// Robolectric turns the natives of the classes it instruments into no-ops; these classes are the game's
// native side, so they are left as they are and reach the JNI stand-in that the engine's player loads.
public class GameTestRunner extends RobolectricTestRunner {
    private static final String[] NATIVE_CLASSES = {
            "com.game.sdk.GameSdk",
            "com.sdk.bridge.PlatformBridge",
            "com.belviren.NativeBridge",
            "com.config.SwitchConfig",
            "com.qq.comm.plugin.util.NativeStrings",
    };

    public GameTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        for (String name : NATIVE_CLASSES) {
            builder.doNotInstrumentClass(name);
        }
        return builder.build();
    }
}
