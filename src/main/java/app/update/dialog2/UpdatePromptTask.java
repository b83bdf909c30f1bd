/*
 * Builds and shows the update prompt once the manager reports ready; otherwise it reposts itself
 * through DelayedRetryRunnable two seconds later, which calls the manager's scheduling again. When
 * ready, the pending task's level decides: level 0 only marks the launch config cached, a found
 * resource id hands off to the manager's install dialog, and otherwise a dialog is inflated here.
 * Level 1 wires LeftButtonListener and ExitClickListener; level 2 wires DismissAndActionListener
 * and CancelClickListener. Those listeners read manager, activity and config back from this task,
 * and the config's downloaded flag is set before they can run.
 */
package app.update.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tracking.EventTracker;
import com.xd.wdkdz.mi.R;

import app.config.remote.LaunchConfig;
import ads.sdk.reflect.DeviceInfo;
import app.util.MainThreadHandler;
import app.util.PrefsStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 升级提示框
 */
public class UpdatePromptTask implements Runnable {
    /**
     * Supplies the pending task, the download manager and the binding methods that the button
     * listeners call.
     */
    public final UpdateDialogManager manager;
    public final Activity activity;
    public final RemoteConfig config;
    /**
     * False makes run() schedule a delayed retry instead of showing anything.
     */
    public final boolean ready;

    public UpdatePromptTask(final UpdateDialogManager updateDialogManager, final boolean ready, final Activity activity,
            final RemoteConfig remoteConfig) {
        this.manager = updateDialogManager;
        this.ready = ready;
        this.activity = activity;
        this.config = remoteConfig;
    }

    @Override
    public void run() {
        if (this.ready) {
            // With no pending task or no level, run() does nothing. The level is a string parsed
            // as an int, so a non-numeric value throws NumberFormatException out of run().
            if (UpdateDialogManager.getPendingTask(this.manager) != null
                    && UpdateDialogManager.getPendingTask(this.manager).getLevel() != null) {
                final int updateLevel = Integer.parseInt(UpdateDialogManager.getPendingTask(this.manager).getLevel());
                if (updateLevel == 0) {
                    // Level 0 shows no prompt and only sets the same cached flag that the dialog's
                    // dismiss listener sets.
                    LaunchConfig.getInstance().setCached(true);
                } else {
                    final Resources activityResources = this.activity.getResources();
                    final String packageName = this.activity.getPackageName();
                    // getIdentifier returns 0 when no resource matches, so a positive id routes to
                    // the manager's install dialog instead of the layout built below.
                    final int resourceId = activityResources.getIdentifier(Base64DecryptUtils.decrypt(new byte[0], 154),
                            Base64DecryptUtils.decrypt(new byte[0], 195), packageName);
                    if (resourceId > 0) {
                        UpdateDialogManager.dispatchInstallDialog(this.manager, this.activity, resourceId, this.config, updateLevel);
                    } else {
                        /*
                         * show dialog with app installed icon
                         */
                        final LayoutInflater inflater = LayoutInflater.from(this.activity);
                        final LinearLayout root = (LinearLayout) inflater.inflate(R.layout.cwi, null);
                        final ImageView icon = (ImageView) root.findViewById(R.id.vxz);
                        final TextView titleView = (TextView) root.findViewById(R.id.tv_tittle);
                        final TextView descView = (TextView) root.findViewById(R.id.tv_desc);
                        final TextView leftButton = (TextView) root.findViewById(R.id.tv_left_btn);
                        final TextView rightButton = (TextView) root.findViewById(R.id.tv_right_btn);
                        final ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.tv_bar);
                        final Dialog zfb_dialog = new Dialog(this.activity, R.style.yqw);
                        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before
                        // setContentView.
                        zfb_dialog.requestWindowFeature(1);
                        // Back presses and outside touches cannot close the dialog, so only the
                        // button listeners end it.
                        zfb_dialog.setCancelable(false);
                        // The width is 300dp, capped on narrow screens. For example, at density 3
                        // that is 900px; on a 720px-wide display it becomes 720 * 9 / 10 = 648px.
                        // The cap is applied only when the dialog has a window.
                        int width = DeviceInfo.dpToPx(this.activity, 300.0f);
                        if (zfb_dialog.getWindow() != null) {
                            final DisplayMetrics dm = new DisplayMetrics();
                            zfb_dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                            if (width > dm.widthPixels) {
                                width = dm.widthPixels * 9 / 10;
                            }
                        }
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        zfb_dialog.setContentView(root, layoutParams);
                        final PackageManager pm = this.activity.getPackageManager();
                        final ApplicationInfo ai = this.activity.getApplicationInfo();
                        // The dialog shows the app's own icon.
                        final Drawable iconDrawable = pm.getApplicationIcon(ai);
                        icon.setImageDrawable(iconDrawable);
                        titleView.setText(HexDecryptUtils.decrypt(new byte[0], 111));
                        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
                        descView.setText(UpdateDialogManager.getPendingTask(this.manager).getDescription());
                        switch (updateLevel) {
                        case 1: {
                            final String url = this.config.getUrl();
                            final String str = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[0], 105), url, "");
                            // A stored path counts only if it is non-empty and the file still
                            // exists. In that case the config is marked downloaded, the path is
                            // kept as the button's tag and the bar is filled to 100. Otherwise
                            // downloaded is set to false and the label depends on the channel.
                            if (!TextUtils.isEmpty(str) && new File(str).exists()) {
                                this.config.setDownloaded(true);
                                final String buttonOpenText = HexDecryptUtils.decrypt(new byte[0], 169);
                                leftButton.setText(buttonOpenText);
                                leftButton.setTag(str);
                                progressBar.setProgress(100);
                            } else {
                                RemoteConfig obj;
                                String text;
                                if (this.config.isPrimaryChannel()) {
                                    obj = this.config;
                                    obj.setDownloaded(false);
                                    text = HexDecryptUtils.decrypt(new byte[0], 38);
                                } else {
                                    obj = this.config;
                                    obj.setDownloaded(false);
                                    text = Base64DecryptUtils.decrypt(new byte[0], 254);
                                }
                                leftButton.setText(text);
                            }
                            // In level 1 the left button leaves the dialog open, and the right
                            // button exits the whole app.
                            leftButton.setOnClickListener(
                                    new LeftButtonListener(this, leftButton, titleView, progressBar, updateLevel));
                            rightButton.setOnClickListener(new ExitClickListener(this, updateLevel));
                            rightButton.setText(Base64DecryptUtils.decrypt(new byte[0], 190));
                        }
                            break;
                        case 2: {
                            final String url = this.config.getUrl();
                            final String path = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[0], 139), url, "");
                            // Same stored-file check as level 1; a file deleted since it was saved
                            // counts as not downloaded.
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                /*
                                 * an old version was downloaded before
                                 */
                                progressBar.setProgress(100);
                                leftButton.setText(Base64DecryptUtils.decrypt(new byte[0], 217));
                                this.config.setDownloaded(true);
                                leftButton.setTag(path);
                            } else {
                                if (this.config.isPrimaryChannel()) {
                                    final String text2 = HexDecryptUtils.decrypt(new byte[0], 222);
                                    leftButton.setText(text2);
                                    this.config.setDownloaded(false);
                                } else {
                                    final String text3 = HexDecryptUtils.decrypt(new byte[0], 5);
                                    leftButton.setText(text3);
                                    this.config.setDownloaded(false);
                                }
                            }
                            // Both level-2 buttons dismiss the dialog, which triggers the dismiss
                            // listener attached below.
                            leftButton.setOnClickListener(
                                    new DismissAndActionListener(this, zfb_dialog, leftButton, progressBar, updateLevel));
                            rightButton.setOnClickListener(new CancelClickListener(this, updateLevel, zfb_dialog));
                            rightButton.setText(HexDecryptUtils.decrypt(new byte[0], 25));
                            break;
                        }
                        // Any level other than 1 or 2 returns before tracking and show(), so the
                        // dialog built above is never displayed.
                        default:
                            return;
                        }
                        final Map<String, Object> map = new HashMap<>();
                        map.put(Base64DecryptUtils.decrypt(new byte[0], 99), updateLevel);
                        // The show event is tracked with the level, only for levels 1 and 2, just
                        // before the dialog appears.
                        EventTracker.trackEventWithObjects(HexDecryptUtils.decrypt(new byte[0], 201), map);
                        zfb_dialog.show();
                        // Attached after show(). It marks the launch config cached whenever the
                        // dialog closes, which in practice comes from the level-2 buttons.
                        zfb_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                LaunchConfig.getInstance().setCached(true);
                            }
                        });
                    }
                }
            }
        } else {
            /*
             * wait for 2 seconds
             */
            MainThreadHandler.postDelayed2(new DelayedRetryRunnable(this), 2000L);
        }
    }
}
