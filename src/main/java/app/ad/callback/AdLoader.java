/*
 * Abstract loader: load takes an AdSource and a Callback, and loaded is a public flag.
 */
package app.ad.callback;

import ad.manager.core.AdSource;

public abstract class AdLoader {

    public interface Callback {
    }

    public abstract void load(AdSource adSource, Callback callback);

    public boolean loaded;
}
