/*
 * Floats a view at the top of its activity's decor view, full width and as tall as its content,
 * then removes it showTime milliseconds later. show does nothing for a dead activity or for a view
 * that already has a parent, so calling it twice neither adds the view twice nor schedules a
 * second removal.
 */
package ad.web.bridge;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.util.ActivityUtils;

// A view floating at the top of its activity's window; it hides itself after the given time
public class SdkConfig {
    public final View view;
    public final long showTime;

    public SdkConfig(View view, long showTime) {
        this.view = view;
        this.showTime = showTime;
    }

    public static SdkConfig create(View view, long showTime) {
        return new SdkConfig(view, showTime);
    }

    public void show() {
        Activity activity = ActivityUtils.getActivity(view);
        if (ActivityUtils.isActivityDead(activity) || view.getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, showTime);
    }

    public void dismiss() {
        // Can run early. Once the view has no parent, the delayed removal and any repeated call do
        // nothing.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
