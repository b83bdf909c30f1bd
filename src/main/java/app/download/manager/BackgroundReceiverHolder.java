/*
 * Handles package broadcasts by taking the package name from the intent data's scheme-specific
 * part, such as com.example from package:com.example. It removes that name from
 * DownloadManager2.pendingInstalls, then calls onInstallSuccess on every listener of the manager's
 * receiver.
 */
package app.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miui.zeus.landingpage.sdk.DownloadListener;

// The package-added receiver of DownloadManager2: an added app is reported installed to the download listeners
public class BackgroundReceiverHolder {
    public static volatile BackgroundReceiverHolder instance;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without data has no package name and is ignored.
            Uri data = intent == null ? null : intent.getData();
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            DownloadManager2.pendingInstalls.remove(packageName);
            DownloadManager2 manager = DownloadManager2.getInstance();
            if (manager.receiver != null) {
                for (DownloadListener listener : manager.receiver.listeners) {
                    listener.onInstallSuccess(packageName);
                }
            }
        }
    };
}
