package app.lifecycle2;

import app.message.dispatch.registry.services.AppLifecycleCallbacks;

// The AppLifecycleCallbacks service that ServiceRegistry registers; nothing calls a member of it
public class ExtensionServiceImpl implements AppLifecycleCallbacks {
}
