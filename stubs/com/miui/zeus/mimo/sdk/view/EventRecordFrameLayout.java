/*
 * Stand-in for the ad SDK's ad frame root: a FrameLayout that records the last touch on it (down and up points,
 * its size) for the click reports.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ads.monitor.report.SdkConfig;

public class EventRecordFrameLayout extends FrameLayout {
    private SdkConfig touch = new SdkConfig();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touch = EventRecordRelativeLayout.record(touch, ev, this);
        return super.onInterceptTouchEvent(ev);
    }

    public SdkConfig getViewEventInfo() {
        return touch;
    }
}
