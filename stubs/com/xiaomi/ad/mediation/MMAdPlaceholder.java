// Stand-in helper of the mediation ad SDK: the plain placeholder an ad shows (a solid block; a tap on it is a
// click, a tap on its corner square closes it)
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MMAdPlaceholder {
    public interface Listener {
        void onClick();

        void onClose();
    }

    public final FrameLayout view;
    public final View closeView;

    public MMAdPlaceholder(Activity activity, final Listener listener) {
        view = new FrameLayout(activity);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        closeView = new View(activity);
        closeView.setBackgroundColor(Color.RED);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                listener.onClose();
            }
        });
        view.addView(closeView, new FrameLayout.LayoutParams(48, 48));
    }

    // Full screen over the activity when no container is given
    public void show(Activity activity, ViewGroup container) {
        ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent != null) {
            parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public void remove() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
