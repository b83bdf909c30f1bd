package com.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.quavatix.RippleLoadingView;
import com.xd.wdkdz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.sdk.reflect.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class CountdownRingViewTest {
    // The view reads its text and text size from the attributes it is given: its wrap size is the text's
    @Test
    public void ringTakesItsTextFromItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.vuh, "12345")
                .addAttribute(R.attr.fwv, "40px")
                .addAttribute(R.attr.hmp, "3px")
                .build();
        CountdownRingView view = new CountdownRingView(activity, attrs);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        TextPaint paint = new TextPaint();
        paint.setTextSize(40);
        assertEquals((int) paint.measureText("12345"), view.getMeasuredWidth());
    }

    // Nine dp in pixels, not nine scaled pixels taken as sp again
    @Test
    @Config(qualifiers = "xhdpi")
    public void rippleButtonTextIsNineDp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RippleLoadingView view = new RippleLoadingView(activity);
        assertEquals(DeviceInfo.dpToPx(activity, 9), view.getButtonView().getTextSize(), 0.01f);
    }
}
