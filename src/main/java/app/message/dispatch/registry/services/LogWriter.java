package app.message.dispatch.registry.services;

// A service type that ServiceLocator looks up; no caller uses its members yet
public interface LogWriter {
}
