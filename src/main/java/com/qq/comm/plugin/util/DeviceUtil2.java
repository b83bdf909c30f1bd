/*
 * Static helpers that report device and process state: whether this app is in the foreground,
 * screen and keyguard state, battery charge, free external storage, screen size, memory, network
 * operator, local IPv4 address, and a cached low-end-device verdict. isAppInForeground chains
 * checks in order, first the top running task, then a per-process text file read through
 * readFileContent and parsed by isPidValid or isPidRunnable, and finally isForegroundFallback.
 * isLowEndDevice combines the settings from ConfigManager with getMemoryMb, and getOperatorType
 * builds on getNetworkOperator. The only shared state is the public lowEndDeviceCache field.
 */
package com.qq.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.encoding.EncodingConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceUtil2 {
    /**
     * Holds the result of isLowEndDevice once it has been computed; null means not yet computed.
     * Because it is public, setting it back to null forces the next call to evaluate the settings
     * again.
     */
    public static Boolean lowEndDeviceCache;

    public static boolean isPidValid(int pid) throws IOException
    {
        // The path is a format pattern filled with the pid, so each process reads its own file.
        String content = readFileContent(String.format(HexDecryptUtils.decrypt(new byte[]{}, 47), pid));
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 245), new Object[]{content});
        // An empty result, including an empty file, is treated as an I/O failure rather than as a
        // valid state.
        if (TextUtils.isEmpty(content))
        {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 247));
        }
        // Returns true only when the content contains neither of the two marker strings; if it
        // contains either one, the result is false.
        return !content.contains(HexDecryptUtils.decrypt(new byte[]{}, 235)) && !content.contains(Base64DecryptUtils.decrypt(new byte[]{}, 227));
    }

    /**
     *
     * Return all the content of file
     */
    public static String readFileContent(String filePath) throws IOException
    {
        // Declared outside the try so that the finally block can close the reader even when
        // opening it or reading a line throws.
        BufferedReader br = null;
        try
        {
            StringBuilder sb = new StringBuilder();
            br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), EncodingConfig.charset));
            // The separator starts empty and is set after the first line, so it appears only
            // between lines, with none before the first line or after the last. For lines "a" and
            // "b" the result is "a", the separator, then "b". An empty file yields "".
            String lineBreak = "";
            String line = br.readLine();
            while (line != null)
            {
                sb.append(lineBreak).append(line);
                lineBreak = HexDecryptUtils.decrypt(new byte[]{}, 37);
                line = br.readLine();
            }
            String fileContent = sb.toString();
            br.close();
            return fileContent;
        }
        finally
        {
            if (br != null)
            {
                br.close();
            }
        }
    }

    public static boolean isPidRunnable(int pid) throws IOException
    {
        String content = readFileContent(String.format(HexDecryptUtils.decrypt(new byte[]{}, 204), pid));
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 177), new Object[]{content});
        if (TextUtils.isEmpty(content))
        {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 248));
        }
        // The split must produce at least 41 fields, because field index 40 is read; fewer fields
        // throw an IOException.
        String[] items = content.split(Base64DecryptUtils.decrypt(new byte[]{}, 129));
        if (items == null || items.length <= 40)
        {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 171));
        }
        else
        {
            // The process counts as runnable when field 40 parses to 0. A non-numeric field throws
            // NumberFormatException, which is not an IOException, so it propagates to the caller.
            return Integer.parseInt(items[40]) == 0;
        }
    }

    public static boolean isForegroundFallback(Context context)
    {
        // Always false, so when every earlier check in isAppInForeground fails, the app is
        // reported as not in the foreground.
        return false;
    }

    public static boolean isAppInForeground(Context context)
    {
        try
        {
            // isTopActivityOwnApp throws IllegalStateException for a null context or an empty task
            // list; that exception is caught by the general catch below, and control falls through
            // to the file-based checks.
            return isTopActivityOwnApp(context);
        }
        catch (SecurityException e)
        {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 35), new Object[0]);

        }
        catch (Exception e)
        {
            Logger2.log(e.getMessage(), e);

        }

        int pid = android.os.Process.myPid();
        // Whether this fixed path exists decides which parser is used: isPidValid when it exists,
        // isPidRunnable when it does not. An IOException from either parser is logged and leads to
        // the fallback.
        File procPidStatFile = new File(Base64DecryptUtils.decrypt(new byte[]{}, 173));
        if (procPidStatFile.exists())
        {
            try
            {
                return isPidValid(pid);
            }
            catch (IOException e)
            {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 186), new Object[0]);
            }
        }
        else
        {
            try
            {
                return (isPidRunnable(pid));
            }
            catch (IOException e)
            {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 14), new Object[0]);

            }
        }

        return isForegroundFallback(context);
    }

    public static boolean isTopActivityOwnApp(Context context) throws IllegalStateException
    {
        if (context == null)
        {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 117));
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 146));
        String packageName = context.getPackageName();
        // Asks for at most one task, so only the front task's top activity is compared with this
        // app's package name.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo != null && !taskInfo.isEmpty())
        {
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            // A null topActivity gives false, whereas a null or empty task list throws below.
            // Callers can therefore tell "another app is on top" apart from "could not tell".
            return (componentInfo != null && packageName.equals(componentInfo.getPackageName()));
        }
        throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 219));
    }

    public static boolean isKeyguardLocked(Context context)
    {
        if (context != null)
        {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 53));
            if (keyguardManager != null)
            {
                // A null context or a missing service both give false, meaning not locked.
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    public static boolean isScreenOff(Context context)
    {
        boolean ifScreenOff = false;
        if (context != null)
        {
            // On API 20 and above every display is checked; older versions use
            // PowerManager.isScreenOn instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 24));
                if (displayManager != null)
                {
                    Display[] displays = null;
                    try
                    {
                        // A failure while listing displays leaves displays null, and the method
                        // then reports the screen as on.
                        displays = displayManager.getDisplays();
                    }
                    catch (Exception e)
                    {

                    }
                    if (displays != null && displays.length > 0)
                    {
                        int staleDisplayNum = 0;
                        for (Display display : displays)
                        {
                            // Null entries are not counted as off.
                            if (display != null && display.getState() == Display.STATE_OFF)
                            {
                                staleDisplayNum++;
                            }
                        }
                        // The screen counts as off only when every display is off. With two
                        // displays where one is off, the count is 1, which is not 2, so the result
                        // is false.
                        if (staleDisplayNum == displays.length)
                        {
                            ifScreenOff = true;
                        }
                    }
                }
            }
            else
            {
                PowerManager pm = (PowerManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 218));
                if (pm != null)
                {
                    ifScreenOff = !pm.isScreenOn();
                }
            }
        }
        return ifScreenOff;
    }

    /**
     * 判断手机是否正在充电
     */
    public static boolean isBatteryCharging(Intent intent)
    {
        if (intent != null)
        {
            // A missing extra defaults to -1, which matches neither status, so the method returns
            // false. A full battery counts as charging.
            int chargeState = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 39),
                    -1);
            if ((BatteryManager.BATTERY_STATUS_CHARGING == chargeState) ||
                    (BatteryManager.BATTERY_STATUS_FULL == chargeState))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isBatteryPlugged(Intent batteryIntent)
    {
        if (batteryIntent != null)
        {
            int plugState = batteryIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 106), -1);
            // Only USB and AC count as plugged in; -1 for a missing extra and any other plug value
            // return false.
            if (BatteryManager.BATTERY_PLUGGED_USB == plugState ||
                    BatteryManager.BATTERY_PLUGGED_AC == plugState)
            {
                return true;
            }
        }
        return false;
    }

    public static Intent getBatteryStatusIntent(Context context)
    {
        Intent batteryStatus = null;
        if (context != null)
        {
            try
            {
                // Passing a null receiver returns the current sticky broadcast for this filter
                // without registering anything, so nothing has to be unregistered. A null context
                // or any exception yields null.
                batteryStatus = context
                        .registerReceiver(null,
                                new IntentFilter(HexDecryptUtils.decrypt(new byte[]{}, 18)));
            }
            catch (Exception e)
            {
                batteryStatus = null;
            }
        }
        return batteryStatus;
    }

    public static long getAvailableExternalStorage()
    {
        long blockSize = 0;
        long availableBlocks = 0;
        String mountedState = Base64DecryptUtils.decrypt(new byte[]{}, 118);

        try
        {
            if (mountedState.equals(Environment.getExternalStorageState()))
            {
                File sdcardDir = Environment.getExternalStorageDirectory();
                if (sdcardDir != null && sdcardDir.exists())
                {
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    // Both values are held as long, so the product below is computed in long
                    // arithmetic. For example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000,
                    // which is beyond the int range but fits in a long.
                    blockSize = sf.getBlockSize();
                    availableBlocks = sf.getAvailableBlocks();
                }
            }
        }
        catch (Throwable e)
        {
        }
        // Returns bytes, and returns 0 when storage is not in the expected mounted state, the
        // directory is missing, or anything throws.
        return (availableBlocks * blockSize);
    }

    public static Pair<Integer, Integer> getScreenSize()
    {
        // Uses the context held by ConfigManager rather than a parameter, so that context must
        // already be set.
        WindowManager wm = (WindowManager) ConfigManager.getInstance().getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 138));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // On API 17 and above, getRealMetrics includes system decoration areas; older versions use
        // getMetrics, which may report a smaller area.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            display.getRealMetrics(displayMetrics);
        }
        else
        {
            display.getMetrics(displayMetrics);
        }

        // The first element of the pair is the height and the second is the width.
        return new Pair<Integer, Integer>(displayMetrics.heightPixels, displayMetrics.widthPixels);
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceIdentifier() {
    // Returns whatever gdtadv.getobjresult(265, 1) yields, cast to String.
    return (String) gdtadv.getobjresult(265, 1);
    }

    public static String intToIpString(int ip)
    {
        // Emits the lowest byte first, with separators between bytes. For 0x0100A8C0 the bytes
        // come out as 192, 168, 0 and 1. Masking each shifted value with 0xFF keeps every part
        // within 0–255 even when the int is negative.
        return (ip & 0xFF) + Base64DecryptUtils.decrypt(new byte[]{}, 73) +
                ((ip >> 8) & 0xFF) + HexDecryptUtils.decrypt(new byte[]{}, 36) +
                ((ip >> 16) & 0xFF) + HexDecryptUtils.decrypt(new byte[]{}, 61) +
                ((ip >> 24) & 0xFF);
    }

    public static int getOperatorType(Context context)
    {
        String operator = getNetworkOperator(context);

        // An empty or null operator string, which getNetworkOperator returns on failure, falls
        // through to 0.
        if (!TextUtils.isEmpty(operator))
        {
            // Each group of fixed operator strings maps to one code from 1 to 3; any operator not
            // in these lists returns 0.
            if (operator.equals(HexDecryptUtils.decrypt(new byte[]{}, 137)) ||
                    operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 124)) ||
                    operator.equals(HexDecryptUtils.decrypt(new byte[]{}, 176)) ||
                    operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131)))
            {
                return 1;
            }

            else if (operator.equals(HexDecryptUtils.decrypt(new byte[]{}, 34)) ||
                    operator.equals(HexDecryptUtils.decrypt(new byte[]{}, 178)))
            {
                return 2;
            }
            else if (operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 10)) ||
                    operator.equals(HexDecryptUtils.decrypt(new byte[]{}, 208)))
            {
                return 3;
            }
        }
        return 0;
    }

    public static String getLocalIpAddress()
    {
        try
        {
            // Returns the first non-loopback IPv4 address in interface enumeration order, so on
            // devices with several interfaces the result depends on that order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); )
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); )
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address))
                    {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (SocketException ex)
        {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 143) + ex.toString(), new Object[0]);
        }
        // A fixed default string is returned when no address qualifies or a SocketException
        // occurs.
        return HexDecryptUtils.decrypt(new byte[]{}, 252);
    }

    public static int getMemoryMb(Context context)
    {
        int totalMemorySize = 0;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 176));
        if (activityManager != null)
        {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long availableMemoryByteSize;
            // Reads total memory on API 16 and above, where totalMem exists, and falls back to
            // currently available memory below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                availableMemoryByteSize = memoryInfo.totalMem;
            } else {
                availableMemoryByteSize = memoryInfo.availMem;
            }
            // Integer division truncates: 3,221,225,472 bytes divided by 1024 twice gives 3072 MB.
            // The result is 0 when the service is unavailable.
            totalMemorySize = (int)(availableMemoryByteSize / 1024 / 1024);
        }
        return totalMemorySize;
    }

    public static boolean isLowEndDevice()
    {
        if (lowEndDeviceCache == null)
        {
            // Set to false before parsing, so a JSONException leaves false in the cache and it is
            // not recomputed later.
            lowEndDeviceCache = Boolean.FALSE;
            // The stored settings string is parsed as JSON, and the second decrypted string is
            // used as the default when nothing is stored.
            String settings = ConfigManager.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 31));
            try
            {
                JSONObject deviceSettings = new JSONObject(settings);
                // optInt returns 0 for a missing key, and no real SDK_INT is 0 or less, so without
                // the key this check never marks the device as low-end.
                int minBreakSdkInt = deviceSettings.optInt(HexDecryptUtils.decrypt(new byte[]{-120, -8, -111, -57, -94, -48, -93, -54, -91, -53}, 233));
                lowEndDeviceCache = Build.VERSION.SDK_INT <= minBreakSdkInt;
                if(!lowEndDeviceCache) {
                    // The memory check runs only when the SDK check passed. For example, a minimum
                    // of 2048 MB on a device reporting 1536 MB marks it low-end; a missing key
                    // gives 0, which no memory value is below.
                    int minMemoryMb = deviceSettings.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 218));
                    if (getMemoryMb(ConfigManager.getInstance().getContext()) < minMemoryMb) {
                        lowEndDeviceCache = true;
                    }
                }
            }
            catch (JSONException ignore)
            {
            }
        }

        return lowEndDeviceCache;
    }

    public static String getNetworkOperator(Context context)
    {
        String networkOperator = "";
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 63));
            if (tm != null)
            {
                // A null context or any exception from the service leaves the empty-string default
                // in place.
                networkOperator = tm.getNetworkOperator();
            }
        }
        catch (Exception e)
        {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 29), e);
        }
        return networkOperator;
    }

    public static boolean isCalledFromMainLooper()
    {
        // Inspects the main thread's stack whichever thread calls this method, and compares only
        // its bottom frame with a fixed class name.
        StackTraceElement[] traceElements = Looper.getMainLooper().getThread().getStackTrace();
        if (traceElements != null && traceElements.length > 0)
        {
            // Bottom frame of the main thread's stack
            StackTraceElement traceElement = traceElements[traceElements.length - 1];
            if (traceElement != null)
            {
                String className = traceElement.getClassName();
                if (Base64DecryptUtils.decrypt(new byte[]{}, 6).equals(className))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
