/*
 * Derives a device identifier by hashing the first usable value from a chain of hardware and
 * system sources into a name-based UUID, then keeps that id and a label of its source in an MMKV
 * store. One shared instance holds the current id, its source label, and the time and count of
 * retry attempts. getDeviceId reads the stored id. Once the SDK is initialized and more than 1500
 * ms have passed since the first empty read, it calls updateId, which hashes a supplied id or
 * falls back to resolveDeviceId. getDigestId exposes the source label as Base64.
 */
package app.device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;
import com.tencent.mmkv.MMKV;

import app.util.KeyValueStore;
import app.util.Base64Codec;
import app.common.util.AdLogger;
import app.analytics.report.SdkManager;

import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdHelper {
    public static DeviceIdHelper instance;
    public String deviceId;
    public String idSource;
    /**
     * Zero means no empty read has been seen yet. getDeviceId sets it on the first empty read and
     * measures the 1500 ms wait from it.
     */
    public long firstAttemptTime;
    /**
     * Raised by getDeviceId on each delayed retry, and by updateId when it first defers. Once
     * above zero, updateId no longer defers on an empty custom id.
     */
    public int retryCount;

    /**
     * Lazily created on the first call. Later calls return the same object, so its fields act as
     * state shared by all callers.
     */
    public static DeviceIdHelper getInstance() {
        if (instance == null) {
            instance = new DeviceIdHelper();
        }
        return instance;
    }

    // Tries each identifier source in turn until a valid id is found, then stores it.
    public final void resolveDeviceId() {
        // Runs only below Android O. A String concatenation is empty only when both parts are
        // empty, because a null part becomes "null", so the emptiness check here almost always
        // passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String id = DeviceInfo.getOrCreateFallbackId() + DeviceInfo.getHardwareName();
            if (!TextUtils.isEmpty(id)) {
                idSource = DeviceInfo.getHardwareName() + HexDecryptUtils.decrypt(new byte[]{}, 24);
                // nameUUIDFromBytes builds an MD5-based version 3 UUID. The same input bytes
                // always give the same id, so a source value yields a stable id across runs.
                deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 163) + id);
        }
        // Each later step runs only while the id is still empty or rejected by isValidId. The
        // first source that yields a valid UUID wins.
        if (!isValidId(deviceId)) {
            String id = DeviceInfo.getCachedDeviceId();
            if (!TextUtils.isEmpty(id)) {
                idSource = id + HexDecryptUtils.decrypt(new byte[]{}, 136);
                deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 18) + id);
        }
        if (!isValidId(deviceId)) {
            String id = DeviceInfo.getChannelId();
            if (!TextUtils.isEmpty(id)) {
                idSource = id + Base64DecryptUtils.decrypt(new byte[]{}, 215);
                deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 4) + id);
        }
        if (!isValidId(deviceId)) {
            String brand = DeviceInfo.getBrandName();
            // This source is tried only for two specific brand values, compared in lower case.
            if (!TextUtils.isEmpty(brand) && (brand.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 114)) || brand.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 152)))) {
                String id = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardwareName();
                if (!TextUtils.isEmpty(id)) {
                    idSource = DeviceInfo.getHardwareName() + Base64DecryptUtils.decrypt(new byte[]{}, 219);
                    deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                }
                AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 155) + id);
            }
        }
        // The serial is used only on Android O and later, and only when it is non-empty and
        // differs from a fixed sentinel value.
        if (!isValidId(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serial = DeviceInfo.getSerialNumber();
            if (!TextUtils.isEmpty(serial) && !serial.equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                String id = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(id)) {
                    idSource = DeviceInfo.getBuildId() + Base64DecryptUtils.decrypt(new byte[]{}, 40);
                    deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                }
                AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 173) + id);
            }
        }
        if (!isValidId(deviceId)) {
            String id = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardwareName();
            if (!TextUtils.isEmpty(id)) {
                idSource = DeviceInfo.getHardwareName() + Base64DecryptUtils.decrypt(new byte[]{}, 24);
                deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 83) + id);
        }
        // If every source failed, a fixed constant becomes the id, so deviceId is never null at
        // the comparison below.
        if (!isValidId(deviceId)) {
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 99));
            deviceId = HexDecryptUtils.decrypt(new byte[]{}, 23);
        }
        // The id and its source label are written only when the result differs from a fixed
        // constant. Both values go to the store returned by KeyValueStore.
        if (!deviceId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171))) {
            MMKV mmkv = KeyValueStore.getMMKV();
            mmkv.putString(Base64DecryptUtils.decrypt(new byte[]{}, 116), deviceId);
            MMKV sourceMmkv = KeyValueStore.getMMKV();
            sourceMmkv.putString(HexDecryptUtils.decrypt(new byte[]{}, 67), idSource);
        }
    }

    public String getDeviceId() {
        // Each call reloads from storage and overwrites the cached field. For example, with empty
        // storage: a read at t=1000 records 1000, a read at t=2000 waits, and a read at t=2600
        // (1600 ms later) retries.
        deviceId = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 77), "");
        if (TextUtils.isEmpty(deviceId) && SdkManager.getSdkManager().isSdkInitialized()) {
            long firstTime = firstAttemptTime;
            long now = System.currentTimeMillis();
            if (firstTime == 0) {
                firstAttemptTime = now;
            } else if (now - firstAttemptTime > 1500) {
                retryCount++;
                updateId(DeviceInfo.getStoredDeviceId(), true);
            }
        }
        return deviceId;
    }

    public String getDigestId() {
        if (TextUtils.isEmpty(idSource)) {
            // Falls back first to the stored label, then to a constant, so the value encoded below
            // is never null.
            idSource = KeyValueStore.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 247), "");
            if (TextUtils.isEmpty(idSource)) {
                idSource = HexDecryptUtils.decrypt(new byte[]{}, 21);
            }
        }
        String encoded = Base64Codec.encode(idSource.getBytes());
        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 71) + encoded);
        return encoded;
    }

    public void refreshId(String id) {
        updateId(id, false);
    }

    /**
     * An id is accepted only when it is non-empty and does not fully match the compiled pattern.
     */
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 200));
        return !pattern.matcher(id).matches();
    }

    public void updateId(String customId, boolean forceRefresh) {
        // Storage is re-checked first, and the method does nothing if a valid id is already
        // stored.
        deviceId = KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 4), "");
        if (!isValidId(deviceId)) {
            // The first call with no custom id and no earlier retry only bumps retryCount, so
            // resolution waits for a later call.
            if (retryCount <= 0 && TextUtils.isEmpty(customId)) {
                retryCount++;
            } else {
                AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 168) + customId);
                if (isValidId(customId)) {
                    idSource = HexDecryptUtils.decrypt(new byte[]{}, 164);
                    deviceId = UUID.nameUUIDFromBytes(customId.getBytes()).toString();
                    MMKV mmkv = KeyValueStore.getMMKV();
                    mmkv.putString(Base64DecryptUtils.decrypt(new byte[]{}, 37), deviceId);
                    MMKV sourceMmkv = KeyValueStore.getMMKV();
                    sourceMmkv.putString(HexDecryptUtils.decrypt(new byte[]{}, 61), idSource);
                } else if (SdkManager.getSdkManager().getCurrentActivity() != null || forceRefresh) {
                    resolveDeviceId();
                }
            }
        }
    }
}
