/*
 * Contract for a string cache keyed by name, written through a two-step edit and finishEdit.
 */
package app.ad.cache;

public interface DiskCacheApi {
    String getPath(String key);

    boolean finishEdit(String key, boolean finish);

    String edit(String key);

    String get(String key);
}
