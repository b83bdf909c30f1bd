/*
 * Shows a text message in a small window pinned to the top of the screen, and closes it when the
 * close button or any point outside the window is tapped. onCreate reads the layout mode from
 * LaunchConfig. It uses that mode for the requested orientation and for the window geometry, and
 * sets all of that up before super.onCreate. The message comes from an intent extra, and a boolean
 * preference is stored once the message has been set.
 */
package com.selnedor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

import ads.sdk.reflect.DeviceInfo;
import app.util.PrefsStore;
import app.common.util.AdLogger;
import app.config.remote.LaunchConfig;

public class NoticeActivity extends Activity {
    public String message;
    public TextView messageView;

    public NoticeActivity() {
    }

    /**
     * Looks up a dimension resource by name, type and package and returns its size in pixels. If
     * no such resource exists, the identifier is 0 and the result stays 0. Any exception during
     * the lookup gives 30dp converted to pixels instead.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = this.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 154));
            if (resourceId > 0) {
                result = this.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            result = DeviceInfo.dpToPx(this, 30);
        }
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;

        int layoutMode = LaunchConfig.getInstance().getLayoutMode();
        // For an app targeting API 28 or higher that runs on API 26 or 27, only a debug line is
        // logged and no orientation is requested. On every other device the mode goes to
        // setRequestedOrientation.
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 205));
        } else {
            // The layout mode is used directly as an orientation constant, so 0 is landscape,
            // which matches the landscape branches below.
            setRequestedOrientation(layoutMode);
        }

        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
        // FLAG_WATCH_OUTSIDE_TOUCH makes those touches arrive here as ACTION_OUTSIDE, which
        // onTouchEvent uses to close the page.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Padding on the decor view and the horizontal margin are cleared so the window can run
        // edge to edge.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;//顶部居中
        layoutParams.horizontalMargin = 0;
        if (layoutMode == 0) {
            //横屏情况下，全屏宽度
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.verticalMargin = 0;
            layoutParams.y = 0;
        } else {
            //竖屏情况下，默认宽度
            //Y方向位移
            layoutParams.y = getStatusBarHeight();
        }

        window.setAttributes(layoutParams);

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notice);
        findViewById(R.id.notice_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeActivity.this.finish();
            }
        });
        Intent i = this.getIntent();
        // If the extra is absent, the message is null and the text view shows nothing.
        message = i.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 215));
        messageView = (TextView) findViewById(R.id.notice_message);
        if (layoutMode == 0) {
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 118));
            // In landscape the text is left-aligned at 10sp. Its layout params are replaced
            // outright: full width, 10dp side margins and a 2dp top margin.
            messageView.setGravity(Gravity.LEFT);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            //外边距控制
            RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams0.leftMargin = DeviceInfo.dpToPx(this, 10);
            layoutParams0.rightMargin = DeviceInfo.dpToPx(this, 10);
            layoutParams0.topMargin = DeviceInfo.dpToPx(this, 2);
            messageView.setLayoutParams(layoutParams0);
        }
        messageView.setText(message);
        // Records a true flag once the message has been put on screen.
        PrefsStore.putBoolean2(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 140), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击窗口外部时关闭页面
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            // Returning true consumes the outside touch, so it is not passed on.
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
