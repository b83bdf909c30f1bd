/*
 * Handles the primary button of the level-2 dialog. It closes the dialog first, then acts on the
 * config's update type. Type 0 goes straight to the manager's install-state binding. Type 1 tries
 * to launch a brand app by package name, and type 2 tries to open the URL. Either launch falls
 * back to the binding when it reports false. Any other type ends the click after the dismiss.
 */
package app.update.dialog2;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;

import app.common.util.AdLogger;
import app.util.PrefsStore;

public class DismissAndActionListener implements View.OnClickListener {

    public final UpdatePromptTask task;
    public final int updateType;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final Dialog dialog;

    public DismissAndActionListener(final UpdatePromptTask updatePromptTask,
            final Dialog dialog,
            final TextView textView,
            final ProgressBar progressBar,
            final int updateType) {
        this.task = updatePromptTask;
        this.dialog = dialog;
        this.titleView = textView;
        this.progressBar = progressBar;
        this.updateType = updateType;
    }

    @Override
    public void onClick(final View view) {
        // Dismissing before anything else means the dialog's dismiss listener runs even when a
        // later branch returns early.
        this.dialog.dismiss();
        final String url = this.task.config.getUrl();
        // Saved file path for this URL, or an empty string when none was stored; that value is
        // what bindInstallState receives.
        final String filePath = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[0], 102), url, "");
        if (this.task.config.getUpdateType() == 0) {
            /*
             * no-op
             */
        } else if (this.task.config.getUpdateType() == 1) {
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[0], 225), Base64DecryptUtils.decrypt(new byte[0], 136));
            DeviceInfo.initialize(this.task.activity);
            // A true result means the launch handled the click, so no install binding happens.
            if (DeviceInfo.tryLaunchBrandApp(this.task.activity.getPackageName())) {
                return;
            }
        } else if (this.task.config.getUpdateType() == 2) {
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[0], 33), HexDecryptUtils.decrypt(new byte[0], 207));
            if (DeviceInfo.openUri(this.task.config.getUrl())) {
                return;
            }
        } else {
            return;
        }
        this.task.manager.bindInstallState(this.task.activity, filePath, this.task.config, this.titleView, this.progressBar,
                this.updateType);
    }
}
