/*
 * Contract for opening a link or app package from a context, returning whether it started.
 */
package ad.intent;

import android.content.Context;

public interface DeepLinkLauncher {
    boolean launch(Context context, String link, String pkg);
}
