/*
 * Persists one on/off switch as a string in a PreferencesStore that is created lazily on first
 * use.
 */
package app.common.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class FlagStore {

    public static PreferencesStore store;

    public static boolean isEnabled() {
        if (store == null) {
            store = new PreferencesStore(Base64DecryptUtils.decrypt(new byte[]{}, 101));
        }
        // TextUtils.equals is null-safe. The flag counts as enabled only when the stored string
        // matches the fixed value, and the default string applies when the key is absent.
        return TextUtils.equals(store.getString(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 189)), Base64DecryptUtils.decrypt(new byte[]{}, 9));
    }

    public static void setEnabled(boolean enabled) {
        if (store == null) {
            store = new PreferencesStore(Base64DecryptUtils.decrypt(new byte[]{}, 218));
        }
        store.putString(Base64DecryptUtils.decrypt(new byte[]{}, 41), enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 85) : HexDecryptUtils.decrypt(new byte[]{}, 169));
    }

    public static boolean isEnabledOrForced(boolean forced) {
        // A forced call returns before touching preferences at all.
        if (forced) {
            return true;
        }
        return isEnabled();
    }
}
