package com.miui.zeus.mimo.sdk.activate;

import ad.popup.PopupController;
import ad.popup.PopupDialogStyleA;
import ad.popup.PopupDialogStyleB;

// The open-after-install popup's styles: A is a dialog, B a floating view; an unknown style is A
public enum ActivatePopupStyleType {
    POPUP_A("A"),
    POPUP_B("B");

    public final String value;

    ActivatePopupStyleType(String value) {
        this.value = value;
    }

    public static ActivatePopupStyleType typeOf(String style) {
        for (ActivatePopupStyleType type : values()) {
            if (type.value.equalsIgnoreCase(style)) {
                return type;
            }
        }
        return POPUP_A;
    }

    public PopupController create() {
        return this == POPUP_B ? new PopupDialogStyleB() : new PopupDialogStyleA();
    }
}
