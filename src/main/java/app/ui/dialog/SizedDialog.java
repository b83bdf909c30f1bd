/*
 * Dialog whose window is sized in dp and centred: the content layout is set first, then the
 * window's layout params get the converted width and height, with negative heights passed through
 * unchanged, and are applied with setAttributes.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.ui.PermissionHelper;

public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float width, float height, int layoutResID, int themeResID) {
        super(context, themeResID);
        setContentView(layoutResID);
        final Window dialogWindow = getWindow();
        final WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Width is always converted, so a negative width goes through dpToPx's rounding rather
        // than being kept as given.
        params.width = PermissionHelper.dpToPx(context, width);
        // Negative heights are layout constants and are used as they are
        if (height < 0) {
            params.height = (int)height;
        } else {
            params.height = PermissionHelper.dpToPx(context, height);
        }
        params.gravity = Gravity.CENTER;
        // Changes to the params object only take effect on the window once they are set back here.
        dialogWindow.setAttributes(params);
    }
}
