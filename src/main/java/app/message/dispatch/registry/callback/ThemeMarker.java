/*
 * An empty marker type that carries no methods or constants.
 */
package app.message.dispatch.registry.callback;

public interface ThemeMarker {
}
