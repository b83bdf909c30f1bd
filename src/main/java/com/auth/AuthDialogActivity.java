/*
 * Shows a centred, full-width dialog-style screen that closes only when the confirm button is
 * tapped, which calls finish. Back presses are ignored, and touches reaching the activity are not
 * handled.
 */
package com.auth;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.xd.wdkdz.mi.R;

import app.config.remote.LaunchConfig;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vivo_auth_confirm)
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and fullscreen come from LaunchConfig and are applied before super.onCreate
        // and setContentView.
        setRequestedOrientation(LaunchConfig.getInstance().getLayoutMode());
        LaunchConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mqc);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);

        // Set after the content view, so the window spans the screen width and only wraps its
        // content height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips the activity's default handling, which can
        // finish it on a touch outside the window.
        return false;
    }
}
