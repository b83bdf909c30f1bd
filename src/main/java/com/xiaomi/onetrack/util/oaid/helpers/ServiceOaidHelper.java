/*
 * A local ServiceConnection feeds the binder into a queue that getOaid waits on, which ties the
 * async callback to a blocking call. The binding lasts only for this one read.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidProvider;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 绑定系统的标识服务，经 IOaidProvider 代理读取 OAID；绑定失败或超时返回空串
 */
public class ServiceOaidHelper {
    private static final String TAG = "ServiceOaidHelper";
    // 服务所在的包与动作未知（原值为隐藏字符串）
    private static final String SERVICE_PACKAGE = null;
    private static final String SERVICE_ACTION = null;

    public String getOaid(Context context) {
        // Capacity 1: the first binder is kept, and offer drops any later one instead of blocking
        // the callback.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            Intent intent = new Intent(SERVICE_ACTION);
            intent.setPackage(SERVICE_PACKAGE);
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                return "";
            }
            // Blocks for up to one second. onServiceConnected arrives on the main thread, so
            // calling getOaid there would always time out.
            IBinder binder = binders.poll(1, TimeUnit.SECONDS);
            if (binder == null) {
                return "";
            }
            String oaid = new IOaidProvider.Proxy(binder).getOaid();
            return oaid != null ? oaid : "";
        } catch (Exception e) {
            Logger2.debug(TAG, "service oaid failed", e);
            return "";
        } finally {
            // bound stays false when bindService returns false or throws, so unbindService only
            // runs for a live binding.
            if (bound) {
                context.unbindService(connection);
            }
        }
    }
}
