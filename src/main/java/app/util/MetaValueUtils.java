/*
 * Looks up string values through DeviceInfo.getMetaData. Each method tries one key, then a second
 * key built by prefixKey if the first result is null or empty. The two OrDefault variants add a
 * third step that returns a fixed fallback string. getValue returns whatever the second lookup
 * gave, which may itself be null or empty.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class MetaValueUtils {

	/**
	 * Concatenates with no separator, so a prefix "x_" and a key "id" give "x_id".
	 */
	public static String prefixKey(String key) {
		return StringConstants.FOURTH_STRING + key;
	}

	/**
	 * Reads a value, falling back to a prefixed key when the first lookup is empty.
	 */
	public static String getValue(Context context) {
		String value = DeviceInfo.getMetaData(context, Base64DecryptUtils.decrypt(new byte[] {}, 36));
		if (TextUtils.isEmpty(value)) {
			value = DeviceInfo.getMetaData(context, prefixKey(Base64DecryptUtils.decrypt(new byte[] {}, 190)));
		}
		return value;
	}

	public static String getValueOrDefault(Context context) {
		String value = DeviceInfo.getMetaData(context, Base64DecryptUtils.decrypt(new byte[] {}, 40));
		if (TextUtils.isEmpty(value)) {
			value = DeviceInfo.getMetaData(context, prefixKey(Base64DecryptUtils.decrypt(new byte[] {}, 116)));
		}

		if (TextUtils.isEmpty(value)) {
			value = HexDecryptUtils.decrypt(new byte[] {}, 5);
		}
		return value;
	}

	public static String getAltValueOrDefault(Context context) {
		String value = DeviceInfo.getMetaData(context, Base64DecryptUtils.decrypt(new byte[] {}, 66));
		if (TextUtils.isEmpty(value)) {
			value = DeviceInfo.getMetaData(context, prefixKey(HexDecryptUtils.decrypt(new byte[] {}, 99)));
		}

		if (TextUtils.isEmpty(value)) {
			value = HexDecryptUtils.decrypt(new byte[] {}, 252);
		}
		return value;
	}
}
