/*
 * Contract for ad popups that show an AdInfoModel, report lifecycle and clicks, and dismiss.
 */
package ad.popup;

import android.view.View;

import ad.info.AdInfoModel;

public interface PopupController {

    interface PopupListener {
        void onShow();

        void onDismiss();

        void onOpen(View view);// 打开

        void onCancel(View view);// 取消
    }


    void dismiss();

    void show(AdInfoModel adInfoModel, PopupListener listener);
}
