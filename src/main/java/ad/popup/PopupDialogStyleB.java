/*
 * Shows the ad through an SdkConfig popup built from a second prebuilt view that also displays the
 * ad's icon URL. Button clicks forward to the listener, while the show and dismiss callbacks come
 * from the view attaching to and detaching from a window. Each instance registers with
 * AdCacheRegistry, and dismissWhen(true) closes the popup.
 */
package ad.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import ad.info.AdInfoModel;
import ad.web.bridge.SdkConfig;
import app.common.util.ActivityUtils;
import app.analytics.report.SdkManager;
import AdCachePackage.AdCacheRegistry;
import AdCachePackage.ResultCallback;

public class PopupDialogStyleB implements PopupController, ResultCallback {

    /**
     * Holds the current popup until dismiss clears it.
     */
    public SdkConfig popup;

    public PopupDialogStyleB() {
        AdCacheRegistry.getInstance().register(this);
    }

    @Override
    public void dismissWhen(boolean isQuickLogin) {
        if (isQuickLogin) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // No isShowing check here: any held popup is dismissed and released.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public void show(AdInfoModel adInfoModel, PopupListener listener) {
        Activity activity = SdkManager.getSdkManager().getCurrentActivity();
        if (activity == null || ActivityUtils.isActivityDead(activity)) {
            return;
        }

        final ActivatePopupStyleViewB view = ActivatePopupStyleViewB.a(activity);
        view.setImage(adInfoModel.getIconUrl());
        view.setTitle(buildTitle(adInfoModel));
        view.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpen(v);
                }
            }
        });

        view.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
            }
        });
        // Lifecycle callbacks track window attachment, so onDismiss fires however SdkConfig
        // removes the view.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // The exposure time in milliseconds (5000 by default) is passed to SdkConfig.create.
        popup = SdkConfig.create(view, adInfoModel.getPopExposedTime());
        popup.show();
    }


    /**
     * Same brand handling as style A, but with different fixed pieces around it.
     */
    public final String buildTitle(AdInfoModel adInfoModel) {
        StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 153));
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 230));
        String brand = "";
        if (!TextUtils.isEmpty(adInfoModel.getBrand())) {
            brand = adInfoModel.getBrand();
        }
        builder.append(brand);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 236));
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 238));
        return builder.toString();
    }

}
