/*
 * Process-wide helper that keeps a consent flag in private SharedPreferences. getInstance lazily
 * builds one shared instance holding a weak reference to the application context.
 * requestPermission reads the flag through isGranted: when it is set, the caller's callback runs
 * immediately; otherwise the callback is stored on the singleton and PelriRelActivity is started
 * with the permission id as an extra. setGranted and clearGranted write the flag, and dpToPx is a
 * standalone density conversion also used by SizedDialog.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pelrirel.PelriRelActivity;

import java.lang.ref.WeakReference;

public class PermissionHelper {
    /**
     * When the referent is gone, isGranted returns false and both writers do nothing.
     */
    public WeakReference<Context> contextRef;
    /**
     * Created on the first getInstance call; later calls ignore their context argument and return
     * this same object.
     */
    public static PermissionHelper instance;
    /**
     * Set only by requestPermission when consent is not stored, and left in place until the next
     * such call overwrites it.
     */
    public PermissionCallback callback;

    public PermissionHelper(Context context) {
        // Taking the application context means the passed Activity is not the object held.
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    public static PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper(context);
        }
        return instance;
    }

    /**
     * Returns false when the context is gone or the boolean key is absent.
     */
    public boolean isGranted() {
        boolean granted = false;
        if (contextRef.get() != null) {
            SharedPreferences shared = contextRef.get().getSharedPreferences(
                    Base64DecryptUtils.decrypt(new byte[]{}, 66), Context.MODE_PRIVATE
            );
            granted = shared.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 169), false);
        }
        return granted;
    }

    public void setGranted() {
        if (contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(
                    HexDecryptUtils.decrypt(new byte[]{}, 216), Context.MODE_PRIVATE
            ).edit();
            editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 169), true);
            // commit writes synchronously; its boolean result is ignored.
            editor.commit();
        }
    }

    public static void requestPermission(@NonNull Activity activity, int permissionId, @NonNull PermissionCallback callback) {
        if (!getInstance(activity).isGranted()) {
            // The callback is kept on the singleton rather than passed in the Intent, since an
            // interface object cannot go into an extra.
            getInstance(activity).callback = callback;
            Intent intent = new Intent(activity, PelriRelActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 49), permissionId);
            activity.startActivity(intent);
        } else {
            // Already granted: no activity is started and the callback runs on the caller's thread
            // before this method returns.
            callback.onAgreed();
        }
    }

    /**
     * Rounds by adding 0.5 then truncating, e.g. density 2.0 and 10.3 dp gives 20.6 + 0.5 = 21.1,
     * so 21 px; truncation toward zero makes negative inputs round differently.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        int pxValue = (int) (dpValue * scale + 0.5f);
        return pxValue;
    }

    public void clearGranted() {
        if (contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(
                    HexDecryptUtils.decrypt(new byte[]{}, 13), Context.MODE_PRIVATE
            ).edit();
            // Writes false instead of removing the key, so isGranted then reads false from the
            // stored value.
            editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 1), false);
            editor.commit();
        }
    }

}
