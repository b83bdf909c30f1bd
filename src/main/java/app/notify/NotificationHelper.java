/*
 * Posts and updates download notifications keyed by a caller-chosen string. show hashes the key
 * into a numeric id, records it in notifyIds, builds either a custom-layout or a standard builder
 * and posts it. updateProgress and notifyDownloaded then reuse the single stored builder, and for
 * the custom layout the stored RemoteViews, reposting under the id found for the key, so show must
 * run first. Taps send a broadcast to FileActionReceiver carrying the type, id and key.
 * notifyDownloaded also records the finished File under its key for getFile, and cancelByKey drops
 * both mappings.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.fileaction.FileActionReceiver;
import com.xd.wdkdz.mi.R;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {

    /**
     * Lazily created by getInstance and shared across the process; it keeps the Context it was
     * first built with.
     */
    public static NotificationHelper instance;
    /**
     * Maps each key passed to show to its notification id written as a decimal string;
     * updateProgress, notifyDownloaded and cancelByKey parse it back with Integer.parseInt.
     */
    public HashMap<String, String> notifyIds;
    /**
     * Filled by notifyDownloaded and emptied per key by cancelByKey.
     */
    public HashMap<String, File> files;
    public Context context;
    /**
     * Only one layout and one builder exist at a time. After show runs for a new key, progress
     * calls for any registered key post that newest builder's content under their own id.
     */
    public RemoteViews remoteViews;
    public NotificationCompat.Builder builder;
    public Notification notification;
    public int iconRes = R.drawable.ic_notification;
    public NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        // If the manager is null, show, cancel, cancelByKey, updateProgress and notifyDownloaded
        // all return without posting anything.
        notificationManager = (NotificationManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        this.context = context;
        this.notifyIds = new HashMap<String, String>();
        this.files = new HashMap<String, File>();
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * 根据一个字符串生成一个hashid
     */
    public final int hashId(String string) {
        // hash keeps its value below 2^28, so the mask and cast always give a non-negative int;
        // for example, "ab" yields 1650. getBytes uses the platform default charset.
        return (int) (hash(string.getBytes()) & 0xFFFFFFFFL);
    }

    /**
     * Returns null until notifyDownloaded has stored a file for the key, and again after
     * cancelByKey.
     */
    public File getFile(String key) {
        return this.files.get(key);
    }

    public final NotificationCompat.Builder buildCustomNotification(Context context, int id, String title,
                                            String text, String key, int iconResId, final int notifyType) {
        // Kept in the field so that updateProgress and notifyDownloaded can change the bar and
        // texts later; those changes only appear once the builder is built and posted again.
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.layout_notification_progress);
        remoteViews.setImageViewResource(R.id.iv_notification_icon, iconResId);
        remoteViews.setTextViewText(R.id.tv_notification_title, title);
        remoteViews.setTextViewText(R.id.tv_notification_content, text);

        Intent intent = new Intent(context, FileActionReceiver.class);
        intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 218));
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 89), notifyType);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 161), id);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 99), key);
        // The notification id doubles as the request code, so each notification gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras of an existing one with the
        // same id.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Android 8.0 and later require a channel. One is made per notification id, named after
        // the title, at minimal importance with sound and vibration off; creating it again for the
        // same id adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(text);

            notificationChannel.enableVibration(false);
            // 通知出现时不播放声音
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The channel id matches the channel created above. Ongoing keeps the user from swiping
        // the notification away, and the custom view replaces the standard content.
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(iconResId)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)//不能删除
                .setAutoCancel(true);
    }

    public void cancel(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            notifyIds.remove(String.valueOf(id));
        }
    }

    /**
     * Cancels only when a non-empty id is stored for the key, but drops the stored file whenever
     * the manager exists.
     */
    public void cancelByKey(String key) {
        if (notificationManager != null) {
            String notifyId = notifyIds.get(key);
            if (!TextUtils.isEmpty(notifyId)) {
                notificationManager.cancel(Integer.parseInt(notifyId));
                notifyIds.remove(key);
            }
            files.remove(key);
        }
    }

    /**
     * Needs a builder left by an earlier show; without one it returns without posting or storing
     * the file.
     */
    public void notifyDownloaded(File file, String key) {
        if (notificationManager == null || builder == null) {
            return;
        }
        // With the custom layout, the bar is hidden and the title replaced; with the standard
        // builder, a full 100-of-100 bar is shown.
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.pb_notification_progress, View.GONE);
            remoteViews.setTextViewText(R.id.tv_notification_title,
                    HexDecryptUtils.decrypt(new byte[]{}, 4));
            remoteViews.setViewVisibility(R.id.tv_notification_content, View.VISIBLE);
            remoteViews.setProgressBar(R.id.pb_notification_progress, 100, 100, false);

        } else {
            builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            builder.setProgress(100, 100, false);
        }

        // Fallback id used when the key has no entry. If it is empty, nothing is posted, though
        // the file is still stored below.
        String notifyId = Base64DecryptUtils.decrypt(new byte[]{}, 54);
        if (notifyIds != null) {
            if(!TextUtils.isEmpty(key)&&notifyIds.containsKey(key)){
                notifyId = notifyIds.get(key);
            }
        }
        if (!TextUtils.isEmpty(notifyId)) {
            notificationManager.notify(Integer.parseInt(notifyId), builder.build());
        }
        // Stored even when no notification was posted, so getFile can still return it.
        files.put(key, file);
    }

    /**
     * Uses the same intent and channel setup as buildCustomNotification but with the standard
     * layout. setOnlyAlertOnce stops each later repost under the same id from alerting again.
     */
    public final NotificationCompat.Builder buildNotification(Context context, int id, String title, String text, String key, int iconResId, int notifyType) {
        Intent intent = new Intent(context, FileActionReceiver.class);

        intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 237), notifyType);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 99), id);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 8), key);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(text);

            notificationChannel.enableVibration(false);
            // 通知出现时不播放声音
            notificationChannel.setSound(null,null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(iconResId)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)//不能删除
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    public void show(String title, String text, String key, int notifyType, int showType) {
        if (TextUtils.isEmpty(key) || notificationManager == null) {
            return;
        }
        // The same key always yields the same id, so showing a key again replaces its
        // notification; for example, key "ab" maps to id 1650.
        int notifyId = hashId(key);
        notifyIds.put(key, String.valueOf(notifyId));
        // 2: 自定义布局; 3: 沿用上一次的 builder
        if (showType == 2) {
            builder = buildCustomNotification(context, notifyId, title, text, key, iconRes, notifyType);
        } else if (showType != 3) {
            // Clearing the layout switches updateProgress and notifyDownloaded to the builder's
            // own text and progress calls.
            remoteViews = null;
            builder = buildNotification(context, notifyId, title, text, key, iconRes, notifyType);
        }

        // With showType 3 this needs a builder left by an earlier show; otherwise builder is null
        // here.
        notification = builder.build();
        // Takes down any notification already under this id before it is posted again.
        cancel(notifyId);
        notificationManager.notify(notifyId, notification);
    }

    /**
     * Shifts each byte into a running value four bits at a time. Whenever bits at position 28 or
     * above appear, it folds them back into the low bits and clears them, so the result stays
     * below 2^28. For "ab": 97, then 97 << 4 = 1552 plus 98 gives 1650, with no fold needed.
     */
    public long hash(byte[] keys) {
        long hash = 0;

        int len = keys.length;
        for (int i = 0; i < len; i++) {
            hash = (hash << 4) + (keys[i] & 0xff);
            long g = hash & ~0xfffffffL;
            if (g != 0) {
                hash = hash ^ (g >> 24);
                hash = hash ^ g;
            }
        }
        return hash;
    }

    /**
     * nProgress is drawn against a maximum of 100, so callers pass a percentage; for example, 42
     * fills 42/100 of the bar.
     */
    public void updateProgress(int nProgress, String key) {
        if (notificationManager == null || builder == null) {
            return;
        }

        // With the custom layout, the bar is shown and the content text hidden. With the standard
        // builder, the text is the number plus a suffix, replaced by fixed text once progress
        // reaches 100 or more.
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.pb_notification_progress, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_notification_content, View.GONE);
            remoteViews.setProgressBar(R.id.pb_notification_progress, 100, nProgress, false);
        } else {
            builder.setContentText(nProgress + Base64DecryptUtils.decrypt(new byte[]{}, 211));
            builder.setProgress(100, nProgress, false);
            if (nProgress >= 100) {
                builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 34));
            }
        }

        // Posts only for keys that show has registered; unknown keys still change the shared
        // builder but post nothing.
        String nid = notifyIds.get(key);

        if (!TextUtils.isEmpty(nid)) {
            notificationManager.notify(Integer.parseInt(nid), builder.build());
        }

    }
}
