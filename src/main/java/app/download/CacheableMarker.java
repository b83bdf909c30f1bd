/*
 * Empty marker interface with no methods, adding no behaviour to implementers.
 */
package app.download;

public interface CacheableMarker {
}
