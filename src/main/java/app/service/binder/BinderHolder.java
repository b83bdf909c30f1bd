/*
 * Keeps one shared PreferencesStore, opened when the class loads, and reads or writes a string
 * through it; getValue returns an empty string when nothing is stored.
 */
package app.service.binder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.PreferencesStore;

public class BinderHolder {

    public static PreferencesStore store = new PreferencesStore(HexDecryptUtils.decrypt(new byte[]{}, 221));

    public static String getValue() {
        return store.getString(Base64DecryptUtils.decrypt(new byte[]{}, 244), "");
    }

    public static void setValue(String value) {
        store.putString(Base64DecryptUtils.decrypt(new byte[]{}, 129), value);
    }
}
