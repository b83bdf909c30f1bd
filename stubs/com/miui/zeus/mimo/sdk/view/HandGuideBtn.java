/*
 * Stand-in for the ad SDK's pointing-hand guide over a reward template's button: a plain FrameLayout (the project's template layouts only hold it).
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HandGuideBtn extends FrameLayout {
    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
