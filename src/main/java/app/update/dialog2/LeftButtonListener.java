/*
 * Handles the primary button of the level-1 dialog. Unlike the level-2 handler it never dismisses
 * the dialog, so the button, title and progress bar it holds stay visible when passed to the
 * manager's download-progress binding. It branches on the config's update type the same way: type
 * 0 binds directly, types 1 and 2 first try a brand-app launch or a URL open and bind only when
 * that returns false, and other types do nothing.
 */
package app.update.dialog2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;

import app.common.util.AdLogger;
import app.util.PrefsStore;

public class LeftButtonListener implements View.OnClickListener {
    public final UpdatePromptTask task;
    public final int updateType;
    public final ProgressBar progressBar;
    public final TextView leftButton;
    public final TextView titleView;

    public LeftButtonListener(UpdatePromptTask updatePromptTask, TextView textView, TextView textView2, ProgressBar progressBar, int i) {
        this.task = updatePromptTask;
        this.leftButton = textView;
        this.titleView = textView2;
        this.progressBar = progressBar;
        this.updateType = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        String url = this.task.config.getUrl();
        // Stored file path for the URL, or an empty string when none was saved; handed on
        // unchanged to bindDownloadProgress.
        String str = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[0], 164), url, "");
        // Type 0 skips both launch attempts and falls through to the binding below.
        if (this.task.config.getUpdateType() != 0) {
            if (this.task.config.getUpdateType() == 1) {
                String tag = HexDecryptUtils.decrypt(new byte[0], 69);
                String tag2 = HexDecryptUtils.decrypt(new byte[0], 99);
                AdLogger.printDebug(tag, tag2);
                String appPackageName = this.task.activity.getPackageName();
                DeviceInfo.initialize(this.task.activity);
                // True means the brand app was launched, so the click ends without starting the
                // download binding.
                if (DeviceInfo.tryLaunchBrandApp(appPackageName)) {
                    return;
                }
            } else if (this.task.config.getUpdateType() == 2) {
                String tag3 = Base64DecryptUtils.decrypt(new byte[0], 159);
                String tag4 = Base64DecryptUtils.decrypt(new byte[0], 2);
                AdLogger.printDebug(tag3, tag4);
                // openUri returning false is the only way type 2 reaches the download binding.
                if (DeviceInfo.openUri(this.task.config.getUrl())) {
                    return;
                }
            } else {
                return;
            }
        }
        this.task.manager.bindDownloadProgress(this.task.activity, str, this.task.config, this.leftButton, this.titleView, this.progressBar, this.updateType);
    }
}
