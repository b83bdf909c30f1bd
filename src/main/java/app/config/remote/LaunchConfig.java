package app.config.remote;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.common.util.SdkContext;
import com.selnedor.ui.NoticeActivity;

/**
 * The launch settings: screen mode, the consent screen's options and the game activity's name.
 * They are read from the asset launch_config.xml (one element a value, as XmlConfig reads it) when the app ships
 * one; each has a default otherwise.
 */
public class LaunchConfig {
    private static final String ASSET = "launch_config.xml";
    private static LaunchConfig instance;
    private final XmlConfig config;
    // Set once the update prompt is done with (no update, or its prompt dismissed)
    private boolean cached;

    private LaunchConfig(Context context) {
        XmlConfig loaded = null;
        if (context != null) {
            try (InputStream in = context.getAssets().open(ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                loaded = XmlConfig.fromXml(out.toString("UTF-8"));
            } catch (Exception e) {
                // no launch config shipped: the defaults stand
            }
        }
        config = loaded != null ? loaded : new XmlConfig();
    }

    public static synchronized LaunchConfig getInstance() {
        if (instance == null) {
            instance = new LaunchConfig(SdkContext.getAppContext());
        }
        return instance;
    }

    private int getInt(String key, int defValue) {
        try {
            return Integer.parseInt(config.getValue(key, String.valueOf(defValue)).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    // 0 = landscape (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    // The launch screen under a splash ad while it loads: a plain black view (the config has no launch image)
    public View createView(Activity activity, boolean showMark) {
        if (activity == null) {
            return null;
        }
        View view = new View(activity);
        view.setBackgroundColor(0xff000000);
        return view;
    }

    public int getLayoutMode() {
        return getInt("layout_mode", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void applyFullscreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi(activity);
    }

    public void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public boolean isShowLink() {
        return getInt("show_link", 0) == 1;
    }

    public boolean isShowClose() {
        return getInt("show_close", 0) == 1;
    }

    // The class name of the activity that takes deeplinks and logs in: the game activity
    public String getNoticeTitle() {
        return config.getValue("notice_title", "com.game.bridge.UnityGameActivity");
    }

    public String getClickUrl() {
        return config.getValue("click_url", "");
    }

    // The address of an agreement page (agreement, privacy, notice) for a company index; "" when none is set
    public String getPageUrl(String page, int companyIndex) {
        return config.getValue(page + "_url_" + companyIndex, config.getValue(page + "_url", ""));
    }

    // The consent screen's tip lines
    public String[] getLines() {
        String lines = config.getValue("lines", "");
        return TextUtils.isEmpty(lines) ? null : lines.split(",");
    }

    // The age-appropriate mark shown on the consent screen: 0 none, 1-3 the marks
    public int getConfiguredStyle() {
        return getInt("style", 0);
    }

    // The notice text for an age-appropriate mark
    public String resolveDisplayName(Context context, int style) {
        return config.getValue("notice_" + style, "");
    }

    // A launch setting by name; "" when unset
    public String getProp(String key) {
        return config.getValue(key, "");
    }

    // Whether the help (test) mode is on, which skips the device's risk check
    public boolean isShowHelp() {
        return getInt("show_help", 0) == 1;
    }

    // Whether the minors' spending limit (app.config.xml.UsageLimiter) is on
    public boolean isShowTitle() {
        return getInt("show_title", 0) == 1;
    }

    // Whether an age-appropriate notice is configured
    public boolean hasNotice() {
        return getConfiguredStyle() != 0;
    }

    // The notice screen; it reads its text under one of the code's hidden keys, so the text is not handed over
    public void showNoticeDialog(Context context, String text) {
        context.startActivity(new Intent(context, NoticeActivity.class));
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
