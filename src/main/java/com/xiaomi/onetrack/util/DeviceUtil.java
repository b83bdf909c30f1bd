/*
 * Collects device identifiers and hardware facts on Android: primary and second IMEI, an
 * MEID-style ID, subscriber IDs, serial number, ROM version, advertising ID, OAID, screen size and
 * storage sizes. Most are returned either raw or as DigestUtils hex strings. Most public getters
 * first check a static cache field and only call a loader when that field is empty. IMEIs come
 * from loadDeviceIds, which tries a reflective list method resolved in the static initializer and
 * then falls back to per-slot TelephonyManager calls; it queries at most once per process when
 * phone-state permission is granted. MiuiInfo reads ROM details and a package signature, and
 * GAIDClient binds a service and exchanges raw Binder parcels with it, waiting up to 30 seconds
 * for the connection.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {
    /**
     * Assigned at the end of the static initializer, after all reflective lookups have been
     * attempted.
     */
    private static final String logTag;

    /**
     * Inclusive upper bound for isValidDeviceId, which is applied to subscriber IDs.
     */
    public static final int MAX_IMEI_LENGTH = 15;
    /**
     * Inclusive lower bound for isValidDeviceId: a 5-character ID is rejected and a 6-character
     * one passes the length test.
     */
    public static final int MIN_ID_LENGTH = 6;
    /**
     * isValidImei requires exactly this length, so a 14-character value fails even where a
     * 15-character one passes.
     */
    private static final int IMEI_LENGTH = 15;
    /**
     * isValidMeid requires exactly this length; containsInvalidDeviceId also uses that rule for
     * whole lists.
     */
    private static final int MEID_LENGTH = 14;
    /**
     * Written only by loadDeviceIds, from element 0 of its sorted list; volatile so a value set on
     * one thread is seen by getPrimaryImei on another.
     */
    private static volatile String primaryImei;
    /**
     * Written only when the sorted list from loadDeviceIds has at least two entries; otherwise it
     * stays null and getSecondImei returns "".
     */
    private static volatile String secondImei;
    /**
     * Filled as a side effect of loadImeiViaReflection: either the smallest entry of a fully valid
     * reflective list or a single validated MEID.
     */
    private static String cachedImei;
    private static String romProperty;
    private static String serialNumber;
    /**
     * Holds the first non-empty value found by getSettingsProviderValue; empty results are not
     * stored, so later calls query again.
     */
    private static String cachedProviderValue;
    /**
     * Reset to null by clearGaidCache so that the next getAdvertisingId call binds the service
     * again.
     */
    private static String gaidCache;
    /**
     * Hash caches follow one rule: an empty field means not yet computed, and an empty source
     * value returns "" without storing anything, so the next call tries again.
     */
    private static String imeiHashA;
    private static String imeiHashB;
    private static String imeiHashC;
    private static String secondImeiHashA;
    private static String secondImeiHashB;
    private static String secondImeiHashC;
    private static String deviceIdHashA;
    private static String deviceIdHashB;
    private static String deviceIdHashC;
    private static String serialHashA;
    private static String serialHashC;
    /**
     * Boxed so that null can mean "not checked yet"; once set by hasMiuiSignature it is never
     * recomputed.
     */
    private static Boolean miuiFlagCache;
    /**
     * Set only for the first two outcomes of getDeviceCategory; the fallback value is rebuilt on
     * every call.
     */
    private static String deviceCategory;

    /**
     * Set after the first permitted query even when that query found nothing, so a failed lookup
     * is not retried in this process.
     */
    private static volatile boolean imeiFetched;
    /**
     * Same list object that loadDeviceIds sorts in place, so later callers receive it already
     * sorted.
     */
    private static volatile List<String> deviceIds;
    /**
     * Reflective handles below stay null when their lookup in the static initializer fails, and
     * every user checks for null before invoking.
     */
    private static Method imeiSlotMethod;
    private static Object telephonyServiceInstance;
    private static Method imeiListMethod;
    private static Method deviceIdListMethod;
    private static Method deviceIdByIndexMethod;
    private static Method stringTransformMethod;

    static {
        // Each group of lookups has its own try block, so a missing class in one group does not
        // stop the other groups from resolving.
        try {
            // Resolves a static method taking one String; reflectStringTransform later invokes it
            // with a null receiver.
            stringTransformMethod = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 200))
                    .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 178), String.class);
        } catch (Throwable th) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 235),
                    Base64DecryptUtils.decrypt(new byte[]{}, 230) + th.getMessage());
        }
        try {
            // The service object comes from a static no-arg method; the list and index methods
            // resolved next are instance methods and are invoked on that object.
            Class<?> cls2 = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 64));
            telephonyServiceInstance = cls2.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 142))
                    .invoke(null);

            imeiListMethod = cls2.getMethod(
                    Base64DecryptUtils.decrypt(new byte[]{49, 55, 76, 71, 106, 43, 75, 72, 55, 113, 76, 76, 117, 77, 119, 61, 10}, 176));
            // Used by loadImeiViaReflection; its list is accepted only if every entry passes the
            // 14-character MEID check.
            deviceIdListMethod = cls2.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 9));
            // Takes a slot index and is used only by getSimSerialsLegacy when the first
            // subscription-based ID is invalid.
            deviceIdByIndexMethod = cls2.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 219), Integer.TYPE);
        } catch (Throwable th2) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 105),
                    Base64DecryptUtils.decrypt(new byte[]{}, 189) + th2.getMessage());
        }
        try {
            // Looked up only on API 21 and above; on older devices it stays null and getImeiList
            // returns null at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imeiSlotMethod = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 238))
                        .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 180), Integer.TYPE);
            }
        } catch (Throwable th3) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 212),
                    HexDecryptUtils.decrypt(new byte[]{}, 38) + th3.getMessage());
        }
        logTag = Base64DecryptUtils.decrypt(new byte[]{}, 204);
    }

    /**
     * Returns the cached value if present; otherwise the return list of loadImeiViaReflection is
     * ignored and only its side effect on cachedImei is used. Without permission or a valid ID the
     * result is "".
     */
    private static String getImei(Context context) {
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }
        loadImeiViaReflection(context);
        return !TextUtils.isEmpty(cachedImei) ? cachedImei : "";
    }

    /**
     * Reads the ID for slot 0 and, only on devices matched by isSpecialDevice, slot 1, keeping
     * each one that passes the 15-character IMEI check. Returns a possibly empty list when the
     * slot method exists and null when it is missing or any invocation throws.
     */
    private static List<String> getImeiList(Context context) {
        if (imeiSlotMethod != null) {
            try {
                List<String> result = new ArrayList<String>();
                // The system service name passed here selects the TelephonyManager that the slot
                // method is invoked on.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        Base64DecryptUtils.decrypt(new byte[]{}, 78)
                );
                String deviceId0 = (String) imeiSlotMethod.invoke(tm, 0);
                if (isValidImei(deviceId0)) {
                    result.add(deviceId0);
                }
                // Slot 1 is queried only on matched devices; other devices contribute at most one
                // ID from this method.
                if (isSpecialDevice()) {
                    String deviceId1 = (String) imeiSlotMethod.invoke(tm, 1);
                    if (isValidImei(deviceId1)) {
                        result.add(deviceId1);
                    }
                }

                return result;
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 240),
                        HexDecryptUtils.decrypt(new byte[]{}, 1)
                                + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Pre-Lollipop path for loadDeviceIds. A class looked up by name supplies TelephonyManager
     * instances from static factory methods; any Throwable, including a failed cast, yields null
     * rather than an empty list.
     */
    @SuppressLint({"MissingPermission"})
    private static List<String> getImeiListLegacy(Context context) {
        try {
            List<String> result = new ArrayList<String>();
            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 241));
            // Unmatched devices use a single default TelephonyManager and get at most one IMEI.
            if (!isSpecialDevice()) {
                String deviceId = ((TelephonyManager) cls.getMethod(Base64DecryptUtils.decrypt(
                        new byte[]{}, 238)).invoke(null)).getDeviceId();
                if (isValidImei(deviceId)) {
                    result.add(deviceId);
                }

                return result;
            } else {
                String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 204);
                Class[] paramTypes = new Class[]{Integer.TYPE};
                // Matched devices get slot-indexed managers for slots 0 and 1; each ID is kept
                // only if valid, so the result has zero, one or two entries.
                TelephonyManager tm = (TelephonyManager) cls.getMethod(methodName, paramTypes).invoke(null, 0);
                String deviceId2 = tm.getDeviceId();
                String deviceId3 = ((TelephonyManager) cls.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 107), Integer.TYPE).invoke(null, 1)).getDeviceId();
                if (isValidImei(deviceId2)) {
                    result.add(deviceId2);
                }
                if (isValidImei(deviceId3)) {
                    result.add(deviceId3);
                }
                return result;
            }
        } catch (Throwable th) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 65),
                    Base64DecryptUtils.decrypt(new byte[]{}, 51) + th.getMessage());
            return null;
        }
    }

    /**
     * Two-stage lookup, used only when phone-state permission is granted. First the reflective ID
     * list is tried; it is taken only if non-empty and every entry is 14 characters and passes the
     * pattern test, and its smallest entry becomes cachedImei. Otherwise a single MEID is read
     * from a TelephonyManager getter chosen by API level. Returns null on missing permission,
     * invalid MEID or failure, leaving cachedImei unchanged.
     */
    @SuppressLint({"MissingPermission"})
    private static List<String> loadImeiViaReflection(Context context) {
        if (PermissionUtil.canReadPhoneState(context)) {
            if (deviceIdListMethod != null) {
                try {
                    List<String> result = (List) deviceIdListMethod.invoke(telephonyServiceInstance);
                    // One invalid entry rejects the whole list and sends control to the
                    // single-MEID path.
                    if (result != null && result.size() > 0 && !containsInvalidDeviceId(result)) {
                        // Sorting in place makes the cached choice independent of the order the
                        // service returns; for example ["B2", "A1"] becomes ["A1", "B2"] and "A1"
                        // is cached.
                        Collections.sort(result);
                        cachedImei = result.get(0);
                        return result;
                    }
                } catch (Exception e) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 230),
                            Base64DecryptUtils.decrypt(new byte[]{}, 3) + e.getMessage());
                }
            }

            try {
                Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 4));
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        HexDecryptUtils.decrypt(new byte[]{}, 202));
                String meid = null;
                if (cls != null) {
                    // The getter name differs between API 26 and above and older releases, so one
                    // of two method names is resolved.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method method = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 230));
                        if (method != null) {
                            meid = (String) method.invoke(tm);
                        }
                    } else {
                        Method method2 = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 166));
                        if (method2 != null) {
                            meid = (String) method2.invoke(tm);
                        }
                    }
                }

                // A null value, a length other than 14, or a match against the rejected pattern
                // returns null here.
                if (!isValidMeid(meid)) {
                    return null;
                }
                List<String> result = new ArrayList<String>();
                result.add(meid);

                cachedImei = meid;

                return result;
            } catch (Throwable th) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 182),
                        Base64DecryptUtils.decrypt(new byte[]{}, 243) + th.getMessage());
            }
        }

        return null;
    }

    /**
     * Masks out the size bits of screenLayout; LARGE and XLARGE both pass the comparison, NORMAL
     * and SMALL do not.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A matching package signature makes the result true regardless of uiMode; otherwise only a
     * television UI mode type counts.
     */
    private static boolean isTvDevice(Context context) {
        if (MiuiInfo.isMiuiSignatureValid(context)) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Public entry to the reflective one-String method; returns null when that method did not
     * resolve or threw, and String.valueOf turns a null method result into the text "null".
     */
    public static String transformString(String input) {
        return reflectStringTransform(input);
    }

    /**
     * Digest of the primary IMEI in the DigestUtils.digestStringHex form, cached after the first
     * non-empty result.
     */
    public static String getImeiHashA(Context context) {
        if (!TextUtils.isEmpty(imeiHashA)) {
            return imeiHashA;
        }
        // After the first permitted fetch loadDeviceIds returns its cached list, so repeated calls
        // with no IMEI do not query telephony again.
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashA = DigestUtils.digestStringHex(imei);
            return imeiHashA;
        } else {
            return "";
        }
    }

    /**
     * Same flow as getImeiHashA but with DigestUtils.hashStringHexLower and its own cache field.
     */
    public static String getImeiHashB(Context context) {
        if (!TextUtils.isEmpty(imeiHashB)) {
            return imeiHashB;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashB = DigestUtils.hashStringHexLower(imei);
            return imeiHashB;
        } else {
            return "";
        }
    }

    /**
     * Same flow as getImeiHashA but with DigestUtils.hashStringHex and its own cache field.
     */
    public static String getImeiHashC(Context context) {
        if (!TextUtils.isEmpty(imeiHashC)) {
            return imeiHashC;
        }
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashC = DigestUtils.hashStringHex(imei);
            return imeiHashC;
        } else {
            return "";
        }
    }

    /**
     * Only loadDeviceIds sets secondImei, and only when its sorted list has two or more entries; a
     * single-SIM result leaves this returning "".
     */
    public static String getSecondImei(Context context) {
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        loadDeviceIds(context);
        return !TextUtils.isEmpty(secondImei) ? secondImei : "";
    }

    /**
     * Digest of the second IMEI in the digestStringHex form; "" when there is no second IMEI.
     */
    public static String getSecondImeiHashA(Context context) {
        if (!TextUtils.isEmpty(secondImeiHashA)) {
            return secondImeiHashA;
        }
        String secondImei = getSecondImei(context);
        if (!TextUtils.isEmpty(secondImei)) {
            secondImeiHashA = DigestUtils.digestStringHex(secondImei);
            return secondImeiHashA;
        } else {
            return "";
        }
    }

    /**
     * Second IMEI hashed with hashStringHexLower and cached separately from the other two forms.
     */
    public static String getSecondImeiHashB(Context context) {
        if (!TextUtils.isEmpty(secondImeiHashB)) {
            return secondImeiHashB;
        }
        String secondImei = getSecondImei(context);
        if (!TextUtils.isEmpty(secondImei)) {
            secondImeiHashB = DigestUtils.hashStringHexLower(secondImei);
            return secondImeiHashB;
        } else {
            return "";
        }
    }

    /**
     * Second IMEI hashed with hashStringHex and cached separately.
     */
    public static String getSecondImeiHashC(Context context) {
        if (!TextUtils.isEmpty(secondImeiHashC)) {
            return secondImeiHashC;
        }
        String secondImei = getSecondImei(context);
        if (!TextUtils.isEmpty(secondImei)) {
            secondImeiHashC = DigestUtils.hashStringHex(secondImei);
            return secondImeiHashC;
        } else {
            return "";
        }
    }

    /**
     * Built from getImei, the MEID-style value from loadImeiViaReflection, not from the primary
     * IMEI used by getImeiHashA.
     */
    public static String getDeviceIdHashA(Context context) {
        if (!TextUtils.isEmpty(deviceIdHashA)) {
            return deviceIdHashA;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            deviceIdHashA = DigestUtils.digestStringHex(imei);
            return deviceIdHashA;
        } else {
            return "";
        }
    }

    /**
     * Same source as getDeviceIdHashA, hashed with hashStringHexLower.
     */
    public static String getDeviceIdHashB(Context context) {
        if (!TextUtils.isEmpty(deviceIdHashB)) {
            return deviceIdHashB;
        }
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            deviceIdHashB = DigestUtils.hashStringHexLower(imei);
            return deviceIdHashB;
        } else {
            return "";
        }
    }

    /**
     * Caches the first non-empty ROM version from MiuiInfo.getRomVersion; an empty result is
     * recomputed on the next call.
     */
    public static String getRomPropertyValue(Context context) {
        if (!TextUtils.isEmpty(romProperty)) {
            return romProperty;
        }
        String version = MiuiInfo.getRomVersion(context);
        if (!TextUtils.isEmpty(version)) {
            romProperty = version;
            return romProperty;
        } else {
            return "";
        }
    }

    /**
     * getSerialNumberCompat also writes serialNumber itself when it succeeds, so both paths fill
     * the same cache.
     */
    public static String getSerialNumber(Context context) {
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        String serial = getSerialNumberCompat(context);
        if (!TextUtils.isEmpty(serial)) {
            serialNumber = serial;
            return serialNumber;
        } else {
            return "";
        }
    }

    /**
     * Serial number hashed with digestStringHex; "" when no usable serial was found.
     */
    public static String getSerialHashA(Context context) {
        if (!TextUtils.isEmpty(serialHashA)) {
            return serialHashA;
        }
        String serial = getSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            serialHashA = DigestUtils.digestStringHex(serial);
            return serialHashA;
        } else {
            return "";
        }
    }

    /**
     * Serial number hashed with hashStringHexLower and cached in its own field.
     */
    public static String getSerialHashC(Context context) {
        if (!TextUtils.isEmpty(serialHashC)) {
            return serialHashC;
        }
        String serial = getSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            serialHashC = DigestUtils.hashStringHexLower(serial);
            return serialHashC;
        } else {
            return "";
        }
    }

    /**
     * Tries two sources in order: the MIME type that the content resolver reports for a fixed URI,
     * then a static method of a reflected class taking a ContentResolver. The first non-empty
     * String is cached; a non-String result or any Throwable ends in "".
     */
    public static String getSettingsProviderValue(Context context) {
        if (!TextUtils.isEmpty(cachedProviderValue)) {
            return cachedProviderValue;
        }
        try {
            String uriString = HexDecryptUtils.decrypt(new byte[]{}, 67);
            String type = context.getContentResolver().getType(Uri.parse(uriString));
            if (!TextUtils.isEmpty(type)) {
                cachedProviderValue = type;
                return cachedProviderValue;
            }

            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 39));
            Method method = cls.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 101),
                    ContentResolver.class);
            Object invoke = method.invoke(null, context.getContentResolver());

            // A String result that is empty returns "" directly, while a non-String result falls
            // through to the final return.
            if (invoke instanceof String) {
                if (!TextUtils.isEmpty((String) invoke)) {
                    cachedProviderValue = (String) invoke;
                    return cachedProviderValue;
                }
                return "";
            }
        } catch (Throwable th) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 97),
                    HexDecryptUtils.decrypt(new byte[]{}, 210) + th.getMessage());
        }

        return "";
    }

    /**
     * When limit-ad-tracking is reported the method returns "" without caching, so the check runs
     * again on the next call. An uncached lookup binds the service twice, once for the check and
     * once for the ID, and each bind may wait up to 30 seconds in AdvertisingConnection.getBinder.
     */
    public static String getAdvertisingId(Context context) {
        if (!TextUtils.isEmpty(gaidCache)) {
            return gaidCache;
        }

        if (GAIDClient.isLimitAdTracking(context)) {
            return "";
        }

        String advertisingId = GAIDClient.getAdvertisingId(context);
        if (!TextUtils.isEmpty(advertisingId)) {
            gaidCache = advertisingId;
            return gaidCache;
        } else {
            return "";
        }
    }

    /**
     * Returns a new list of digestStringHex values for the IDs from loadDeviceIds in their sorted
     * order; no permission or no IDs gives an empty list, never null.
     */
    public static List<String> getHashedImeiList(Context context) {
        List<String> deviceIds = loadDeviceIds(context);
        List<String> result = new ArrayList<String>();
        if (deviceIds != null && !deviceIds.isEmpty()) {
            for (int i = 0; i < deviceIds.size(); i++) {
                if (!TextUtils.isEmpty(deviceIds.get(i))) {
                    result.add(i, DigestUtils.digestStringHex(deviceIds.get(i)));
                }
            }
        }

        return result;
    }

    /**
     * Order of sources: the reflective IMEI list, then on API 21 and above the per-slot method,
     * otherwise the legacy factory path. Without permission nothing is queried, the result is null
     * and the cached IMEIs are left as they were.
     */
    @SuppressLint({"MissingPermission"})
    public static List<String> loadDeviceIds(Context context) {
        List<String> list = null;
        if (PermissionUtil.canReadPhoneState(context)) {
            // IDs are only queried once per process
            if (imeiFetched) {
                return deviceIds;
            }
            // getImeiListReflect returns null unless every entry is a valid IMEI, which triggers
            // the fallback below.
            list = getImeiListReflect();
            if (list == null || list.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    list = getImeiList(context);
                } else {
                    list = getImeiListLegacy(context);
                }
            }
            deviceIds = list;
            // Set even when list is null or empty, so a device with no readable IMEI is not
            // queried again.
            imeiFetched = true;
        }

        // Sorting in place also sorts the cached deviceIds list; for ["86...9", "86...1"] the
        // primary becomes "86...1" and the second "86...9".
        if (list != null && !list.isEmpty()) {
            Collections.sort(list);
            primaryImei = list.get(0);

            if (list.size() >= 2) {
                secondImei = list.get(1);
            }
        }

        return list;
    }

    /**
     * Uses the MEID-style lookup, which also updates cachedImei as a side effect. The list is
     * re-sorted with StringComparator, each entry is replaced by its hexDigestString, and
     * List.toString gives a form such as "[x, y]"; a null list or any Throwable yields "".
     */
    public static String getImeiListString(Context context) {
        try {
            List<String> imeiList = loadImeiViaReflection(context);
            if (imeiList != null) {
                Collections.sort(imeiList, new StringComparator());

                for (int i = 0; i < imeiList.size(); i++) {
                    imeiList.set(i, DigestUtils.hexDigestString(imeiList.get(i)));
                }

                return imeiList.toString();
            }
        } catch (Throwable th) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 35),
                    HexDecryptUtils.decrypt(new byte[]{}, 211), th);
        }
        return "";
    }

    /**
     * Returns null without permission or on failure. On devices matched by isSpecialDevice the
     * list always has two entries, slot 0 then slot 1, with "" for an invalid ID so positions stay
     * tied to slots; other devices give zero or one entry from the default TelephonyManager.
     */
    @SuppressLint({"MissingPermission"})
    public static List<String> getSubscriberIds(Context context) {
        if (PermissionUtil.canReadPhoneState(context)) {
            List<String> result = new ArrayList<String>();
            try {
                if (isSpecialDevice()) {
                    Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 175));
                    int version = Build.VERSION.SDK_INT;
                    String line1 = null;
                    String line2 = null;
                    // API 22 and above go through SubscriptionManager-based helpers, split again
                    // at API 29; older devices use slot-indexed static factory methods.
                    if (version >= 22) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                                HexDecryptUtils.decrypt(new byte[]{}, 20));
                        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(
                                HexDecryptUtils.decrypt(new byte[]{}, 207));
                        Class<?> cls2 = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 230));
                        if (version < 29) {
                            // Each helper returns a two-element array, index 0 for the first slot
                            // and index 1 for the second; entries may be null.
                            String simSerialsLegacy = getSimSerialsLegacy(cls, cls2, tm, sm)[0];
                            line2 = getSimSerialsLegacy(cls, cls2, tm, sm)[1];
                            line1 = simSerialsLegacy;

                        } else if (version >= 29) {
                            String simSerialsModern = getSimSerialsModern(cls, cls2, tm, sm)[0];
                            line2 = getSimSerialsModern(cls, cls2, tm, sm)[1];
                            line1 = simSerialsModern;

                        }
                    } else {
                        Method method = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                                Integer.TYPE);
                        TelephonyManager teler = (TelephonyManager) method.invoke(null, 0);
                        line1 = teler.getSubscriberId();
                        line2 = ((TelephonyManager) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 133),
                                Integer.TYPE).invoke(null, 1)).getSubscriberId();

                    }
                    // Null or out-of-range values become "" rather than being dropped, so index 1
                    // always means the second slot.
                    if (!isValidDeviceId(line1)) {
                        line1 = "";
                    }
                    result.add(line1);
                    if (!isValidDeviceId(line2)) {
                        line2 = "";
                    }
                    result.add(line2);
                } else {
                    // The single-SIM path adds the ID only when it passes isValidDeviceId, so the
                    // list may be empty.
                    String line1 = ((TelephonyManager) context.getSystemService(
                            HexDecryptUtils.decrypt(new byte[]{}, 72)))
                            .getSubscriberId();
                    if (isValidDeviceId(line1)) {
                        result.add(line1);
                    }
                }

                return result;
            } catch (SecurityException e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 118),
                        HexDecryptUtils.decrypt(new byte[]{}, 56));
            } catch (Throwable th) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 76),
                        Base64DecryptUtils.decrypt(new byte[]{}, 204) + th.getMessage());
            }
        }

        return null;
    }

    /**
     * On API 26 and above the serial comes from a reflective static no-arg method, and only with
     * phone-state permission; below that Build.SERIAL is read directly. Null, empty or one fixed
     * rejected value returns "", and a usable serial is also stored in serialNumber.
     */
    @SuppressLint({"MissingPermission"})
    public static String getSerialNumberCompat(Context context) {
        String serial = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionUtil.canReadPhoneState(context)) {
                try {
                    Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 195));
                    Method method = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 169));
                    if (method != null) {
                        serial = (String) method.invoke(null);
                    }
                } catch (Throwable th) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 150),
                            Base64DecryptUtils.decrypt(new byte[]{}, 137) + th.getMessage());
                }
            }
        } else {
            serial = Build.SERIAL;
        }
        if (!TextUtils.isEmpty(serial) && !Base64DecryptUtils.decrypt(new byte[]{}, 50).equals(serial)) {
            serialNumber = serial;
            return serialNumber;
        }
        return "";
    }

    /**
     * Hashes every entry with hexDigestString, including the "" placeholders kept for invalid
     * slots, then returns List.toString; a null list or any Throwable gives "".
     */
    public static String getSubscriberIdsString(Context context) {
        try {
            List<String> subscriberIds = getSubscriberIds(context);
            if (subscriberIds != null) {
                for (int i = 0; i < subscriberIds.size(); i++) {
                    subscriberIds.set(i, DigestUtils.hexDigestString(subscriberIds.get(i)));
                }

                return subscriberIds.toString();
            }
        } catch (Throwable th) {
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[]{}, 52)),
                    HexDecryptUtils.decrypt(new byte[]{}, 114), th);
        }
        return "";
    }

    /**
     * Three outcomes are checked in order: the flag from isFeatureEnabled, then isTvDevice, then a
     * fixed fallback string. Only the first two are cached.
     */
    public static String getDeviceCategory(Context context) {
        if (!TextUtils.isEmpty(deviceCategory)) {
            return deviceCategory;
        }
        if (isFeatureEnabled()) {
            deviceCategory = Base64DecryptUtils.decrypt(new byte[]{}, 45);
            return deviceCategory;
        } else if (isTvDevice(context)) {
            deviceCategory = Base64DecryptUtils.decrypt(new byte[]{}, 65);
            return deviceCategory;
        } else {
            return Base64DecryptUtils.decrypt(new byte[]{}, 226);
        }
    }

    /**
     * The signature check runs on the first call only, and the boxed result is unboxed on every
     * return.
     */
    public static boolean hasMiuiSignature(Context context) {
        if (miuiFlagCache == null) {
            miuiFlagCache = MiuiInfo.isMiuiSignatureValid(context);
        }
        return miuiFlagCache;
    }

    /**
     * Delegates to the OaidHelper singleton with no caching in this class.
     */
    public static String getOaid(Context context) {
        return OaidHelper.getInstance().getOaid(context);
    }

    /**
     * Uses getRealSize on API 17 and above and getSize on older devices. The format string
     * receives height before width, so a 1080 by 2400 display passes 2400 first.
     */
    public static String getScreenResolution(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(
                Base64DecryptUtils.decrypt(new byte[]{}, 219))).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 139),
                Integer.valueOf(point.y), Integer.valueOf(point.x));
    }

    /**
     * Returns "" when loadDeviceIds found no IDs or permission is missing.
     */
    public static String getPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        loadDeviceIds(context);
        return !TextUtils.isEmpty(primaryImei) ? primaryImei : "";
    }

    /**
     * Returns null when the method is unresolved or invocation throws; any other result, including
     * null, is converted with String.valueOf.
     */
    private static String reflectStringTransform(String input) {
        try {
            if (stringTransformMethod != null) {
                return String.valueOf(stringTransformMethod.invoke(null, input));
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 188),
                    HexDecryptUtils.decrypt(new byte[]{}, 225) + e.getMessage());
        }

        return null;
    }

    /**
     * Valid only when non-null, exactly 15 characters long and not matching a fixed rejection
     * pattern.
     */
    private static boolean isValidImei(String imei) {
        return imei != null && imei.length() == IMEI_LENGTH
                && !imei.matches(HexDecryptUtils.decrypt(new byte[]{}, 44));
    }

    /**
     * Valid only when non-null, exactly 14 characters long and not matching its own rejection
     * pattern.
     */
    private static boolean isValidMeid(String meid) {
        return meid != null && meid.length() == MEID_LENGTH
                && !meid.matches(Base64DecryptUtils.decrypt(new byte[]{}, 188));
    }

    /**
     * Length range is inclusive, 6 to 15 characters, and the value must also not match a rejection
     * pattern; null fails immediately.
     */
    private static boolean isValidDeviceId(String deviceId) {
        return deviceId != null && deviceId.length() >= MIN_ID_LENGTH
                && deviceId.length() <= MAX_IMEI_LENGTH
                && !deviceId.matches(Base64DecryptUtils.decrypt(new byte[]{}, 185));
    }

    /**
     * Reads a property through reflectStringTransform and falls back to Build.MODEL when it is
     * null or empty; an Exception yields "".
     */
    public static String getDeviceModelProp() {
        try {
            String property = reflectStringTransform(HexDecryptUtils.decrypt(new byte[]{}, 3));
            return TextUtils.isEmpty(property) ? getDeviceModel() : property;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 63),
                    Base64DecryptUtils.decrypt(new byte[]{}, 42), e);
            return "";
        }
    }

    /**
     * Reads a property with SystemPropertyUtil, using "" as default, and falls back to
     * Build.DEVICE when that is empty.
     */
    public static String getDeviceName() {
        try {
            String device = SystemPropertyUtil.get(HexDecryptUtils.decrypt(new byte[]{}, 134), "");
            return TextUtils.isEmpty(device) ? Build.DEVICE : device;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                    Base64DecryptUtils.decrypt(new byte[]{}, 162), e);
            return "";
        }
    }

    /**
     * Unlike its neighbours this call has no try block, so any exception from SystemPropertyUtil
     * reaches the caller.
     */
    public static String getHardwareProp() {
        return SystemPropertyUtil.get(HexDecryptUtils.decrypt(new byte[]{}, 211), "");
    }

    /**
     * Returns the property, "" by default, or "" after logging an Exception.
     */
    public static String getSystemBuildProp() {
        try {
            return SystemPropertyUtil.get(HexDecryptUtils.decrypt(new byte[]{}, 0), "");
        } catch (Exception e) {
            Logger2.error(Logger2.tag(HexDecryptUtils.decrypt(new byte[]{}, 124)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 89), e);
            return "";
        }
    }

    /**
     * Measures external storage; the long getters are used on API 18 and above. Integer division
     * by 2^30 truncates, so 64,000,000,000 bytes gives 59.
     */
    public static long getTotalStorageGb() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = fs.getBlockSizeLong();
            blockCount = fs.getBlockCountLong();
        } else {
            blockSize = fs.getBlockSize();
            blockCount = fs.getBlockCount();
        }
        return blockSize * blockCount / 1073741824L;
    }

    /**
     * Total external storage turned into a rounded size by roundUpStorageGb and formatted with a
     * single long argument.
     */
    public static String getTotalStorageSize() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = fs.getBlockSizeLong();
            blockCount = fs.getBlockCountLong();
        } else {
            blockSize = fs.getBlockSize();
            blockCount = fs.getBlockCount();
        }
        long totalBytes = blockSize * blockCount;
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 155),
                Long.valueOf(roundUpStorageGb(totalBytes)));
    }

    /**
     * Available bytes are passed through scaleStorageValue; for example 50,000,000,000 bytes
     * becomes 50.
     */
    public static long getAvailableStorage() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = fs.getBlockSizeLong();
            availableBlocks = fs.getAvailableBlocksLong();
        } else {
            blockSize = fs.getBlockSize();
            availableBlocks = fs.getAvailableBlocks();
        }
        return scaleStorageValue(blockSize * availableBlocks);
    }

    /**
     * Skipped on models matched by isSpecialModel. The reflective list is returned only if it is
     * non-empty and every entry is a valid 15-character IMEI; otherwise null, which makes
     * loadDeviceIds use its fallbacks.
     */
    private static List<String> getImeiListReflect() {
        if (imeiListMethod != null && !isSpecialModel()) {
            try {
                List<String> result = (List) imeiListMethod.invoke(telephonyServiceInstance);
                if (result != null && result.size() > 0 && !containsInvalidImei(result)) {
                    return result;
                }
            } catch (Exception e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 133),
                        Base64DecryptUtils.decrypt(new byte[]{}, 191) + e.getMessage());
            }
        }

        return null;
    }

    /**
     * True when a property read through reflectStringTransform equals a fixed value, or when
     * Build.DEVICE equals any of seven fixed names. Callers use it to decide whether to query a
     * second slot.
     */
    private static boolean isSpecialDevice() {
        if (Base64DecryptUtils.decrypt(new byte[]{}, 22)
                .equals(reflectStringTransform(Base64DecryptUtils.decrypt(new byte[]{}, 236)))) {
            return true;
        }
        String device = Build.DEVICE;
        return HexDecryptUtils.decrypt(new byte[]{}, 193).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 253).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 240).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 194).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 130).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 177).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 81).equals(device);
    }

    /**
     * The next getAdvertisingId call will check limit-ad-tracking and query the service again.
     */
    public static void clearGaidCache() {
        gaidCache = null;
    }

    /**
     * Plain Build.MODEL, also the fallback of getDeviceModelProp.
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Returns whatever reflectStringTransform gives, which may be null.
     */
    public static String getBoardName() {
        return reflectStringTransform(Base64DecryptUtils.decrypt(new byte[]{}, 178));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Tries two sources in order: a static boolean field on a reflected class, then a static
     * method taking a String key and a boolean default, called with FALSE. A Throwable in the
     * first try moves on to the second, and false is returned when both fail.
     */
    private static boolean isFeatureEnabled() {
        try {
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 154));
            if (cls != null) {
                // A null field value fails on unboxing, is caught as a Throwable and sends control
                // to the second source.
                return (Boolean) cls.getField(Base64DecryptUtils.decrypt(new byte[]{}, 16)).get(null);
            }
        } catch (Throwable th) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 114),
                    Base64DecryptUtils.decrypt(new byte[]{}, 57) + th.getMessage());
        }
        try {
            Class<?> cls2 = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 197));
            if (cls2 != null) {
                Method method = cls2.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 167),
                        String.class, Boolean.TYPE);
                return (Boolean) method.invoke(null, Base64DecryptUtils.decrypt(new byte[]{}, 46),
                        Boolean.FALSE);
            }
        } catch (Throwable th2) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 137),
                    HexDecryptUtils.decrypt(new byte[]{}, 141) + th2.getMessage());
        }
        return false;
    }

    /**
     * Returns true at the first entry failing isValidImei; an empty list returns false.
     */
    private static boolean containsInvalidImei(List<String> list) {
        for (String imei : list) {
            if (!isValidImei(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Despite the general name, entries are tested against the 14-character MEID rule, so a list
     * of 15-character IMEIs counts as invalid.
     */
    private static boolean containsInvalidDeviceId(List<String> list) {
        for (String meid : list) {
            if (!isValidMeid(meid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For API 22 to 28 with an API 21 branch. The subscription IDs for a slot come back as long[]
     * on API 21 and int[] later, and the first element is passed to a TelephonyManager getter of
     * matching parameter type. The result always has two entries; on any Exception the entries not
     * yet filled stay null.
     */
    private static String[] getSimSerialsLegacy(Class<?> subIdClass, Class<?> subManagerClass,
                                                TelephonyManager tm, SubscriptionManager sm) {
        String[] result = new String[2];
        try {
            int version = Build.VERSION.SDK_INT;
            if (version == 21) {
                long[] subIds1 = (long[]) subManagerClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 108), Integer.TYPE).invoke(sm, 0);
                result[0] = (String) subIdClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 126), Long.TYPE).invoke(tm, subIds1[0]);
            } else {
                int[] subIdsArray0 = (int[]) subManagerClass.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 159), Integer.TYPE).invoke(sm, 0);
                result[0] = (String) subIdClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 76), Integer.TYPE).invoke(tm, subIdsArray0[0]);
            }

            // fall back to the per-slot lookup when the first id is unusable
            if (!isValidDeviceId(result[0])) {
                // When the per-slot fallback is available both slots are read from it and the
                // subscription path is not tried for slot 1.
                if (deviceIdByIndexMethod != null && telephonyServiceInstance != null) {
                    result[0] = (String) deviceIdByIndexMethod.invoke(telephonyServiceInstance, 0);
                    result[1] = (String) deviceIdByIndexMethod.invoke(telephonyServiceInstance, 1);

                    return result;
                }
            }

            // Slot 1 uses the same API-level split as slot 0.
            if (version == 21) {
                long[] subIds2 = (long[]) subManagerClass.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 133), Integer.TYPE).invoke(sm, 1);
                result[1] = (String) subIdClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 227), Long.TYPE).invoke(tm, subIds2[0]);
            } else {
                int[] subIdsArray1 = (int[]) subManagerClass.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 218), Integer.TYPE).invoke(sm, 1);
                result[1] = (String) subIdClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 37), Integer.TYPE).invoke(tm, subIdsArray1[0]);
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 125),
                    Base64DecryptUtils.decrypt(new byte[]{}, 249) + e);
        }

        return result;
    }

    /**
     * API 29 and above. Each slot has its own try block, so a failure for slot 0 still lets slot 1
     * be read; a null ID array leaves that entry null.
     */
    private static String[] getSimSerialsModern(Class<?> subIdClass, Class<?> subManagerClass,
                                                TelephonyManager tm, SubscriptionManager sm) {
        String[] result = new String[2];
        try {
            int[] subIds1 = (int[]) subManagerClass.getMethod(HexDecryptUtils.decrypt(
                    new byte[]{}, 65), Integer.TYPE).invoke(sm, 0);
            if (subIds1 != null) {
                result[0] = (String) subIdClass.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 44), Integer.TYPE).invoke(tm, subIds1[0]);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 68),
                    Base64DecryptUtils.decrypt(new byte[]{}, 115) + e);
        }
        try {
            int[] subIds2 = (int[]) subManagerClass.getMethod(
                    Base64DecryptUtils.decrypt(new byte[]{}, 242), Integer.TYPE).invoke(sm, 1);
            if (subIds2 != null) {
                result[1] = (String) subIdClass.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 75), Integer.TYPE).invoke(tm, subIds2[0]);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 166),
                    Base64DecryptUtils.decrypt(new byte[]{}, 178) + e);
        }

        return result;
    }

    /**
     * Always false on API 21 and above. Because && binds tighter than ||, the third device name
     * matches only together with a property check, while the other names and transformed values
     * match on their own.
     */
    private static boolean isSpecialModel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String device = Build.DEVICE;
        String transformed = reflectStringTransform(HexDecryptUtils.decrypt(new byte[]{}, 24));
        return Base64DecryptUtils.decrypt(new byte[]{}, 29).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 33).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 84).equals(device)
                && Base64DecryptUtils.decrypt(new byte[]{}, 94)
                .equals(reflectStringTransform(HexDecryptUtils.decrypt(new byte[]{}, 150)))
                || Base64DecryptUtils.decrypt(new byte[]{}, 129).equals(transformed)
                || Base64DecryptUtils.decrypt(new byte[]{}, 46).equals(transformed)
                || HexDecryptUtils.decrypt(new byte[]{}, 227).equals(transformed)
                || Base64DecryptUtils.decrypt(new byte[]{}, 14).equals(transformed)
                || HexDecryptUtils.decrypt(new byte[]{}, 121).equals(Build.MODEL);
    }

    /**
     * Returns whatever reflectStringTransform gives, which may be null.
     */
    public static String getBuildPropRelease() {
        return reflectStringTransform(Base64DecryptUtils.decrypt(new byte[]{}, 191));
    }

    // rounds a byte count up to the advertised storage size in GB
    private static long roundUpStorageGb(long bytes) {
        long rounded = (bytes >= 8000000000L
                ? (long) Math.pow(2.0, Math.ceil(Math.log(bytes / 1000000000L) / Math.log(2.0)))
                : bytes / 1000000000L + 1L) * 1000000000L;
        return (rounded < bytes ? nextStorageStep(bytes) : rounded) / 1000000000L;
    }

    // divides by 1000 until the value is no larger than 900, at most three times
    public static long scaleStorageValue(long value) {
        // Worked example: 50,000,000,000 becomes 50,000,000, then 50,000, then 50; a value of 500
        // is returned unchanged.
        float f = value;
        if (f > 900.0) {
            f /= 1000.0F;
        }
        if (f > 900.0) {
            f /= 1000.0F;
        }
        return (long) (f > 900.0 ? f / 1000.0F : f);
    }

    // smallest power-of-two multiple of a power of 1000 that is not below the value
    private static long nextStorageStep(long value) {
        long factor = 1L;
        long unit = 1L;
        while (true) {
            long step = factor * unit;
            if (step >= value) {
                return step;
            }
            factor <<= 1;
            if (factor > 512L) {
                unit *= 1000L;
                factor = 1L;
            }
        }
    }

    /**
     * ROM and signature helpers used by DeviceUtil; all members are static and the private
     * constructor prevents instances.
     */
    public static class MiuiInfo {
        /**
         * A one-element array, so a failed lookup stored as a null element still counts as cached
         * and the package manager is asked only once.
         */
        private static Signature[] cachedSignatures;
        /**
         * The reference signature that the first signature of a fixed package must equal in
         * isMiuiSignatureValid.
         */
        private static final Signature miuiSignature = new Signature(HexDecryptUtils.decrypt(new byte[]{}, 13));
        private static final String romNameProp = HexDecryptUtils.decrypt(new byte[]{}, 31);
        private static final String romVersionProp = Base64DecryptUtils.decrypt(new byte[]{}, 223);
        private static final String regionProp = HexDecryptUtils.decrypt(new byte[]{}, 45);
        private static final String buildProp = HexDecryptUtils.decrypt(new byte[]{}, 56);
        private static final String productProp = Base64DecryptUtils.decrypt(new byte[]{}, 185);

        private MiuiInfo() {
        }

        /**
         * Caches the first signature of a fixed package on the first call, then compares it with
         * the reference; a missing package or signature gives false.
         */
        public static boolean isMiuiSignatureValid(Context context) {
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getPackageSignature(context)};
            }

            return cachedSignatures[0] != null && cachedSignatures[0].equals(miuiSignature);
        }

        /**
         * Tries a Settings.Global string on API 17 and above, swallowing any Exception. Otherwise
         * picks a source from Build.PRODUCT, a region value and readSystemPropertyValue: a
         * transformed property for one product, or the first line of one of three files. The
         * result is trimmed, and "" is returned when it is empty or something throws.
         */
        public static String getRomVersion(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    String romVersion = Settings.Global.getString(context.getContentResolver(),
                            Base64DecryptUtils.decrypt(new byte[]{}, 132));
                    if (!TextUtils.isEmpty(romVersion)) {
                        return romVersion;
                    }
                } catch (Exception e) {
                }
            }
            try {
                String product = Build.PRODUCT;
                String regionCode = DeviceUtil.transformString(Base64DecryptUtils.decrypt(new byte[]{}, 172));
                String systemProp = readSystemPropertyValue();
                boolean matchesProduct;
                // matchesProduct is true when the system value equals a fixed string and the
                // product is neither of two names; in every other case it is true only if the
                // product is one of two other names.
                if (!TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 32), systemProp)
                        || Base64DecryptUtils.decrypt(new byte[]{}, 132).equals(product)
                        || HexDecryptUtils.decrypt(new byte[]{}, 79).equals(product)) {
                    matchesProduct = Base64DecryptUtils.decrypt(
                            new byte[]{89, 82, 82, 122, 66, 110, 85, 66, 99, 119, 90, 49, 72, 81, 61, 61, 10}, 0)
                            .equals(product)
                            || HexDecryptUtils.decrypt(new byte[]{}, 61).equals(product);
                } else {
                    matchesProduct = true;
                }
                String romVersion;
                // Branches are tested in order and the first match wins; && binds tighter than ||,
                // so the region code matters only for the second product name.
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 23), product)) {
                    romVersion = DeviceUtil.transformString(HexDecryptUtils.decrypt(new byte[]{}, 53));
                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 243), product)
                        && TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 229), regionCode)
                        || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 126), product)) {
                    romVersion = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 158));
                } else if (matchesProduct) {
                    romVersion = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 184));
                } else {
                    romVersion = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 177));
                }

                return !TextUtils.isEmpty(romVersion) ? romVersion.trim() : "";
            } catch (Exception e2) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 107),
                        Base64DecryptUtils.decrypt(new byte[]{}, 81), e2);
                return "";
            }
        }

        /**
         * Package info is requested with flag 64, PackageManager.GET_SIGNATURES; any Exception,
         * including a missing package, gives null.
         */
        private static Signature getPackageSignature(Context context) {
            try {
                return extractFirstSignature(context.getPackageManager().getPackageInfo(
                        HexDecryptUtils.decrypt(new byte[]{}, 36), 64));
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Takes only the first signature; null info or an empty array yields null.
         */
        private static Signature extractFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null && packageInfo.signatures != null
                    && packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0];
            }

            return null;
        }

        /**
         * Returns the first line of the file, or "" when the file cannot be opened or is empty.
         * The reader is closed in finally even after a failure.
         */
        private static String readFirstLine(String filePath) {
            BufferedReader reader = null;
            String res = "";
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)),
                        512);
                String tmpStr = reader.readLine();
                if (tmpStr != null) {
                    res += tmpStr;
                }
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                        HexDecryptUtils.decrypt(new byte[]{}, 122), e);
            } finally {
                IoUtils.closeQuietly(reader);
            }

            return res;
        }

        /**
         * Gets an instance from a static no-arg method, reads an int from it, and compares it in
         * order with four static int fields of another class. The first match picks one of four
         * fixed strings; no match or any Throwable leaves "".
         */
        private static String readSystemPropertyValue() {
            String result = "";
            try {
                Class<?> cls = Class.forName(HexDecryptUtils.decrypt(
                        new byte[]{99, 10, 126, 8, 38, 69, 42, 71, 42, 69, 43, 5, 70, 41, 71, 33,
                                72, 47, 90, 40, 73, 61, 84, 59, 85, 24, 121, 23, 118, 17, 116, 6}, 14));
                Object invoke = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 33)).invoke(cls);
                int intValue = Integer.parseInt(String.valueOf(
                        cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 55)).invoke(invoke)));
                Class<?> fieldClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 109));
                // A null field value becomes the text "null" through String.valueOf, parseInt then
                // throws, and the catch below returns "".
                if (intValue == Integer.parseInt(String.valueOf(readStaticField(fieldClass,
                        Base64DecryptUtils.decrypt(new byte[]{}, 112))))) {
                    result = Base64DecryptUtils.decrypt(new byte[]{116, 77, 73, 61, 10}, 192);
                } else if (intValue == Integer.parseInt(String.valueOf(readStaticField(fieldClass,
                        Base64DecryptUtils.decrypt(new byte[]{}, 37))))) {
                    result = Base64DecryptUtils.decrypt(new byte[]{65, 87, 52, 87, 10}, 99);
                } else if (intValue == Integer.parseInt(String.valueOf(readStaticField(fieldClass,
                        HexDecryptUtils.decrypt(new byte[]{}, 166))))) {
                    result = HexDecryptUtils.decrypt(new byte[]{}, 40);
                } else if (intValue == Integer.parseInt(String.valueOf(readStaticField(fieldClass,
                        HexDecryptUtils.decrypt(new byte[]{}, 36))))) {
                    result = HexDecryptUtils.decrypt(new byte[]{}, 111);
                }
            } catch (Throwable th) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 179),
                        HexDecryptUtils.decrypt(new byte[]{}, 75)
                                + th.getMessage());
            }

            return result;
        }

        /**
         * setAccessible lets non-public static fields be read; the unchecked cast is to whatever
         * type the caller expects, and null is returned after logging on any Exception.
         */
        private static <T> T readStaticField(Class<?> cls, String fieldName) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 12),
                        HexDecryptUtils.decrypt(new byte[]{}, 58), e);
                return null;
            }
        }
    }

    /**
     * Talks to an advertising-ID service over raw Binder transactions; each public call binds,
     * performs one transaction and unbinds.
     */
    public static class GAIDClient {
        private static final String logTagGaid = null;

        private GAIDClient() {
        }

        /**
         * Returns "" when the service package is not installed, the bind fails or anything throws.
         * bindService flag 1 is Context.BIND_AUTO_CREATE. getBinder blocks the calling thread
         * until onServiceConnected runs or 30 seconds pass.
         */
        public static String getAdvertisingId(Context context) {
            if (!isServiceAvailable(context)) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 144),
                        Base64DecryptUtils.decrypt(new byte[]{}, 251));
                return "";
            }

            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 244));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 82));
                if (!context.bindService(intent, advertisingConnection, 1)) {
                    return "";
                }

                AdvertisingIdProxy helper = new AdvertisingIdProxy(advertisingConnection.getBinder());
                return helper.getAdvertisingIdRemote();
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 158),
                        Base64DecryptUtils.decrypt(new byte[]{}, 71), e);
                return "";
            } finally {
                // Runs on every exit after the connection object exists, including the early
                // return when bindService reports false.
                context.unbindService(advertisingConnection);
            }
        }

        /**
         * Same bind pattern as getAdvertisingId, but every failure returns false, so
         * getAdvertisingId goes on to fetch the ID when the check cannot be made.
         */
        public static boolean isLimitAdTracking(Context context) {
            if (!isServiceAvailable(context)) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 121),
                        HexDecryptUtils.decrypt(new byte[]{}, 71));
                return false;
            }

            AdvertisingConnection traceConnection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 30));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 31));
                if (!context.bindService(intent, traceConnection, 1)) {
                    return false;
                }
                AdvertisingIdProxy advertisingIdHelper = new AdvertisingIdProxy(traceConnection.getBinder());
                return advertisingIdHelper.queryLimitAdTracking(true);
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 233),
                        HexDecryptUtils.decrypt(new byte[]{}, 80), e);
                return false;
            } finally {
                context.unbindService(traceConnection);
            }
        }

        /**
         * Presence check only: a NameNotFoundException for the fixed package means unavailable,
         * and any other outcome counts as available.
         */
        private static boolean isServiceAvailable(Context context) {
            try {
                context.getPackageManager().getPackageInfo(
                        Base64DecryptUtils.decrypt(new byte[]{}, 250), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException unused) {
                return false;
            }
        }

        /**
         * Hand-written client side of the service interface: transaction 1 returns the ID string,
         * transaction 2 takes an int flag and returns an int read as a boolean.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remote;

            public AdvertisingIdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * A null binder gives "" without a transaction. readException rethrows a remote
             * failure before the string is read; both parcels are recycled in finally.
             */
            public String getAdvertisingIdRemote() throws RemoteException {
                if (remote == null) {
                    return "";
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 175));
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    String id = _reply.readString();

                    return id;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The boolean argument is sent as 1 or 0, and any non-zero reply int is returned as
             * true; a null binder gives false.
             */
            public boolean queryLimitAdTracking(boolean limit) throws RemoteException {
                if (remote == null) {
                    return false;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 13));
                    int i = 0;
                    _data.writeInt(limit ? 1 : 0);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        i = 1;
                    }

                    return i != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Bridges the asynchronous bind callback to a blocking getBinder call, using this object's
         * monitor for the wait and the notify.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int timeoutMillis = 30000;
            private IBinder binder;
            private boolean disconnected = false;

            private AdvertisingConnection() {
            }

            /**
             * Returns at once if already connected. If a disconnect has been recorded it returns
             * null, which the proxy treats as "" or false. Otherwise it waits up to 30 seconds and
             * throws InterruptedException if no binder has arrived.
             */
            public IBinder getBinder() throws InterruptedException {
                if (this.binder != null) {
                    return this.binder;
                }
                if (this.binder == null && !this.disconnected) {
                    synchronized (this) {
                        wait(30000L);
                        if (this.binder == null) {
                            throw new InterruptedException(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                        }
                    }
                }

                return this.binder;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Setting the binder and calling notifyAll under the same lock wakes a thread
                // waiting in getBinder.
                synchronized (this) {
                    this.binder = iBinder;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Marks the connection as lost so later getBinder calls return null instead of
                // waiting.
                this.disconnected = true;
                this.binder = null;
            }
        }
    }
}
