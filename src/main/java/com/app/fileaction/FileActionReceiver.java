package com.app.fileaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.download.work.DownloadTaskManager;
import app.notify.NotificationHelper;
import ads.sdk.reflect.DeviceInfo;
import app.util.MainThreadHandler;

import java.io.File;

public class FileActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        MainThreadHandler.post2(new Runnable() {
            @Override
            public void run() {
                String action = intent.getAction();
                String key = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 101));
                int openFile = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 141), -1);
                File file = NotificationHelper.getInstance(context).getFile(key);
                if (file != null && action.equals(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
                    int notifyId = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 204), 0);
                    if (openFile == 1) {
                        DeviceInfo.installApk(context, file.getPath());
                    }
                    NotificationHelper.getInstance(context).cancel(notifyId);
                    DownloadTaskManager.getInstance(context).cancelByKey(key);
                }
            }
        });

    }
}
