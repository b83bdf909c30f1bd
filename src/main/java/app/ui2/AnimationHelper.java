/*
 * Shows the given message as a short-duration Toast in the given context.
 */
package app.ui2;

import android.content.Context;
import android.widget.Toast;

public class AnimationHelper {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
