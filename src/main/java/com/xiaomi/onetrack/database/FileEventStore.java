/*
 * Stores events on disk as one file per formatted date, in a subdirectory of the app's files
 * directory. Each line of a file is one encrypted and encoded JSON record holding a key and a data
 * field. Events are written through saveEvent directly or through enqueueEvent on TaskExecutor.
 * dispatchCachedEvents starts a CachedEventSender, which reads today's file with readEvents and
 * then empties the directory with clearEventFiles. The volatile busy and available flags decide
 * whether a dispatch may start: busy is set before a sender starts and reset by it, and available
 * follows the writes, reads and clears.
 */
package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FileEventStore {
    public static final long STATE_NONE = 0L;
    public static final long STATE_PENDING = 1L;
    public static final long STATE_SENT = 2L;
    /**
     * Together with dateFormat, this gives one file name per formatted date, so events written on
     * different dates go to different files.
     */
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 59);
    /**
     * SimpleDateFormat is not thread-safe. It is used only inside the static synchronized methods
     * appendToFile, clearEventFiles and readEvents, which share the class lock.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 78));
    /**
     * Changed only through setEnabled and read through getEnabled.
     */
    private static boolean enabled = false;
    /**
     * Set to true after a successful write or a non-empty read, and set to false when the
     * directory is missing or becomes empty.
     */
    private static volatile boolean available = true;
    /**
     * Set to true by dispatchCachedEvents and reset by CachedEventSender through setBusy.
     */
    private static volatile boolean busy = false;
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 56);
    private static final String legacyFileName = HexDecryptUtils.decrypt(new byte[]{}, 137);
    public static final String enabledFlagFileName = HexDecryptUtils.decrypt(new byte[]{}, 226);
    public static final String disabledFlagFileName = HexDecryptUtils.decrypt(new byte[]{}, 5);

    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * Writes on the caller's thread. enqueueEvent does the same work on TaskExecutor.
     */
    public static void saveEvent(String key, String data) {
        appendToFile(key, data);
    }

    private static synchronized void appendToFile(String key, String data) {
        Date date = new Date();
        String dateStr = dateFormat.format(date);
        // The target is always the file for the current date, the same name that readEvents looks
        // up.
        String fileName = String.format(fileNameFormat, dateStr);
        File file = new File(getStorageDir(), fileName);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;

        try {
            if (!file.exists()) {
                // Creates any missing parent directories before creating the file, so the
                // appending FileWriter opens an existing file.
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    File parentDir = new File(file.getParentFile().getAbsolutePath());
                    parentDir.mkdirs();
                    file.createNewFile();
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 251), key);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), data);
            // The line is encrypted first and then encoded. readEvents must undo the steps in
            // reverse order: Codec.decode, then EventCache.decrypt.
            byte[] encrypted = EventCache.encrypt(jsonObject.toString());
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(Codec.encode(encrypted));
            // Each record ends with a newline, so readEvents can read exactly one record per
            // readLine.
            bufferedWriter.newLine();
            // Reached only if every step of the write succeeded.
            available = true;
        } catch (Exception ex) {
            // A failed write is logged and the event is dropped. No exception reaches the caller.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 251) + ex.toString());
            ex.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(fileWriter);
        }

    }

    /**
     * Returns the same value it was passed.
     */
    public static boolean setBusy(boolean flag) {
        busy = flag;
        return flag;
    }

    private static String getStorageDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 115);
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    /**
     * Returns true while a particular file in the files directory is absent. Nothing in this class
     * creates that file.
     */
    public static boolean isFirstLaunch() {
        File file = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 33));
        return !file.exists();
    }

    public static boolean isAvailable() {
        return !busy && available;
    }

    public static void enqueueEvent(String key, String data) {
        TaskExecutor.execute(new SaveEventTask(key, data));
    }

    public static synchronized void dispatchCachedEvents(EventCallback callback) {
        // The check and the setting of busy both happen under the class lock, so two concurrent
        // calls cannot both start a sender. Nothing happens when the store is busy or unavailable,
        // when the callback is null, or when isFirstLaunch is false.
        if (isAvailable()) {
            if (callback != null) {
                if (isFirstLaunch()) {
                    busy = true;
                    TaskExecutor.execute(new CachedEventSender(callback));
                }
            }
        }
    }

    /**
     * Creates one of two flag files and deletes the other, so after a successful call only the
     * file that matches flag remains. An IOException from createNewFile is logged and the other
     * file is left as it was.
     */
    public static void updateFlagFiles(boolean flag) {
        File enabledFlagFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 88));
        File disabledFlagFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 157));

        try {
            if (flag) {
                enabledFlagFile.createNewFile();
                if (disabledFlagFile.exists()) {
                    disabledFlagFile.delete();
                }
            } else {
                disabledFlagFile.createNewFile();
                if (enabledFlagFile.exists()) {
                    enabledFlagFile.delete();
                }
            }
        } catch (IOException ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 143) + flag + Base64DecryptUtils.decrypt(new byte[]{}, 92), ex);
        }

    }

    public static synchronized void clearEventFiles(boolean clearAll) {
        try {
            File dataDir = new File(getStorageDir());
            // A missing directory marks the store unavailable, so dispatchCachedEvents will not
            // start a sender.
            if (!dataDir.exists() || !dataDir.isDirectory()) {
                available = false;
                return;
            }

            Date date = new Date();
            String dateStr = dateFormat.format(date);
            String fileName = String.format(fileNameFormat, dateStr);
            File[] fileList = dataDir.listFiles();

            for (int i = 0; i < fileList.length; i++) {
                // With clearAll false, today's file is kept. For example, with files for today and
                // yesterday, only yesterday's file is deleted. With clearAll true, every file is
                // deleted.
                if (fileList[i].isFile() && (clearAll || !fileList[i].getName().equalsIgnoreCase(fileName))) {
                    fileList[i].delete();
                }
            }

            // The directory is listed again after the deletes. If nothing is left, the store is
            // marked unavailable.
            if (dataDir.listFiles().length == 0) {
                available = false;
            }
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 69) + ex.toString());
            ex.printStackTrace();
        }

    }

    public static synchronized List<JSONObject> readEvents() {
        Date date = new Date();
        String dateStr = dateFormat.format(date);
        String fileName = String.format(fileNameFormat, dateStr);
        File file = new File(getStorageDir(), fileName);
        // Returns null when there is no file for today. Otherwise it returns a list, which may be
        // empty.
        if (!file.exists()) {
            return null;
        } else {
            List<JSONObject> jsonArray = new ArrayList<>();
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;

            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // A line that fails to decode, decrypt or parse throws and ends the loop. The
                    // records already parsed are kept.
                    String decryptedData = EventCache.decrypt(Codec.decode(line));
                    JSONObject jsonObject = new JSONObject(decryptedData);
                    jsonArray.add(jsonObject);
                }
            } catch (Exception ex) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 83) + ex.toString());
                ex.printStackTrace();
            } finally {
                IoUtils.closeQuietly(bufferedReader);
                IoUtils.closeQuietly(fileReader);
            }

            // Keep only the newest 100 records
            if (jsonArray.size() > 100) {
                // For example, 130 records give subList(30, 130), the last 100 lines. Lines are
                // appended in write order, so these are the newest records. subList returns a view
                // of the original list.
                jsonArray = jsonArray.subList(jsonArray.size() - 100, jsonArray.size());
            }

            if (jsonArray.size() > 0) {
                available = true;
            }

            return jsonArray;
        }
    }
}
