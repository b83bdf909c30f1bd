/*
 * Uploads cached events in batches to a server. dispatch passes an upload request to a
 * RetryHandler that runs on a dedicated worker thread, while uploadBatch repeatedly pulls events
 * from EventCache, sends them and deletes them once the server accepts them. Each batch is turned
 * into a JSON string, gzip-compressed, AES-encrypted with a key decoded from ConfigManager's first
 * token, and posted to AppInfo's upload URL. The server's JSON reply decides success and can
 * either feed CloudConfigManager or trigger a config refetch. A single shared instance owns the
 * worker thread and its handler.
 */
package com.xiaomi.onetrack.database;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.crypto.AesCipherUtils;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {
    public static final String sourceName = null;
    public static final String keyName = null;
    public static final String separator = null;
    private static final String ivKey = null;
    private static final String cipherKey = null;
    private static final String hashKey = null;
    /**
     * Set once by the constructor to a handler on the worker thread's looper, so dispatch can
     * queue requests there.
     */
    private RetryHandler handler;

    public static class InstanceHolder {
        /**
         * The JVM builds this holder class, and with it the single instance and its worker thread,
         * on the first getInstance call, and class initialization locking makes that thread-safe.
         */
        private static final EventUploader instance = new EventUploader();

        private InstanceHolder() {
        }

        public static EventUploader getInstance() {
            return instance;
        }
    }

    public static EventUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Create the worker thread and the handler bound to its looper.
     */
    private void startHandlerThread() {
        byte[] temp = {};
        HandlerThread handlerThread = new HandlerThread(
                HexDecryptUtils.decrypt(temp,144) );
        // The thread must be started before getLooper is called, because getLooper waits until
        // that thread's looper exists.
        handlerThread.start();
        handler = new RetryHandler(handlerThread.getLooper());
    }

    private EventUploader() {
        startHandlerThread();
    }

    /**
     * Initiate a transmission request
     *
     * @param eventCount   Number of events to be sent
     * @param forceFulfill Whether it is necessary to send all data before
     */
    public synchronized void dispatch(int eventCount, boolean forceFulfill) {
        // Synchronized so that concurrent callers schedule one at a time. Without a handler, the
        // request is logged and dropped.
        if (handler == null) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 83),
                    Base64DecryptUtils.decrypt(new byte[]{}, 230));
            return;
        }
        handler.scheduleMessage(eventCount, forceFulfill);
    }

    /**
     * Process server-side response
     *
     * @param response Server-side response data
     * @return return result
     */
    private boolean handleResponse(String response) {
        try {
            JSONObject resultObject = new JSONObject(response);
            // optInt yields 0 when the code field is absent or not numeric, so such a reply also
            // counts as success. Only code 0 returns true.
            int code = resultObject.optInt(HexDecryptUtils.decrypt(new byte[0],140));
            if (code == 0) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[0],36),
                        HexDecryptUtils.decrypt(new byte[0],225));
                // Only an accepted reply is handed on as cloud configuration.
                CloudConfigManager.postConfigResponse(resultObject);
                return true;
            } else if (code == -3) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[0],125),
                        HexDecryptUtils.decrypt(new byte[0],250));
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[0],197),
                        Base64DecryptUtils.decrypt(new byte[0], 23)+ code);
            }
        } catch (Exception ex) {
            // A reply that is not valid JSON counts as a failed send.
            Logger2.warn(HexDecryptUtils.decrypt(new byte[0],5),
                    HexDecryptUtils.decrypt(new byte[0],102), ex);
        }
        return false;
    }

    /**
     * Send the cached data
     *
     * @param eventCount The number of events read in a single request at most
     * @return false if sending a batch failed, otherwise true
     */
    public boolean uploadBatch(int eventCount) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[0],90),HexDecryptUtils.decrypt(new byte[0],15));
        // Works batch by batch until the cache yields nothing, the last batch is confirmed, or a
        // send fails. A failed send deletes nothing, so those events remain for a later call.
        while (true) {
            //when intent to upload event, always query first
            PendingBatch pendingBatch = EventCache.getInstance().queryEvents(eventCount);
            if (pendingBatch == null) {
                //return true if there is no event to upload
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[0],190),
                        HexDecryptUtils.decrypt(new byte[0],152) + eventCount);
                return true;
            }
            ArrayList<Long> eventIds = pendingBatch.eventIds;
            boolean sendSuccess = sendPayload(pendingBatch.events);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[0],38),
                    Base64DecryptUtils.decrypt(new byte[0],27) + sendSuccess);
            if (sendSuccess) {
                // Events are deleted only after the server accepted them, so a crash before this
                // point resends rather than loses them.
                int deleteEvents = EventCache.getInstance().deleteEvents(eventIds);
                // Zero deletions means the next query could return the same events again, so the
                // loop stops instead of resending them indefinitely.
                if (deleteEvents == 0) {
                    Logger2.warn(HexDecryptUtils.decrypt(new byte[0],139),
                            HexDecryptUtils.decrypt(new byte[0],20), new Throwable());
                    //stop if none of the sent events could be deleted
                    return true;
                }
                // If isLast is false, the loop goes round and queries the next batch of up to
                // eventCount events.
                if (pendingBatch.isLast) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[0],246),
                            HexDecryptUtils.decrypt(new byte[0],247) + eventCount);
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Compress, encrypt and post the events to the server
     *
     * @param event Upload events in json format
     * @return whether success
     */
    private boolean sendPayload(JSONArray event) {
        try {
            String url = AppInfo.getInstance().getUploadUrl();
            String jsonData = event.toString();
            byte[] temp = {70,54,90,53,84,48,85,39,98,12,107,2,108,9};
            Logger2.debug(HexDecryptUtils.decrypt(temp,19),
                    Base64DecryptUtils.decrypt(new byte[0],102) + jsonData);
            // If compression or encryption returns null, reading encryptResult.length below
            // throws, and the catch turns that into false.
            byte[] gzipResult = gzipCompress(jsonData);
            byte[] encryptResult = encryptPayload(gzipResult);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[0],75),
                    HexDecryptUtils.decrypt(new byte[0],249) + jsonData.length()
                            + HexDecryptUtils.decrypt(new byte[0],226) + encryptResult.length);
            String response = HttpUtils.postBytes(url, encryptResult);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[0], 79), Base64DecryptUtils.decrypt(new byte[0], 10) + response);
            // A null or empty reply counts as a failed send.
            if (!TextUtils.isEmpty(response)) {
                return handleResponse(response);
            }
        } catch (Exception ex) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[0], 97),
                    Base64DecryptUtils.decrypt(new byte[0], 240), ex);
        }
        return false;
    }

    /**
     * Gzip compressed original data
     */
    private static byte[] gzipCompress(String content) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzip = null;
        byte[] returnBytes = null;
        try {
            // The buffer is pre-sized to the uncompressed byte length of the content.
            bos = new ByteArrayOutputStream(content.getBytes(HexDecryptUtils.decrypt(new byte[0], 169)).length);
            gzip = new GZIPOutputStream(bos);
            gzip.write(content.getBytes(HexDecryptUtils.decrypt(new byte[0], 83)));
            // finish writes the remaining compressed data and the gzip trailer. Without it,
            // toByteArray would return an incomplete stream.
            gzip.finish();
            returnBytes = bos.toByteArray();
        } catch (Exception e) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[0], 161),
                    Base64DecryptUtils.decrypt(new byte[0], 232) + e.toString());
        } finally {
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(gzip);
        }
        // Stays null if encoding or compression threw.
        return returnBytes;
    }

    /**
     * AES-encrypt the compressed data with the first configured token as key
     *
     * @param source data before encryption
     * @return encrypted data
     */
    private byte[] encryptPayload(byte[] source) {
        if (source == null) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[0], 54),
                    HexDecryptUtils.decrypt(new byte[0], 126));
            return null;
        }
        // An empty or null token array throws here, and sendPayload's catch then reports the batch
        // as failed.
        String abTest = ConfigManager.getInstance().getTokens()[0];
        return AesCipherUtils.encrypt(source, Codec.decode(abTest));
    }

}
