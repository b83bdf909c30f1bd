/*
 * Stand-in for the ad SDK's open-after-install popup view, style B: a title line, an icon (a plain grey placeholder), an open and a cancel button.
 */
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewB extends LinearLayout {
    public final TextView title;
    public final ImageView image;
    public final Button openBtn;
    public final Button cancelBtn;

    public ActivatePopupStyleViewB(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        image = new ImageView(activity);
        image.setBackgroundColor(Color.LTGRAY);
        title = new TextView(activity);
        openBtn = new Button(activity);
        openBtn.setText("Open");
        cancelBtn = new Button(activity);
        cancelBtn.setText("Cancel");
        addView(image);
        addView(title);
        addView(openBtn);
        addView(cancelBtn);
    }

    public static ActivatePopupStyleViewB a(Activity activity) {
        return new ActivatePopupStyleViewB(activity);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setImage(String url) {
        image.setTag(url);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openBtn.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }
}
