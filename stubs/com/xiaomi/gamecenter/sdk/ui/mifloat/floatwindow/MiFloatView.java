/*
 * Stand-in for the game platform SDK's float view (ui.mifloat.floatwindow.MiFloatView): a layer over the game's
 * window holding the platform's round icon (a plain coloured circle here). Dragging moves the icon, a tap or long
 * press is reported to the manager's touch listener; going to the edge, coming back and being switched off are
 * animations whose listeners set the view's state.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class MiFloatView extends FrameLayout {

    public enum STATUS {
        NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO
    }

    public interface OnFloatListener {
        void onFloatClick();

        void onDisableAnimationEnd();
    }

    public STATUS status = STATUS.NORMAL;
    private final ImageView iconView;
    private final int size;
    private boolean animating;
    private boolean menuShowing;
    private OnFloatListener floatListener;
    private FloatEventListener eventListener;
    private AndroidBug54971Workaround.OnKeyboardChangeListener keyboardListener;

    public MiFloatView(Context context) {
        super(context);
        size = (int) (48 * context.getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(Color.rgb(255, 103, 0));
        circle.setIntrinsicWidth(size);
        circle.setIntrinsicHeight(size);
        iconView.setImageDrawable(circle);
        addView(iconView, new FrameLayout.LayoutParams(size, size));
        iconView.setOnClickListener(new FloatViewClickListener(this));
        iconView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (eventListener != null) {
                    eventListener.onLongClick();
                }
                return true;
            }
        });
        iconView.setOnTouchListener(new OnTouchListener() {
            private float downX;
            private float downY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (eventListener == null) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        dragging = false;
                        eventListener.onTouchDown();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > size / 4) {
                            dragging = true;
                            eventListener.onDragStart();
                        }
                        if (dragging) {
                            moveTo((int) event.getRawX() - size / 2, (int) event.getRawY() - size / 2);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            eventListener.onDragEnd(getFloatX(), getFloatY());
                        }
                        eventListener.onTouchUp();
                        return dragging;
                    default:
                        break;
                }
                return false;
            }
        });
        if (context instanceof Activity) {
            AndroidBug54971Workaround.watch(((Activity) context).findViewById(android.R.id.content),
                    new KeyboardListener(this));
        }
    }

    public static String getLogTag() {
        return "MiFloatView";
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static boolean isBusy(MiFloatView view) {
        return view.animating;
    }

    public static OnFloatListener getFloatListener(MiFloatView view) {
        return view.floatListener;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public static AndroidBug54971Workaround.OnKeyboardChangeListener getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    void setListeners(OnFloatListener floatListener, FloatEventListener eventListener) {
        this.floatListener = floatListener;
        this.eventListener = eventListener;
    }

    public void moveTo(int x, int y) {
        iconView.setTranslationX(Math.max(0, x));
        iconView.setTranslationY(Math.max(0, y));
    }

    public int getFloatX() {
        return (int) iconView.getTranslationX();
    }

    public int getFloatY() {
        return (int) iconView.getTranslationY();
    }

    public int getFloatWidth() {
        return size;
    }

    public int getFloatHeight() {
        return size;
    }

    public boolean isOnLeftSide() {
        return getFloatX() + size / 2 < getWidth() / 2;
    }

    public boolean isOnRightSide() {
        return !isOnLeftSide();
    }

    public boolean isAtRight() {
        return getWidth() > 0 && getFloatX() + size >= getWidth();
    }

    public void updateLayout() {
        requestLayout();
    }

    public void onMenuShow() {
        menuShowing = true;
    }

    public void onMenuHide() {
        menuShowing = false;
    }

    public void stopAnimation() {
        iconView.clearAnimation();
        animating = false;
    }

    public void resetState() {
        stopAnimation();
        status = STATUS.NORMAL;
        setEnabled(true);
        setClickable(true);
        iconView.setAlpha(1f);
    }

    public void restoreState(MiFloatPosition position) {
        if (position != null) {
            moveTo(position.getX(), position.getY());
        }
    }

    // half the icon slides over the nearest edge
    void hideToEdge() {
        boolean right = isOnRightSide();
        Animation slide = new TranslateAnimation(0, right ? size / 2f : -size / 2f, 0, 0);
        slide.setDuration(300);
        slide.setFillAfter(true);
        if (right) {
            slide.setAnimationListener(new RightHideAnimationListener(this));
        } else {
            status = STATUS.LEFT_HIDE;
        }
        iconView.startAnimation(slide);
    }

    public void showLeft() {
        comeBack(-size / 2f);
    }

    public void showRight() {
        comeBack(size / 2f);
    }

    private void comeBack(float from) {
        Animation slide = new TranslateAnimation(from, 0, 0, 0);
        slide.setDuration(300);
        slide.setAnimationListener(new NormalAnimationListener(this));
        iconView.startAnimation(slide);
    }

    // fades the icon before the float goes away
    void disable() {
        Animation fade = new AlphaAnimation(1f, 0.3f);
        fade.setDuration(300);
        fade.setAnimationListener(new DisableAnimationListener(this));
        iconView.startAnimation(fade);
    }

    // fades the icon back in after being switched off
    void enable() {
        Animation fade = new AlphaAnimation(0.3f, 1f);
        fade.setDuration(300);
        fade.setAnimationListener(new ResetAnimationListener(this));
        iconView.startAnimation(fade);
    }
}
