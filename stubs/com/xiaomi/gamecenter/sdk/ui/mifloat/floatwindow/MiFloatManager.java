/*
 * Stand-in for the game platform SDK's float window manager (ui.mifloat.floatwindow.MiFloatManager): puts the
 * platform's float (MiFloatView) over an activity's content and runs the platform's float tasks and listeners:
 * attach, show, hide, the menu beside the float, the edge hiding after 3 s, the prompt asked before the float is
 * hidden the first time (then a toast), and the keep-on-top re-attach while it shows. Its handler's messages start them.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class MiFloatManager implements MiFloatView.OnFloatListener {

    public interface DismissCallback {
        void onDismiss();
    }

    private static MiFloatManager instance;
    public static MiFloatView mFloatView;

    public final WindowBounds bounds = new WindowBounds();
    public final WindowBounds screenSize = new WindowBounds();
    private Context context;
    private ViewGroup container;
    private View menuView;
    private View backgroundView;
    private View dialogView;
    private boolean showing;
    private boolean menuShowing;
    private MiFloatPosition savedState;
    private SensorManager sensorManager;
    private FloatEventListener eventListener;
    private FloatScreenListener screenListener;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float force = Math.abs(event.values[0]) + Math.abs(event.values[1]) + Math.abs(event.values[2]);
            if (force > 3 * SensorManager.GRAVITY_EARTH && !showing) {
                Logger.d(getTag(), "shaken: the float comes back");
                showFloatView();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    hideMenu();
                    break;
                case 1003:
                    if (showing && !menuShowing && mFloatView.status == MiFloatView.STATUS.NORMAL) {
                        mFloatView.hideToEdge();
                    }
                    break;
                case 1008:
                    if (showing) {
                        new ReattachViewRunnable(MiFloatManager.this).run();
                    }
                    break;
                case 1011:
                    mFloatView.resetState();
                    break;
                default:
                    Logger.d(getTag(), "message " + msg.what);
                    break;
            }
        }
    };

    public static synchronized MiFloatManager getInstance() {
        if (instance == null) {
            instance = new MiFloatManager();
        }
        return instance;
    }

    /** The host's part: puts the float over the activity's content and shows it. */
    public void start(Activity activity) {
        context = activity;
        container = (ViewGroup) activity.findViewById(android.R.id.content);
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        screenListener = new FloatConfigChangeHandler(this, activity);
        activity.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                screenListener.onConfigurationChanged(newConfig);
            }

            @Override
            public void onLowMemory() {
            }
        });
        handler.post(new FloatStartRunnable(this));
    }

    /** The host's part when its activity comes back: puts the float back over its content. */
    public void attach() {
        handler.post(new AttachFloatTask(this));
    }

    /** The host's part: takes the float away. */
    public void hideFloatView() {
        handler.removeMessages(1008);
        handler.post(new HideFloatTask(this));
    }

    /** The host's part: shows the guide to hiding the float. */
    public void showGuide() {
        handler.post(new InitViewsRunnable(this));
    }

    public void createFloatView(Context context) {
        if (mFloatView == null || mFloatView.getContext() != context) {
            mFloatView = new MiFloatView(context);
        }
        eventListener = new FloatCallbackImpl(this);
        mFloatView.setListeners(this, eventListener);
        updateScreenSize(this, context);
    }

    public void showFloatView() {
        handler.post(new ShowFloatTask(this, FloatWindowUtils.loadPosition(context)));
    }

    public void hideMenu() {
        handler.post(new HideFloatRunnable(this, false));
    }

    @Override
    public void onFloatClick() {
        eventListener.onClick();
    }

    @Override
    public void onDisableAnimationEnd() {
        hideFloatView();
        handler.post(new FloatToastRunnable(this));
    }

    public static String getTag() {
        return "MiFloatManager";
    }

    public static Context getContext(MiFloatManager manager) {
        return manager.context;
    }

    public static ViewGroup getContainer(MiFloatManager manager) {
        return manager.container;
    }

    public static Handler getHandler(MiFloatManager manager) {
        return manager.handler;
    }

    public static View getMenuView(MiFloatManager manager) {
        return manager.menuView;
    }

    public static void setMenuView(MiFloatManager manager, View view) {
        manager.menuView = view;
    }

    public static View getBackgroundView(MiFloatManager manager) {
        return manager.backgroundView;
    }

    public static View getDialogView(MiFloatManager manager) {
        return manager.dialogView;
    }

    public static void setDialogView(MiFloatManager manager, View view) {
        manager.dialogView = view;
    }

    public static MiFloatPosition getSavedState(MiFloatManager manager) {
        return manager.savedState;
    }

    public static SensorManager getSensorManager(MiFloatManager manager) {
        return manager.sensorManager;
    }

    public static void setSensorManager(MiFloatManager manager, SensorManager sensorManager) {
        manager.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager manager) {
        return manager.sensorListener;
    }

    public static boolean isFloatShowing(MiFloatManager manager) {
        return manager.showing;
    }

    public static boolean shouldShowFloat(MiFloatManager manager) {
        return manager.showing;
    }

    public static void setShowing(MiFloatManager manager, boolean showing) {
        manager.showing = showing;
    }

    public static void setMenuShowing(MiFloatManager manager, boolean showing) {
        manager.menuShowing = showing;
    }

    public static boolean hasMenu(MiFloatManager manager) {
        return manager.menuView != null;
    }

    public static boolean canHide(MiFloatManager manager) {
        return manager.showing && !manager.menuShowing;
    }

    public static void onFloatViewShown(MiFloatManager manager) {
        manager.savedState = new MiFloatPosition();
        manager.savedState.setX(mFloatView.getFloatX());
        manager.savedState.setY(mFloatView.getFloatY());
        mFloatView.enable();
        manager.handler.sendEmptyMessageDelayed(1003, 3000L);
        manager.handler.sendEmptyMessageDelayed(1008, 500L);
    }

    public static void prepareDrag(MiFloatManager manager) {
        manager.handler.removeMessages(1008);
    }

    // the float's touch-down and click keep it in front of the game's views
    public static void handleFloatTouch(MiFloatManager manager) {
        mFloatView.bringToFront();
    }

    public static void updateFloatLayout(MiFloatManager manager) {
        manager.bounds.left = 0;
        manager.bounds.top = 0;
        manager.bounds.width = manager.container.getWidth() > 0 ? manager.container.getWidth() : manager.screenSize.width;
        manager.bounds.height = manager.container.getHeight() > 0 ? manager.container.getHeight()
                : manager.screenSize.height;
    }

    public static void updateMenuLayout(MiFloatManager manager) {
        if (manager.menuShowing) {
            manager.hideMenu();
            showMenu(manager);
        }
    }

    public static void updateScreenSize(MiFloatManager manager, Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        manager.screenListener.onScreenWidthChanged(orientation);
        manager.screenListener.onScreenHeightChanged(orientation);
        updateFloatLayout(manager);
    }

    public static void showMenu(MiFloatManager manager) {
        if (manager.menuView == null) {
            manager.menuView = new View(manager.context);
            manager.menuView.setBackgroundColor(Color.rgb(33, 33, 33));
        }
        manager.backgroundView = new View(manager.context);
        manager.backgroundView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        manager.backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.hideMenu();
            }
        });
        updateFloatLayout(manager);
        manager.handler.post(new ShowFloatRunnable(manager, mFloatView, manager.menuView));
    }

    public static void clearMenu(MiFloatManager manager) {
        manager.menuView = null;
        manager.backgroundView = null;
    }

    public static void hideFloat(MiFloatManager manager) {
        mFloatView.disable();
    }

    // asks whether a shake brings the float back once it is hidden, then hides it
    public static void showHidePrompt(final MiFloatManager manager) {
        Dialog dialog = new AlertDialog.Builder(manager.context).setMessage("Hide the float? Shake to bring it back:")
                .setPositiveButton("On", null).setNegativeButton("Off", null).create();
        DismissCallback hide = new DismissCallback() {
            @Override
            public void onDismiss() {
                hideFloat(manager);
            }
        };
        dialog.show();
        Button on = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        Button off = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        on.setOnClickListener(new PromptEnableClickListener(manager, dialog, hide));
        off.setOnClickListener(new PromptDisableClickListener(manager, dialog, hide));
    }
}
