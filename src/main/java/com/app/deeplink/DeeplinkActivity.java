package com.app.deeplink;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.banner.SplashController;
import ads.banner.GameSdkBridge;
import app.util.KeyValueStore;
import app.common.util.AdLogger;
import app.analytics.report.SdkInitHelper;
import app.config.internal.StartupConfig;
import app.analytics.report.AnalyticsReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DeeplinkActivity extends Activity
{
    private final String TAG = Base64DecryptUtils.decrypt(new byte[] {}, 163);
    private final String TASK_DATA = HexDecryptUtils.decrypt(new byte[] {}, 110);

    private Bundle intentBundle;
    private Uri intentData;

    // 从Scheme获取参数
    private HashMap<String, String> parserIntentForScheme(Intent intent)
    {
        if(intent == null)
        {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        String action = intent.getAction();
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 77), HexDecryptUtils.decrypt(new byte[] {}, 182) + intent);
        Bundle extras = intent.getExtras();
        if(extras != null)
        {
            Set<String> keySet = extras.keySet();
            for(String key : keySet)
            {
                String value = String.valueOf(extras.get(key));
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[] {}, 144), Base64DecryptUtils.decrypt(new byte[] {}, 0) + key + HexDecryptUtils.decrypt(new byte[] {}, 211) + value);
                params.put(key, value);
            }
        }
        Uri uri = intent.getData();
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 92), Base64DecryptUtils.decrypt(new byte[] {}, 100) + uri);
        if(!TextUtils.isEmpty(action) && uri != null)
        {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 190), Base64DecryptUtils.decrypt(new byte[] {}, 2) + host + HexDecryptUtils.decrypt(new byte[] {}, 96) + scheme);
            if(TextUtils.equals(HexDecryptUtils.decrypt(new byte[] {}, 215), scheme) && host.startsWith(Base64DecryptUtils.decrypt(new byte[] {}, 204)))
            {
                Set<String> params2 = uri.getQueryParameterNames();
                for(String key : params2)
                {
                    String value = uri.getQueryParameter(key);
                    params.put(key, value);
                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 36), HexDecryptUtils.decrypt(new byte[] {}, 170) + key + Base64DecryptUtils.decrypt(new byte[] {}, 60) + value);
                }
            }
        }
        return params;
    }

    public void getActivityList()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 136));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(10);
        if(runningTaskInfos != null)
        {
            StringBuffer buffer = new StringBuffer();
            for(int i = 0; i < runningTaskInfos.size(); i++)
            {
                Log.d(Base64DecryptUtils.decrypt(new byte[] {}, 237), HexDecryptUtils.decrypt(new byte[] {}, 245) + runningTaskInfos.get(i).baseActivity.toShortString() + Base64DecryptUtils.decrypt(new byte[] {}, 249) + runningTaskInfos.get(i).id);
                String className = runningTaskInfos.get(i).baseActivity.toShortString();
                if(!TextUtils.isEmpty(className))
                {
                    if(i == runningTaskInfos.size() - 1)
                    {
                        buffer.append(className);
                    }
                    else
                    {
                        buffer.append(className + Base64DecryptUtils.decrypt(new byte[] {}, 29));
                    }
                }
            }
            if(buffer.length() > 0)
            {
                KeyValueStore.putString(Base64DecryptUtils.decrypt(new byte[] {}, 109), buffer.toString());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(@Nullable Bundle savedState)
    {
        super.onCreate(savedState);
        // 先初始化
        StartupConfig.getInstance();
        Intent mainIntent = getIntent();
        HashMap<String, String> params = parserIntentForScheme(mainIntent);
        if(params != null && params.size() > 0)
        {
            GameSdkBridge.getInstance().setDeeplinkParams(params);
        }
        // 被带到前台时交给SDK处理后直接结束
        if(null != mainIntent && (mainIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            SdkInitHelper.handleIntent(null, mainIntent);
            finish();
            return;
        }
        SplashController.getInstance().onResume(this);
        AnalyticsReporter.setReportLevel(2);

        Intent intert = getIntent();
        if(intert != null)
        {
            Bundle bundle = intert.getExtras();
            if(bundle != null)
            {
                intentBundle = new Bundle(bundle);
            }
            if(getIntent().getDataString() != null)
            {
                intentData = getIntent().getData();
            }
        }
        SplashController.getInstance().setupAndRoute(this, intentData, intentBundle);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[] {}, 70), Base64DecryptUtils.decrypt(new byte[] {}, 135) + requestCode);
        switch(requestCode)
        {
            case 1:
                for(int i = 0; i < permissions.length; i++)
                {
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED)
                    {
                        KeyValueStore.putLong(HexDecryptUtils.decrypt(new byte[] {}, 146), System.currentTimeMillis());
                    }
                    AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[] {}, 250), HexDecryptUtils.decrypt(new byte[] {}, 125) + permissions[i] + Base64DecryptUtils.decrypt(new byte[] {}, 75) + grantResults[i]);
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    AnalyticsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[] {}, 220));
                }
                SplashController.getInstance().launchNextScreen(this);
                break;
        }
    }
}
