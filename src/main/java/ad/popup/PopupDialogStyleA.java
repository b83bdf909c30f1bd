/*
 * Shows the ad as a modal Dialog over the SDK's current activity, using a prebuilt popup view
 * whose cancel and open buttons forward to the PopupListener. Each instance registers itself with
 * AdCacheRegistry, and dismissWhen closes the dialog when passed true. A delayed post on the view
 * closes the dialog after the ad's exposure time. The listener's show and dismiss callbacks come
 * from the dialog's own listeners, so they fire for every way the dialog closes.
 */
package ad.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import ad.info.AdInfoModel;
import app.common.util.ActivityUtils;
import app.common.util.ResourceIds;
import app.common.util.SdkContext;
import ads.sdk.reflect.DeviceInfo;
import app.analytics.report.SdkManager;
import AdCachePackage.AdCacheRegistry;
import AdCachePackage.ResultCallback;

public class PopupDialogStyleA implements PopupController, ResultCallback {

    /**
     * Holds the most recently shown dialog; cleared by dismiss.
     */
    public Dialog dialog;

    public PopupDialogStyleA() {
        // Registers each new instance with the shared registry as a ResultCallback.
        AdCacheRegistry.getInstance().register(this);
    }

    @Override
    public void dismissWhen(boolean isQuickLogin) {
        // A false argument leaves the dialog open.
        if (isQuickLogin) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The field is cleared only when a showing dialog is dismissed here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


    @Override
    public void show(AdInfoModel adInfoModel, PopupListener listener) {
        // Returns with no listener callbacks when there is no model or no live activity to attach
        // to.
        if (adInfoModel == null) {
            return;
        }
        Activity activity = SdkManager.getSdkManager().getCurrentActivity();
        if (activity == null || ActivityUtils.isActivityDead(activity)) {
            return;
        }

        final ActivatePopupStyleViewA view = ActivatePopupStyleViewA.a(activity);
        view.setTitle(buildTitle(adInfoModel));
        view.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }

            }
        });
        view.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpen(v);
                }
            }
        });

        // Runs after getPopExposedTime milliseconds (5000 by default) and closes whatever dialog
        // the field holds at that moment.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, adInfoModel.getPopExposedTime());

        // The dialog theme is looked up by alias through ResourceIds.
        dialog = new Dialog(activity, ResourceIds.getResourceIdForAlias(HexDecryptUtils.decrypt(new byte[]{}, 222)));
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // Sized before show so the window opens at its final width.
        applyDialogLayout(dialog);
        // Outside touches and back presses cannot close it; the buttons only notify the listener,
        // so closing comes from the timer, dismissWhen or dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Width is the shorter screen side minus 12 dp on each side: with a 1080 px side and 12 dp
     * converting to 36 px, the width is 1080 − 72 = 1008. Height wraps the content.
     */
    public final void applyDialogLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        int width = DeviceInfo.getMinScreenSide(SdkContext.getApplication());
        int margin = DeviceInfo.dpToPx(SdkContext.getApplication(), 12.0f);
        layoutParams.width = width - margin * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Joins two fixed pieces, the brand, then two more fixed pieces; a null or empty brand becomes
     * "" so StringBuilder does not append the text "null".
     */
    public final String buildTitle(AdInfoModel adInfoModel) {
        StringBuilder builder = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 98));
        String brand = "";
        if (!TextUtils.isEmpty(adInfoModel.getBrand())) {
            brand = adInfoModel.getBrand();
        }
        builder.append(brand);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 193));
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 5));
        return builder.toString();
    }
}
