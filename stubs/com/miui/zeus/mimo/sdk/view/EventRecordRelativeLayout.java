/*
 * Stand-in for the ad SDK's ad layout root: a RelativeLayout that records the last touch on it (down and up
 * points, its size) for the click reports.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ads.monitor.report.SdkConfig;

public class EventRecordRelativeLayout extends RelativeLayout {
    private SdkConfig touch = new SdkConfig();

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touch = record(touch, ev, this);
        return super.onInterceptTouchEvent(ev);
    }

    // A down starts a new record; an up completes it with the up point and the view's size
    static SdkConfig record(SdkConfig touch, MotionEvent ev, View view) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touch = new SdkConfig();
            touch.downX = (int) ev.getX();
            touch.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touch.upX = (int) ev.getX();
            touch.upY = (int) ev.getY();
            touch.width = view.getWidth();
            touch.height = view.getHeight();
        }
        return touch;
    }

    public SdkConfig getViewEventInfo() {
        return touch;
    }
}
