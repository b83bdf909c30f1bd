/*
 * Checks and requests Android permissions for the calling app. isPermissionDeclared scans the
 * permissions the app itself requests. isPermissionGranted and checkAllGranted test grant state,
 * with a split by API level. requestPermissions asks the user through ActivityCompat, using one
 * fixed request code.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

	public static boolean isPermissionDeclared(Context ctx, String permKey) {
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] requested = pi.requestedPermissions;
			if (requested == null) {
				return false;
			}
			int count = requested.length;
			for (int i = 0; i < count; i++) {

				String permission = requested[i];
				// Matching is by substring, so a key such as "LOCATION" matches every requested
				// permission whose name contains it.
				if (!permission.contains(permKey)) {
					continue;
				}
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return false;
	}


	public static boolean isPermissionGranted(Context ctx, String permission) {
		// From API 23 the grant is checked through ContextCompat. Earlier releases ask
		// PackageManager directly, for this package's name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int result = ContextCompat.checkSelfPermission(ctx, permission);
			return result == PackageManager.PERMISSION_GRANTED;
		} else {
			int result = ctx.getPackageManager().checkPermission(permission, ctx.getPackageName());
			return result == PackageManager.PERMISSION_GRANTED;
		}
	}

	public static boolean needsRuntimePermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * The activity receives the user's answer in onRequestPermissionsResult under this request
	 * code.
	 */
	private static final int REQUEST_PERMISSION = 1;

	public static void requestPermissions(Activity activity, String... permissions) {
		if (permissions == null || permissions.length <= 0) {
			return;
		}
		try {
			ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION);
		} catch (Exception e) {
		}
	}

	public static boolean checkAllGranted(Context context, String... permissions) {
		// An empty list returns true. The first permission that is not granted stops the loop and
		// returns false.
		for (String permission : permissions) {
			if (!isPermissionGranted(context, permission)) {
				return false;
			}
		}
		return true;
	}
}
