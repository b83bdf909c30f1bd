/*
 * Single entry point for submitting an ad load message.
 */
package app.ad.loader;

import app.ad.message.AdMessage;

public interface Loader {
    void load(AdMessage message);
}
