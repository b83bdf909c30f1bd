/*
 * Keeps tracking identity values and a JSON list of event records in static fields, writes each
 * change to KeyValueStore, and sends them in a report. handleAction routes matching actions to
 * recordEvent, which updates an identity field or inserts or replaces a record keyed by its event
 * name, then saves the whole list as one string. loadPrefs restores the same fields from storage.
 * report builds a parameter map from whichever values are non-empty, prunes expired records,
 * merges ConfigStore's persistent data and hands the map to AnalyticsManager. All state is static,
 * so every instance, including the one from getInstance, shares it.
 */
package app.analytics.core;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.ConfigStore;
import app.util.KeyValueStore;
import app.common.util.AdLogger;
import app.util.TimeSyncUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    public static String userId = "";

    public static String appKey = "";

    public static String channel = "";

    /**
     * Each element is a JSONObject with an event name, progress, extra type and extra value; it
     * stays null until loadPrefs parses a stored list or recordEvent creates one.
     */
    public static JSONArray records;

    public static String deviceId = "";

    public static EventTracker instance;

    /**
     * Set by the first call to removeExpiredRecords that gets past the time check; every later
     * call returns at once, so expiry pruning runs at most once per process.
     */
    public static boolean processed = false;

    // remove the expired records
    public static void removeExpiredRecords() {
        // Returning before processed is set means a zero time does not use up the single pruning
        // pass, and a later call can still prune.
        if (TimeSyncUtils.getInstance().getCurrentDate().getTime() == 0) {
            return;
        }

        if (!processed) {
            processed = true;
            if (records != null && records.length() > 0) {
                for (int i = 0; i < records.length(); i++) {
                    try {
                        JSONObject jsonObject = (JSONObject) records.get(i);
                        if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 91))) {
                            String date = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 134));
                            // check if the date expired
                            String[] dateStrings = date.split(Base64DecryptUtils.decrypt(new byte[]{}, 109));
                            Date currentDate = new Date(TimeSyncUtils.getInstance().getCurrentDate().getTime());

                            // The stored date and the current formatted date are each split into
                            // three numeric fields and compared in order: a record expires when
                            // the current first field is greater, or the first fields are equal
                            // and the current second is greater, or the first two are equal and
                            // the current third is greater. For example, stored 5,3,9 against
                            // current 5,4,1 is removed by the second case.
                            String[] currentDateStr = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 228)).format(currentDate).split(Base64DecryptUtils.decrypt(new byte[]{}, 139));
                            if ((Integer.parseInt(currentDateStr[0]) > Integer.parseInt(dateStrings[0])) ||
                                    (Integer.parseInt(currentDateStr[0]) == Integer.parseInt(dateStrings[0]) && Integer.parseInt(currentDateStr[1]) > Integer.parseInt(dateStrings[1])) ||
                                    (Integer.parseInt(currentDateStr[0]) == Integer.parseInt(dateStrings[0]) && Integer.parseInt(currentDateStr[1]) == Integer.parseInt(dateStrings[1]) && Integer.parseInt(currentDateStr[2]) > Integer.parseInt(dateStrings[2]))) {
                                // JSONArray.remove exists only from API 19, so on older devices
                                // expired records are kept; after a removal i is decremented so
                                // the element that shifted into slot i is not skipped.
                                if (Build.VERSION.SDK_INT >= 19) {
                                    records.remove(i);
                                    i--;
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                        // A record with a missing field or a non-numeric date part throws inside
                        // the try; the exception is printed and the loop continues at the next
                        // index.
                        ignored.printStackTrace();
                    }
                }
            }
        }
    }

    // get the instance
    public static EventTracker getInstance() {
        // Lazy creation without synchronization; the instance holds no state of its own because
        // all fields are static.
        if (instance == null) {
            instance = new EventTracker();
        }

        return instance;
    }

    // record the event
    public static void recordEvent(Map<String, Object> params) {
        try {
            // The three key groups are checked independently, so one map can update the app key,
            // an identity value and a record in the same call.
            if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 151))) {
                appKey = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 219));
                saveString(HexDecryptUtils.decrypt(new byte[]{}, 20), appKey);
            }

            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
                String uuidType = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 165));
                String uuid = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 16));
                // The type value selects which of userId, deviceId or channel receives the uuid; a
                // type that matches none changes nothing.
                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 128), uuidType)) {
                    userId = uuid;
                    saveString(HexDecryptUtils.decrypt(new byte[]{}, 102), userId);
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 160), uuidType)) {
                    deviceId = uuid;
                    saveString(Base64DecryptUtils.decrypt(new byte[]{}, 57), deviceId);
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 231), uuidType)) {
                    channel = uuid;
                    saveString(Base64DecryptUtils.decrypt(new byte[]{}, 149), channel);
                }
            }

            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
                String onceEventName = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 85));

                String progress = "";
                String extraType = "";
                String extra = "";
                // Optional fields default to empty strings, so every record gets all four entries.
                if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 55))) {
                    progress = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 31));
                }

                if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                    extraType = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 126));
                }

                if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
                    extra = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                }

                boolean added = true;
                // Looks for an existing record with the same event name and overwrites its fields
                // in place, keeping one record per name; added stays true when none matches.
                if (records != null && records.length() > 0) {
                    for (int j = 0; j < records.length(); j++) {
                        JSONObject jsonObject = (JSONObject) records.get(j);
                        if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 121)) && TextUtils.equals(jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 149)), onceEventName)) {
                            added = false;
                            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 228), onceEventName);
                            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), progress);
                            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), extraType);
                            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 112), extra);

                            break;
                        }
                    }
                } else {
                    // An empty but non-null list is reused rather than replaced.
                    if (records == null) {
                        records = new JSONArray();
                    }
                }

                if (added) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 253), onceEventName);
                    jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 119), progress);
                    jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 67), extraType);
                    jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), extra);
                    records.put(jsonObject);
                }

                // The full list is saved after every change so loadPrefs can rebuild it. A
                // non-String value causes a ClassCastException and a bad record causes a
                // JSONException; either lands in the outer catch and is only printed.
                saveString(Base64DecryptUtils.decrypt(new byte[]{}, 53), records.toString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // save the string
    public static void saveString(String key, String value) {
        // Null or empty values are not written, so this method never clears a key and the previous
        // stored value remains.
        if (!TextUtils.isEmpty(value)) {
            KeyValueStore.putString(key, value);
        }
    }

    // report the event
    public void report(int level) {
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 222));
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        // The level is sent as its decimal string, for example 3 becomes "3".
        eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 83), "" + level);

        // Identity values are added only when non-empty, so keys that were never set are left out
        // of the map.
        if (!TextUtils.isEmpty(appKey)) {
            eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 250), appKey);
        }

        if (!TextUtils.isEmpty(userId)) {
            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 227), userId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 68), deviceId);
        }

        if (!TextUtils.isEmpty(channel)) {
            eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), channel);
        }

        if (records != null) {
            if (records.length() > 0) {
                // Pruning runs before serializing. The length is checked again because pruning may
                // empty the list, and then no records entry is sent.
                removeExpiredRecords();

                if (records.length() > 0) {
                    eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), records.toString());
                }
            }
        }

        // ConfigStore entries are merged last, so a colliding key overwrites the value put above.
        HashMap passedData = ConfigStore.getInstance().persistentData;
        if (passedData != null && passedData.size() > 0) {
            eventParams.putAll(passedData);
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 164) + passedData.size());
        }

        AnalyticsManager.getInstance().recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 43), eventParams);
    }

    // load the shared prefs
    public void loadPrefs() {
        // Each value falls back to an empty string when absent. records is left unchanged when
        // nothing is stored or the stored text fails to parse.
        appKey = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 156), "");
        userId = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 176), "");
        deviceId = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 91), "");
        channel = KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 162), "");
        String recordsStr = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 88), "");
        if (recordsStr.length() > 0) {
            try {
                records = new JSONArray(recordsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // build the param
    public HashMap<String, Object> buildParams(int type, String certData, String event) {
        // Builds a new three-entry map with the type boxed as an Integer; the static state is
        // neither read nor changed.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), type);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), certData);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 151), event);

        return params;
    }

    // handle the action
    public void handleAction(String originalAction, Map<String, Object> params) {
        // The first action only updates the app key. Each of the two actions matched below passes
        // the whole map to recordEvent, which applies all of its key groups.
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 93), originalAction)) {
            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                appKey = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 53));
                saveString(Base64DecryptUtils.decrypt(new byte[]{}, 144), appKey);
            }
        }

        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 8), originalAction) || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 155), originalAction)) {
            recordEvent(params);
        }
    }
}
