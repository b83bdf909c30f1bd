/*
 * Keeps one shared instance per subclass in a static map, creating it by reflection on the first
 * request and returning the stored object after that. Because getInstance is synchronized, two
 * concurrent calls for the same class cannot both create an instance through it.
 */
package app.singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例类（单例数据类，单例逻辑处理类）
 */

public abstract class Singleton {

    public final static class InstanceRegistry {
        /**
         * Keyed by the exact class passed to getInstance; nothing here ever removes an entry, so a
         * created instance lives for the whole process.
         */
        public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <E extends Singleton> Singleton getInstance(final Class<E> clazz) {
        Singleton instance;
        if (InstanceRegistry.getInstances().containsKey(clazz)) {
            instance = (Singleton) InstanceRegistry.getInstances().get(clazz);
        } else {
            instance = null;
            try {
                // Needs an accessible no-argument constructor; if it fails, the stack trace is
                // printed, nothing is stored and null is returned, so the next call tries again.
                instance = clazz.newInstance();
                InstanceRegistry.getInstances().put(clazz, instance);
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InstantiationException exception) {
                exception.printStackTrace();
            }
        }
        return instance;
    }

}
