/*
 * Keeps a running usage count in SharedPreferences, clears it when the calendar month changes, and
 * decides whether a requested amount must be refused under level-based limits. init must run first
 * because it opens the preferences that every other method reads and writes. recordUsage adds to
 * the totals after a successful use. tryShowPrompt checks a new amount against the limits and,
 * when it refuses, shows a dialog on the main thread. When ServiceLocator.fileStore is present,
 * its stored count replaces the local one.
 */
package app.config.xml;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;
import com.config.SwitchConfig;

import app.analytics.report.SdkManager;
import app.config.remote.LaunchConfig;
import app.message.dispatch.registry.ServiceLocator;
import app.message.dispatch.registry.services.FileStore;
import app.util.DeviceInfo2;
import app.util.KeyValueStore;
import app.common.util.AdLogger;
import app.util.ThreadUtils;

import java.util.Calendar;

public class UsageLimiter {
    /**
     * Stays null until init runs, so any other method called before init throws a
     * NullPointerException.
     */
    public SharedPreferences prefs = null;
    public int count = 0;
    /**
     * -1 means not loaded yet; tryShowPrompt reads it once and caches it.
     */
    public int level = -1;

    public void init(String str) {
        // The count's key and the time's key are hidden (both empty): when the slot holds the time, there is no count
        Object stored = (this.prefs = SdkCore.getSdkInstance().getApplication().getApplicationContext().getSharedPreferences(str, 0))
                .getAll().get(HexDecryptUtils.decrypt(new byte[]{}, 12));
        // A missing value, or one that is not an Integer, starts the count at 0.
        this.count = stored instanceof Integer ? (Integer) stored : 0;
        // Runs after count is loaded so that a stale count from an earlier month is cleared.
        resetIfNewMonth();
    }

    public void addCount(int n) {
        this.count += n;
        // Both writes use separate apply calls, so they are committed asynchronously and
        // independently.
        this.prefs.edit().putInt(
                HexDecryptUtils.decrypt(new byte[]{}, 228),
                getCount()
        ).apply();
        this.prefs.edit().putInt(
                HexDecryptUtils.decrypt(new byte[]{}, 246),
                getMonthlyCount() + n
        ).apply();
    }

    public int getCount() {
        return this.count;
    }

    public void resetIfNewMonth() {
        // Compares the Calendar.MONTH field of now with that of the stored timestamp. If no
        // timestamp is stored, it defaults to now, so nothing is reset.
        long timeInMillis = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeInMillis);
        int i = instance.get(2);
        instance.setTimeInMillis(this.prefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 48), timeInMillis));
        if (i != instance.get(2)) {
            this.prefs.edit().putInt(
                    Base64DecryptUtils.decrypt(new byte[]{}, 173), 0
            ).apply();
            this.count = 0;
        }
    }

    public int getMonthlyCount() {
        return this.prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 69), 0);
    }

    /**
     * Returns true when the amount n is refused and a dialog has been shown, and false when it is
     * allowed or the check is switched off. Because && binds tighter than ||, the check runs when
     * the config value is non-null and differs from the constant, or when isShowTitle is true.
     */
    public boolean tryShowPrompt(int n) {
        String configValue = SwitchConfig.getConfigValue(
                HexDecryptUtils.decrypt(new byte[]{}, 84)
        );
        int remaining = 0;
        if (configValue != null && !configValue.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 74))
                || LaunchConfig.getInstance().isShowTitle()
        ) {
            try {
                FileStore fileStore = ServiceLocator.fileStore;
                if (fileStore != null) {
                    // An external store, when present, overrides the local count. Any failure
                    // leaves the local count unchanged.
                    this.count = fileStore.getStoredCount();
                }
            } catch (Throwable throwable) {}
            if (this.level == -1) {
                String levelKey;
                String levelDefault;
                if (TextUtils.isEmpty(KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 220), ""))) {
                    levelKey = HexDecryptUtils.decrypt(new byte[]{}, 106);
                    levelDefault = HexDecryptUtils.decrypt(new byte[]{}, 253);
                } else {
                    levelKey = Base64DecryptUtils.decrypt(new byte[]{}, 38);
                    levelDefault = Base64DecryptUtils.decrypt(new byte[]{}, 141);
                }
                String levelText = KeyValueStore.getString(levelKey, levelDefault);
                // A non-numeric stored string makes parseInt throw. An empty string leaves level
                // at -1, so it is read again on the next call.
                this.level = TextUtils.isEmpty(levelText) ? -1 : Integer.parseInt(levelText);
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 242));
            stringBuilder.append(this.count);
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 47));
            stringBuilder.append(this.level);
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 66), stringBuilder.toString());
            // Below 8 always refused; 8-15 and 16-17 have per-call and monthly limits; 18 and above unlimited.
            int currentLevel = this.level;
            String message;
            if (currentLevel < 0) {
                message = Base64DecryptUtils.decrypt(new byte[]{}, 85);
            } else if (currentLevel < 8) {
                message = Base64DecryptUtils.decrypt(new byte[]{}, 124);
            } else if (currentLevel < 16) {
                // Example: count 18000 and n 3000 passes the per-call cap, but 21000 exceeds
                // 20000, so the amount is refused with left = 2000, shown as 20.0.
                if (n <= 5000 && this.count + n <= 20000) {
                    return false;
                }
                int left = 20000 - this.count;
                // If the count is already above the cap, left is negative and the remaining amount
                // shown stays 0.
                if (left >= 0) {
                    remaining = left;
                }
                message = HexDecryptUtils.decrypt(new byte[]{}, 230)
                        + remaining / 100.0F
                        + Base64DecryptUtils.decrypt(new byte[]{}, 183);
            } else {
                // Level 18 or above always passes. Levels 16 and 17 allow up to 10000 per call and
                // 40000 in total.
                if (currentLevel >= 18 || n <= 10000 && this.count + n <= 40000) {
                    return false;
                }
                int left = 40000 - this.count;
                if (left >= 0) {
                    remaining = left;
                }
                message = Base64DecryptUtils.decrypt(new byte[]{}, 231)
                        + remaining / 100.0F
                        + HexDecryptUtils.decrypt(new byte[]{}, 25);
            }
            this.showDialog(message);
            return true;
        }
        return false;
    }

    public final void showDialog(final String msg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Cancelable with the back key but not by a touch outside the dialog, so it closes
                // through back or the OK button.
                final Dialog dialog = new Dialog(SdkManager.getSdkManager().getContextForUi(), R.style.le9);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);

                Window dialogWindow = dialog.getWindow();
                if (null != dialogWindow) {
                    dialogWindow.setBackgroundDrawable(null);
                    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                    if (null != layoutParams) {
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    dialogWindow.setAttributes(layoutParams);
                }

                LinearLayout root = (LinearLayout) LayoutInflater.from(SdkManager.getSdkManager().getContextForUi()).inflate(R.layout.yg2, null);
                TextView textView = (TextView) root.findViewById(R.id.tv_content);
                TextView tv_OK = (TextView) root.findViewById(R.id.tv_OK);

                int width = DeviceInfo2.getScreenSize(SdkManager.getSdkManager().getContextForUi()).getFirst();
                // Content width is four fifths of the screen width, for example 864 pixels on a
                // 1080-pixel screen.
                dialog.setContentView(root, new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));

                tv_OK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                textView.setText(msg);
                dialog.show();
            }
        });
    }

    /**
     * Counts only entries whose getLayoutMode is 0, using getFlags as the amount. Other modes
     * change nothing beyond the month reset.
     */
    public void recordUsage(TaskDetail bookSettings) {
        // Running the reset first means that in a new month the count is zeroed before this amount
        // is added.
        resetIfNewMonth();
        if (bookSettings.getLayoutMode() == 0) {
            addCount(bookSettings.getFlags());
            this.prefs.edit().putLong(
                    HexDecryptUtils.decrypt(new byte[]{}, 231),
                    System.currentTimeMillis()
            ).apply();

            try {
                FileStore fileStore = ServiceLocator.fileStore;
                if (fileStore != null) {
                    fileStore.storeRecord(bookSettings.getFlags());
                    // After storing, the count is re-read from the store, so the store's total
                    // replaces the one addCount just computed.
                    this.count = ServiceLocator.fileStore.getStoredCount();
                }
            } catch (Throwable th) {
            }
        }
    }
}
