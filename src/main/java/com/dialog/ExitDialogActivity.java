/*
 * Shows a centered, full-width, wrap-height window whose only way out is the `btn_dismiss` button.
 * Back presses and touches outside the content are absorbed.
 */
package com.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.xd.wdkdz.mi.R;

import app.config.remote.LaunchConfig;

public class ExitDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and fullscreen come from `LaunchConfig` and are applied before
        // `super.onCreate`, so they take effect before any content is inflated.
        setRequestedOrientation(LaunchConfig.getInstance().getLayoutMode());
        LaunchConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_dialog);
        findViewById(R.id.btn_dismiss).setOnClickListener(this);
        // The window size and gravity are set after `setContentView` so they override the layout's
        // own window sizing.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_dismiss) {
            finish();
        }
    }

    // Back is disabled; only the button closes this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the touch as unhandled, so touches that reach the activity do
        // nothing.
        return false;
    }
}
