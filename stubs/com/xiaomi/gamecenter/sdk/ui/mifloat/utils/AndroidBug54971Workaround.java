/*
 * Stand-in for the game platform SDK's keyboard watcher (ui.mifloat.utils.AndroidBug54971Workaround): tells a
 * listener when the soft keyboard covers part of an activity's content, and how much.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class AndroidBug54971Workaround {

    public interface OnKeyboardChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    public static void watch(final View content, final OnKeyboardChangeListener listener) {
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int covered = content.getRootView().getHeight() - visible.bottom;
                if (covered > content.getRootView().getHeight() / 4 && covered != lastHeight) {
                    listener.onKeyboardShown(covered);
                } else if (covered <= content.getRootView().getHeight() / 4 && lastHeight > 0) {
                    listener.onKeyboardHidden(lastHeight);
                    covered = 0;
                }
                lastHeight = covered;
            }
        });
    }
}
