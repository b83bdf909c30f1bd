/*
 * Stand-in for the ad SDK's open-after-install popup view, style A: a title line, an open and a cancel button.
 */
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewA extends LinearLayout {
    public final TextView title;
    public final Button openBtn;
    public final Button cancelBtn;

    public ActivatePopupStyleViewA(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        title = new TextView(activity);
        openBtn = new Button(activity);
        openBtn.setText("Open");
        cancelBtn = new Button(activity);
        cancelBtn.setText("Cancel");
        addView(title);
        addView(openBtn);
        addView(cancelBtn);
    }

    public static ActivatePopupStyleViewA a(Activity activity) {
        return new ActivatePopupStyleViewA(activity);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openBtn.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }
}
