/*
 * Runs as a WorkManager job whose doWork posts a task to the main thread and reports success right
 * away. That task fetches the activity from SdkManager and hands it to showDialog as the context
 * for inflating the layout and reading resources. The dialog itself is attached to a separately
 * fetched current activity, and only when that activity is still alive. Its single button calls
 * System.exit, which ends the whole process.
 */
package app.update.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

import app.util.MainThreadHandler;
import app.common.util.AdLogger;
import app.analytics.report.SdkManager;

// Shows a non-cancelable dialog on the current activity; confirming it exits the app.
public class UpdateDialogWorker extends Worker {

    public UpdateDialogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        HexDecryptUtils.decrypt(new byte[]{}, 135);
    }

    @Override
    @NonNull
    public Result doWork() {
        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 106));
        // Dialogs must be built on the main thread, but doWork runs on a worker thread, so the
        // work is posted.
        MainThreadHandler.post2(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                // getActivity supplies only the inflation and resource context; the dialog's owner
                // comes from getCurrentActivity inside showDialog.
                showDialogOn(UpdateDialogWorker.this, SdkManager.getSdkManager().getActivity());
            }
        });
        // Success is returned before the dialog appears, so a later failure to show it is not
        // reported to WorkManager.
        return Result.success();
    }

    /**
     * The API 17 requirement comes from Activity.isDestroyed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(Context context) {
        final Activity activity = SdkManager.getSdkManager().getCurrentActivity();
        // Without a live activity nothing is shown, which avoids attaching a window to an activity
        // that is gone or closing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.u2j);
        View view = LayoutInflater.from(context).inflate(R.layout.plv, null);
        TextView textView = (TextView) view.findViewById(R.id.qc2);
        textView.setText(context.getString(R.string.mxj));
        View confirmButton = view.findViewById(R.id.jk6);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit runs straight after start, without waiting for the 300 ms fade.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300L);
                objectAnimator.start();
                System.exit(0);
            }
        });
        dialog.setContentView(view);
        // With back and outside taps ignored, the confirm button is the only way this code lets
        // the user leave the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The size is set after show(), once the window exists; on a 1080 px wide screen the width
        // becomes 864 px.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Static entry point used by the posted Runnable to call showDialog on the worker.
     */
    public static void showDialogOn(UpdateDialogWorker updateDialogWorker, Context context) {
        updateDialogWorker.showDialog(context);
    }
}
