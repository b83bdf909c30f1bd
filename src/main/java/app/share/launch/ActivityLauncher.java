/*
 * Opens the in-app web and browser screens. Intent extra keys come from the string decrypt
 * helpers.
 */
package app.share.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.web.WebActivity;
import com.garralia.BrowserActivity;

import app.singleton.Singleton;
import app.common.util.AdLogger;
import app.util.MainThreadHandler;

public class ActivityLauncher extends Singleton {

    public static ActivityLauncher shared() {
        return (ActivityLauncher) getInstance(ActivityLauncher.class);
    }

    public void openShareSimple(Context ctx, String url) {
        // Same as the noted variant with a null source.
        openShareWithNote(ctx, url, null);
    }

    public void openShareWithNote(Context context, String url, String source) {
        // Builds and starts the intent inside a Runnable given to MainThreadHandler.post2, so the
        // launch happens when that handler runs it, not during this call.
        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(context, WebActivity.class);
                ShareData data = new ShareData();
                data.url = url;
                data.source = source;
                // The whole ShareData travels as one Parcelable extra, rebuilt on the other side
                // through its CREATOR.
                i.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 163), data);
                context.startActivity(i);
            }
        });
    }

    public void openDetailPage(Context ctx, String videoUrl, String iconUrl, String title) {
        // Only an Activity can call startActivityForResult, here with request code 0.
        if (ctx instanceof Activity) {
            Intent i = new Intent(ctx, BrowserActivity.class);
            i.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 220), videoUrl);
            i.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 31), iconUrl);
            i.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 240), title);
            ((Activity) ctx).startActivityForResult(i, 0);
        } else {
            // For any other context nothing opens; the video URL is only logged.
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 161) + videoUrl;
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 18), msg);
        }
    }
}
