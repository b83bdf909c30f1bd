/*
 * Declares an empty interface with no methods to implement.
 */
package ads.banner;

public interface ActivityProvider {
}
