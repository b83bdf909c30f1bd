package app.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DimenUtils {

	/**
	 * Looks up a dimension resource by name and returns its pixel size, or 0 if it does not exist.
	 */
	public static int getDimenPixelSize(Context ct) {
		int sysValueId = ct.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 15),
				Base64DecryptUtils.decrypt(new byte[] {}, 47), HexDecryptUtils.decrypt(new byte[] {}, 198));
		int sysValue = 0;
		if (sysValueId > 0) {
			sysValue = ct.getResources().getDimensionPixelSize(sysValueId);
		}
		return sysValue;
	}
}
