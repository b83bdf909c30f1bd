package app.model;

import app.message.dispatch.registry.callback.singleton.EmptyStub;

public class Registry {
    public static Registry instance;

    public static Registry getInstance() {
        if(instance == null) {
            synchronized (Registry.class) {
                instance = new Registry();
            }
        }
        return instance;
    }

    public void accept(EmptyStub listener) {
        // Only checks that the listener is an Info; the result is not used.
        Info info = (Info) listener;
    }

}
