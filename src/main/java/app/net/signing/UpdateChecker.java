/*
 * Lazily created singleton that reads the stored agreement version and opens the agreement,
 * privacy or click page in whatever app handles a view intent. Each open method gets its address
 * from LaunchConfig and passes it to openPage, which skips empty addresses and logs instead of
 * failing when no app can open the link.
 */
package app.net.signing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.common.util.AdLogger;
import app.config.remote.LaunchConfig;
import app.util.KeyValueStore;

// The agreement pages the consent screen links to, and the agreement version that decides its buttons
public class UpdateChecker {
    private static final String TAG = "UpdateChecker";
    private static final String KEY_AGREEMENT_VERSION = "agreement_version";
    private static UpdateChecker shared;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized UpdateChecker loadShared() {
        if (shared == null) {
            shared = new UpdateChecker();
        }
        return shared;
    }

    // -1 when no agreement version is known
    public int getLatestVersionCode() {
        return KeyValueStore.getInt(KEY_AGREEMENT_VERSION, -1);
    }

    public void openDownloadPage(Activity activity, int companyIndex) {
        openPage(activity, LaunchConfig.getInstance().getPageUrl("agreement", companyIndex));
    }

    public void openUpdatePage(Activity activity, int companyIndex) {
        openPage(activity, LaunchConfig.getInstance().getPageUrl("privacy", companyIndex));
    }

    public void openNoticePage(Activity activity, int companyIndex) {
        // companyIndex is not used here: the address is the same click URL for every index.
        openPage(activity, LaunchConfig.getInstance().getClickUrl());
    }

    private void openPage(Activity activity, String url) {
        // Null or empty addresses stop here with a warning, so no intent is sent.
        if (TextUtils.isEmpty(url)) {
            AdLogger.warn(TAG, "no page address configured");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            AdLogger.warn(TAG, "no app opens " + url);
        }
    }
}
