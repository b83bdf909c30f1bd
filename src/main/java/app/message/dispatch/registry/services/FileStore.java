/*
 * Service contract for reading a stored count and storing an amount.
 */
package app.message.dispatch.registry.services;

public interface FileStore {
    int getStoredCount();

    void storeRecord(int amount);
}
