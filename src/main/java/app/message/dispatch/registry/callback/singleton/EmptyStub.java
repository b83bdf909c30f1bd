package app.message.dispatch.registry.callback.singleton;

// A value the registry accepts (app.model.Registry.accept); app.model.Info is one
public interface EmptyStub {
}
