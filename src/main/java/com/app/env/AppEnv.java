/*
 * Static helpers that load a native library by name and expose the SdkManager UI context, asset
 * text read through AssetUnpacker, and the DeviceInfo device code.
 */
package com.app.env;

import android.content.Context;

import com.velraria.DeviceInfo;

import app.util.AssetUnpacker;
import app.analytics.report.SdkManager;

/**
 * 应用环境
 *
 */
public class AppEnv {

    /**
     * Must run before any native method in that library is called, since System.loadLibrary links
     * it.
     */
    public static void init(String cm2) {
        System.loadLibrary(cm2);
    }

    public static Context getContext() {
        return SdkManager.getSdkManager().getContextForUi();
    }

    public static String getData(String qr) {

        return AssetUnpacker.readContent(SdkManager.getSdkManager().getContextForUi(), qr);
    }

    public static String getPid() {
        return DeviceInfo.getDeviceCode();
    }
}
