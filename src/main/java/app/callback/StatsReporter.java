package app.callback;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;
import com.tracking.EventTracker;

import app.message.dispatch.core.task.TaskExecutor;
import app.net.http2.HttpClientManager;
import app.net.http2.HttpResponse;
import app.util.CryptoUtils;
import app.util.KeyValueStore;
import app.common.util.AdLogger;
import app.analytics.core.AnalyticsManager;
import app.analytics.sdk.core.config.TreeNode;
import app.analytics.sdk.core.config.TreeNode.NodeItem;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {

    public static StatsReporter instance;
    public Timer timer;
    public TextListener listener;
    public StateListener stateListener;
    public boolean started = false;
    public long mTotalDuration = 0L;
    public long mDailyDuration = 0L;
    public long mSessionDuration = 0L;
    public long mRecentDuration = 0L;
    public long mLastTime = 0L;

    public static String payloadOf(StatsReporter reporter, String event) {
        return reporter.buildRequestUrl(event);
    }

    public static StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    public final void reportItem(TreeNode node) {
        try {
            int fromType = node.getType();
            if (1 == fromType || 2 == fromType || 5 == fromType) {

                HashMap<String, Object> params = new HashMap<>();
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 106);
                params.put(tag, node.getAppName());
                String value = HexDecryptUtils.decrypt(new byte[]{}, 30);
                params.put(value, node.getCode());

                sendWithRetry(node.getAppName(), node.getAppName(), params, new ResultListener() {
                    @Override
                    public void onResult(int state, String eventName, String tag, HashMap<String, Object> eventValue) {
                        String s = HexDecryptUtils.decrypt(new byte[]{}, 62) + state
                                + Base64DecryptUtils.decrypt(new byte[]{}, 199) + tag
                                + Base64DecryptUtils.decrypt(new byte[]{}, 143) + eventValue;
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 48), s);
                        if (state != 200)
                            return;
                        EventTracker.trackEventWithObjects(HexDecryptUtils.decrypt(new byte[]{}, 122), eventValue);
                    }
                });
                return;
            }

            String logFlag = HexDecryptUtils.decrypt(new byte[]{}, 32);
            AdLogger.debug(logFlag, HexDecryptUtils.decrypt(new byte[]{}, 11) + node.getAppName()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 108));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void sendWithRetry(final String event, final String tag, final HashMap<String, Object> params, final ResultListener listener) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    int count = 3;
                    while (true) {
                        if (count > 0) {
                            String apiUrl = StatsReporter.payloadOf(StatsReporter.this, event);
                            String logFlag = HexDecryptUtils.decrypt(new byte[]{}, 28);
                            AdLogger.debug(logFlag, HexDecryptUtils.decrypt(new byte[]{}, 145) + event
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 153) + apiUrl);

                            HttpResponse response = HttpClientManager.getInstance().get(apiUrl);
                            if (response.getStatusCode() != 200) {
                                // retried right away until the attempts run out
                                count--;
                                continue;
                            }

                            String tag1 = Base64DecryptUtils.decrypt(new byte[]{}, 131);
                            AdLogger.trace(tag1, HexDecryptUtils.decrypt(new byte[]{}, 217) + response.getBody());

                            JSONObject respObj = new JSONObject(response.getBody());
                            String stateKey = Base64DecryptUtils.decrypt(new byte[]{}, 231);

                            int state2 = respObj.optInt(stateKey);
                            listener.onResult(state2, event, tag, params);
                        }
                        Thread.sleep(2000L);
                        return;
                    }
                } catch (Throwable th) {
                    if (listener != null) {
                        listener.onResult(204, event, null, params);
                    }
                    String s = Base64DecryptUtils.decrypt(new byte[]{}, 134) + th;
                    AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 212), s);
                    th.printStackTrace();
                }
            }
        });
    }

    public final String currentDateString() {
        String dateFormat = HexDecryptUtils.decrypt(new byte[]{}, 31);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public final boolean isWithinLastDay(String key) {
        long v = System.currentTimeMillis() - KeyValueStore.getLong(key, 0L);
        String logFlag = HexDecryptUtils.decrypt(new byte[]{}, 254);
        String sInterval = Base64DecryptUtils.decrypt(new byte[]{}, 171) + v;
        AdLogger.debug(logFlag, sInterval);
        return v <= 86400000L;
    }

    public final int incrementIntValue(String key, int defaultValue) {
        int value = KeyValueStore.getInt(key, defaultValue) + 1;
        KeyValueStore.putInt(key, value);
        return value;
    }

    public final void setIntValue(String key, int value) {
        KeyValueStore.putInt(key, value);
    }

    public final int addIntValue(String key, int addValue, int defaultValue) {
        int value = KeyValueStore.getInt(key, defaultValue) + addValue;
        KeyValueStore.putInt(key, value);
        return value;
    }

    public final long addLongValue(String key, int addValue, int defaultValue) {
        long value = KeyValueStore.getLong(key, defaultValue);
        value += addValue;
        KeyValueStore.putLong(key, value);
        return value;
    }

    public final void recordFirstTime(String key, int limitType) {
        if ((5 == limitType || 6 == limitType) && KeyValueStore.getLong(key, 0L) == 0L) {
            KeyValueStore.putLong(key, System.currentTimeMillis());
        }
    }

    public void init() {
        String dateStr = KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 98), "");
        // a new day (or the first): today's date is written and the daily usage starts again
        boolean newDay = !currentDateString().equals(dateStr);
        if (newDay) {

            dateStr = currentDateString();
            KeyValueStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 210), dateStr);
        }
        mLastTime = System.currentTimeMillis() / 1000;
        mTotalDuration = KeyValueStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 141), 0L);
        mDailyDuration = newDay ? 0L : KeyValueStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 241), 0L);
        mRecentDuration = KeyValueStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 161), 0L);
        if (!wasUsedWithinDay()) {
            mRecentDuration = 0L;
            KeyValueStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 180), 0L);
        }
        String logFlag = HexDecryptUtils.decrypt(new byte[]{}, 183);
        String details = HexDecryptUtils.decrypt(new byte[]{}, 243) + mLastTime
                + HexDecryptUtils.decrypt(new byte[]{}, 131) + mTotalDuration
                + HexDecryptUtils.decrypt(new byte[]{}, 114) + mDailyDuration
                + Base64DecryptUtils.decrypt(new byte[]{}, 137) + mRecentDuration;
        AdLogger.debug(logFlag, details);
    }

    public void setStateListener(StateListener stateListener2) {
        stateListener = stateListener2;
    }

    public void onEvent(String eventName, HashMap<String, String> eventValue) {
        boolean isInit = CacheManager.getInstance().loaded;
        if (!isInit) {
            return;
        }
        if (!eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 190))
                && !eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 127))
                && !eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 69))
                && !eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 83))
                && !eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 107))) {
            recordInstallTime(eventName, eventValue);
            CopyOnWriteArrayList<TreeNode> cfgList = CacheManager.getInstance().items;
            if (cfgList.size() > 0) {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 34));
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 208));
                String logFlag = Base64DecryptUtils.decrypt(new byte[]{}, 95);

                AdLogger.debug(logFlag, Base64DecryptUtils.decrypt(new byte[]{}, 5) + eventName);
                startTimer();
                for (TreeNode cfgItem : cfgList) {
                    List<NodeItem> eventList = cfgItem.getItems();

                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 178));

                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 244),
                            Base64DecryptUtils.decrypt(new byte[]{}, 176) + cfgItem.getAppName());
                    for (NodeItem cfgEventItem : eventList) {
                        evaluateTask(eventName, eventValue, cfgEventItem);
                    }
                    boolean ret = allSlotsReady(cfgItem);
                    if (ret) {
                        handleConfigResult(false, cfgItem);
                    }
                }
            }
        }
    }

    public void evaluateTask(String eventName, HashMap<String, String> eventValue, NodeItem node) {
        boolean type3Flag = checkType3Task(node, eventName, eventValue);
        boolean type2Flag = checkType2Task(node, eventName, eventValue);
        boolean type6Flag = checkType6Task(node, eventName, eventValue);
        boolean type7Flag = checkType7Task(node, eventName, eventValue);
        boolean type5Flag = handleTextMatch(node, eventName, eventValue);
        boolean type4Flag = checkType4Task(node, eventName, eventValue);
        dispatchTask(node, eventName, eventValue);
        String infoStr = Base64DecryptUtils.decrypt(new byte[]{}, 250) + type3Flag
                + Base64DecryptUtils.decrypt(new byte[]{}, 32) + type2Flag
                + HexDecryptUtils.decrypt(new byte[]{}, 103) + type6Flag
                + Base64DecryptUtils.decrypt(new byte[]{}, 4) + type5Flag
                + HexDecryptUtils.decrypt(new byte[]{}, 14) + type4Flag
                + Base64DecryptUtils.decrypt(new byte[]{}, 10) + type7Flag;
        String flag = HexDecryptUtils.decrypt(new byte[]{}, 174);
        AdLogger.debug(flag, infoStr);
    }

    public final boolean checkType3Task(NodeItem cfg, String eventName, HashMap<String, String> eventValue) {
        if (isTargetEvent(eventName, eventValue) && eventValue != null) {
            int fromType = cfg.getFromType();
            String key = cfg.getAppName();
            String pkgName = cfg.getPackageName();
            int sceneStatus = cfg.getSceneStatus();

            int networkTag = detectNetworkType(eventValue);

            if (3 == fromType) {
                String msg;
                String tag;
                if (sceneStatus != 0 && sceneStatus != networkTag) {
                    msg = HexDecryptUtils.decrypt(new byte[]{}, 173) + pkgName
                            + HexDecryptUtils.decrypt(new byte[]{}, 96) + key;
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 176);
                } else {
                    String channelFmt = cfg.getActivateMode();
                    boolean ret = passesType3Checks(cfg, eventName, eventValue);
                    String infoStr = Base64DecryptUtils.decrypt(new byte[]{}, 153) + pkgName
                            + Base64DecryptUtils.decrypt(new byte[]{}, 21) + key
                            + Base64DecryptUtils.decrypt(new byte[]{}, 152) + fromType
                            + Base64DecryptUtils.decrypt(new byte[]{}, 226) + networkTag
                            + Base64DecryptUtils.decrypt(new byte[]{}, 47) + sceneStatus
                            + HexDecryptUtils.decrypt(new byte[]{}, 71) + ret;
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 125), infoStr);
                    if (ret) {
                        if (HexDecryptUtils.decrypt(new byte[]{}, 190).equals(channelFmt))
                            cfg.reportNow(key, cfg);
                        else
                            cfg.reportLater(key, cfg);
                        String otagInfoStr = Base64DecryptUtils.decrypt(new byte[]{}, 254) + pkgName
                                + Base64DecryptUtils.decrypt(new byte[]{}, 185) + key;
                        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 127), otagInfoStr);
                        return true;
                    }
                    msg = Base64DecryptUtils.decrypt(new byte[]{}, 206) + pkgName
                            + Base64DecryptUtils.decrypt(new byte[]{}, 127) + key;
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 149);
                }
                AdLogger.debug(tag, msg);
                return false;
            }
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 213));
        }
        return true;
    }

    public final boolean checkType2Task(NodeItem node, String eventName, HashMap<String, String> eventValue) {
        if (isTargetEvent(eventName, eventValue) && eventValue != null) {
            int fromType = node.getFromType();
            String appName = node.getAppName();
            String pkgName = node.getPackageName();
            if (fromType == 2) {
                int checkMode = node.getCheckMode();
                int networkTag = detectNetworkType(eventValue);
                boolean containsKey = eventValue.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 125));
                String infoStr = Base64DecryptUtils.decrypt(new byte[]{}, 246) + pkgName
                        + Base64DecryptUtils.decrypt(new byte[]{}, 121) + appName
                        + HexDecryptUtils.decrypt(new byte[]{}, 126) + checkMode
                        + HexDecryptUtils.decrypt(new byte[]{}, 15) + networkTag
                        + Base64DecryptUtils.decrypt(new byte[]{}, 52) + containsKey;
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 119), infoStr);
                if (checkMode != 0 && node.getSceneStatus() == networkTag && containsKey) {
                    boolean conditionMet = checkTaskCondition(checkMode, node, eventValue);
                    if (conditionMet) {
                        String activateMode = node.getActivateMode();
                        boolean ret = passesType2Checks(node, eventName, eventValue);
                        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 32) + conditionMet
                                + Base64DecryptUtils.decrypt(new byte[]{}, 141) + pkgName
                                + Base64DecryptUtils.decrypt(new byte[]{}, 42) + appName
                                + Base64DecryptUtils.decrypt(new byte[]{}, 199) + ret;
                        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 141), msg);
                        if (ret) {
                            if (HexDecryptUtils.decrypt(new byte[]{}, 195).equals(activateMode)) {
                                node.reportNow(appName, node);
                            } else {
                                node.reportLater(appName, node);
                            }
                            String doneMsg = HexDecryptUtils.decrypt(new byte[]{}, 136) + pkgName
                                    + HexDecryptUtils.decrypt(new byte[]{}, 214) + appName;
                            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 5), doneMsg);
                            return true;
                        }
                        String failMsg = Base64DecryptUtils.decrypt(new byte[]{}, 150) + pkgName
                                + Base64DecryptUtils.decrypt(new byte[]{}, 64) + appName;
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 248), failMsg);
                        return false;
                    }
                    return conditionMet;
                }
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 169));
            }
        }
        return true;
    }

    public final boolean isToday() {
        String s = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 234), "");
        String a = currentDateString();
        String lineSplit = Base64DecryptUtils.decrypt(new byte[]{}, 54) + s
                + Base64DecryptUtils.decrypt(new byte[]{}, 107) + a;
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 211), lineSplit);
        return s.equals(a);
    }

    public final boolean checkType6Task(NodeItem cfg, String eventName, HashMap<String, String> eventValue) {
        if (isTargetEvent(eventName, eventValue) && eventValue != null) {
            int fromType = cfg.getFromType();
            String appName = cfg.getAppName();
            String pkgName = cfg.getPackageName();
            if (6 == fromType && eventValue.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
                String startMsg = Base64DecryptUtils.decrypt(new byte[]{}, 151) + pkgName
                        + HexDecryptUtils.decrypt(new byte[]{}, 5) + appName;
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 11), startMsg);
                int duration = Integer.parseInt(eventValue.get(Base64DecryptUtils.decrypt(new byte[]{}, 114)));
                int totalDuration = addIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 157)
                        + cfg.getAppName(), duration, 0);
                int threshold = cfg.getThreshold();
                String logInfo = Base64DecryptUtils.decrypt(new byte[]{}, 164)
                        + totalDuration + HexDecryptUtils.decrypt(new byte[]{}, 234) + threshold;
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 2), logInfo);
                if (totalDuration >= threshold) {
                    String activateMode = cfg.getActivateMode();
                    boolean ret = passesType6Checks(cfg, eventName, eventValue);
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 62) + pkgName
                            + HexDecryptUtils.decrypt(new byte[]{}, 239) + appName
                            + Base64DecryptUtils.decrypt(new byte[]{}, 32) + activateMode
                            + HexDecryptUtils.decrypt(new byte[]{}, 226) + ret;
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 82), msg);
                    if (ret) {
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 108).equals(activateMode)) {
                            cfg.reportNow(appName, cfg);
                        } else {
                            cfg.reportLater(appName, cfg);
                        }
                        String doneMsg = Base64DecryptUtils.decrypt(new byte[]{}, 190) + pkgName
                                + HexDecryptUtils.decrypt(new byte[]{}, 126) + appName;
                        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 243), doneMsg);
                        return true;
                    }
                    String failMsg = Base64DecryptUtils.decrypt(new byte[]{}, 190) + pkgName
                            + HexDecryptUtils.decrypt(new byte[]{}, 19) + appName;
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 70), failMsg);
                    return false;
                }
                String shortMsg = Base64DecryptUtils.decrypt(new byte[]{}, 243) + pkgName
                        + HexDecryptUtils.decrypt(new byte[]{}, 145)
                        + appName;
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 135), shortMsg);
                return false;
            }
            String skipMsg = HexDecryptUtils.decrypt(new byte[]{}, 106) + pkgName
                    + HexDecryptUtils.decrypt(new byte[]{}, 18) + appName;
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 203), skipMsg);
            return true;
        }
        return true;
    }

    public final boolean checkType7Task(NodeItem node, String eventName, HashMap<String, String> eventValue) {
        if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 111)) && eventValue != null) {
            int fromType = node.getFromType();
            String key = node.getAppName();
            String pkgName = node.getPackageName();
            if (7 == node.getFromType()) {
                String fC = node.getActivateMode();
                boolean bolScene = passesType7Checks(node, eventName, eventValue);
                String Msg = HexDecryptUtils.decrypt(new byte[]{}, 104) + pkgName
                        + HexDecryptUtils.decrypt(new byte[]{}, 181) + fromType
                        + HexDecryptUtils.decrypt(new byte[]{}, 197) + key
                        + Base64DecryptUtils.decrypt(new byte[]{}, 14) + bolScene;
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 30), Msg);

                if (bolScene) {
                    if (HexDecryptUtils.decrypt(new byte[]{}, 178).equals(fC))
                        node.reportNow(key, node);
                    else
                        node.reportLater(key, node);

                    String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 232) + pkgName
                            + Base64DecryptUtils.decrypt(new byte[]{}, 137) + key;
                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 188), logMessage);

                    return true;
                }

                String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 61) + pkgName
                        + HexDecryptUtils.decrypt(new byte[]{}, 133) + key;
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 38), logMessage);
                return false;
            }
        }
        return true;
    }

    public final boolean handleTextMatch(NodeItem node, String key, HashMap<String, String> eventValue) {
        int fromType = node.getFromType();
        String appName = node.getAppName();
        if (5 == fromType) {
            String text;
            int matchType;
            String textValue = "";
            if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 174))) {
                matchType = 2;
                text = Base64DecryptUtils.decrypt(new byte[]{}, 94);

                textValue = key.replace(text, "");
            } else if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                matchType = 3;
                text = Base64DecryptUtils.decrypt(new byte[]{}, 58);

                textValue = key.replace(text, "");
            } else if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 136))) {
                matchType = 1;
                text = Base64DecryptUtils.decrypt(new byte[]{}, 179);

                textValue = key.replace(text, "");
            } else {
                matchType = 0;
            }

            if (!TextUtils.isEmpty(textValue)) {
                String pkgName = node.getPackageName();
                int type = node.getMatchType();
                String matchText = node.getMatchText();
                String Msg = Base64DecryptUtils.decrypt(new byte[]{}, 233) + textValue
                        + HexDecryptUtils.decrypt(new byte[]{}, 221) + matchText
                        + Base64DecryptUtils.decrypt(new byte[]{}, 56) + matchType
                        + HexDecryptUtils.decrypt(new byte[]{}, 94) + type;
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 253), Msg);

                if (matchType == type && textValue.equalsIgnoreCase(matchText)) {
                    String fC = node.getActivateMode();
                    boolean mty = passesType5Checks(node, key, eventValue);
                    String resultMsg = HexDecryptUtils.decrypt(new byte[]{}, 226) + mty;
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 141), resultMsg);
                    if (mty) {
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 188).equals(fC))
                            node.reportNow(appName, node);
                        else
                            node.reportLater(appName, node);
                        String Msg2 = HexDecryptUtils.decrypt(new byte[]{}, 155) + pkgName
                                + HexDecryptUtils.decrypt(new byte[]{}, 218) + appName
                                + HexDecryptUtils.decrypt(new byte[]{}, 57) + fC;
                        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 154), Msg2);
                        return true;
                    }
                    String Msg3 = HexDecryptUtils.decrypt(new byte[]{}, 148) + pkgName
                            + Base64DecryptUtils.decrypt(new byte[]{}, 67) + appName;
                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 51), Msg3);
                    return false;
                }
                return false;
            }
            String emptyMsg = HexDecryptUtils.decrypt(new byte[]{}, 30) + appName
                    + Base64DecryptUtils.decrypt(new byte[]{}, 174);
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 110), emptyMsg);
            return true;
        }
        String Msg = HexDecryptUtils.decrypt(new byte[]{}, 152) + appName
                + HexDecryptUtils.decrypt(new byte[]{}, 12);
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 85), Msg);
        return true;
    }

    public final boolean checkType4Task(NodeItem node, String eventName, HashMap<String, String> eventValue) {
        if (4 == node.getFromType()) {
            String eventkey = node.getEventName();
            String activityName = node.getAppName();
            String pkgName = node.getPackageName();
            String info;
            String logFlag;
            if (eventkey.equalsIgnoreCase(eventName)) {
                boolean mty = passesType4Checks(node, eventName, eventValue);
                String checkInfo = HexDecryptUtils.decrypt(new byte[]{}, 255) + pkgName
                        + HexDecryptUtils.decrypt(new byte[]{}, 11) + activityName
                        + HexDecryptUtils.decrypt(new byte[]{}, 96) + eventkey
                        + HexDecryptUtils.decrypt(new byte[]{}, 81) + mty;
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 78), checkInfo);
                if (mty) {

                    String _fC = node.getActivateMode();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 104).equals(_fC)) {
                        node.reportNow(activityName, node);
                    } else {
                        node.reportLater(activityName, node);
                    }

                    String doneInfo = HexDecryptUtils.decrypt(new byte[]{}, 116) + pkgName
                            + Base64DecryptUtils.decrypt(new byte[]{}, 74) + activityName;
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 93), doneInfo);
                    return true;
                }
                info = Base64DecryptUtils.decrypt(new byte[]{}, 0) + pkgName
                        + HexDecryptUtils.decrypt(new byte[]{}, 117) + activityName;
                logFlag = Base64DecryptUtils.decrypt(new byte[]{}, 11);
            } else {
                info = Base64DecryptUtils.decrypt(new byte[]{}, 209) + eventkey;
                logFlag = Base64DecryptUtils.decrypt(new byte[]{}, 65);
            }
            AdLogger.debug(logFlag, info);
            return false;
        }
        return true;
    }

    public final boolean passesType6Checks(NodeItem node, String eventName, HashMap<String, String> eventValue) {
        return matchesRequiredParam(node, eventName, eventValue) && checkCountThreshold(node, eventName, eventValue)
                && passesSampling(node, eventValue);
    }

    public final boolean passesType7Checks(NodeItem node, String eventName, HashMap<String, String> eventValue) {
        return matchesRequiredParam(node, eventName, eventValue) && checkCountThreshold(node, eventName, eventValue)
                && passesSampling(node, eventValue);
    }

    public final boolean passesType3Checks(NodeItem node, String eventName, HashMap<String, String> eventValue) {
        return matchesRequiredParam(node, eventName, eventValue) && checkCountThreshold(node, eventName, eventValue)
                && passesSampling(node, eventValue);
    }

    public final boolean passesType2Checks(NodeItem node, String eventName, HashMap<String, String> eventValue) {
        return matchesRequiredParam(node, eventName, eventValue) && passesSampling(node, eventValue);
    }

    public final boolean passesType4Checks(NodeItem node, String eventName, HashMap<String, String> eventValue) {
        return checkCountThreshold(node, eventName, eventValue) && passesSampling(node, eventValue);
    }

    public final boolean passesType5Checks(NodeItem node, String eventName, HashMap<String, String> eventValue) {
        return checkCountThreshold(node, eventName, eventValue) && passesSampling(node, eventValue);
    }

    public final boolean checkCountThreshold(NodeItem node, String eventName, HashMap<String, String> eventValue) {
        int needVideoCount = node.getNeedCount();
        if (needVideoCount == 0) {
            return true;
        }
        String pkgName = node.getPackageName();
        String key = node.getAppName();

        String prefix = HexDecryptUtils.decrypt(new byte[]{}, 148);
        String videoCountkey = prefix + pkgName + key;
        int reportVideoCount = incrementIntValue(videoCountkey, 0);

        String logFlag = HexDecryptUtils.decrypt(new byte[]{}, 203);

        String Msg = Base64DecryptUtils.decrypt(new byte[]{}, 210) + eventName
                + HexDecryptUtils.decrypt(new byte[]{}, 12) + key
                + Base64DecryptUtils.decrypt(new byte[]{}, 48) + reportVideoCount
                + HexDecryptUtils.decrypt(new byte[]{}, 144) + needVideoCount;
        AdLogger.debug(logFlag, Msg);

        if (reportVideoCount >= needVideoCount) return true;
        String logFlag2 = HexDecryptUtils.decrypt(new byte[]{}, 12);
        String msgFmt = Base64DecryptUtils.decrypt(new byte[]{}, 103) + eventName
                + HexDecryptUtils.decrypt(new byte[]{}, 185) + key
                + Base64DecryptUtils.decrypt(new byte[]{}, 218) + reportVideoCount
                + Base64DecryptUtils.decrypt(new byte[]{}, 3) + needVideoCount;
        AdLogger.debug(logFlag2, msgFmt);

        return false;
    }

    public final boolean isTargetEvent(String eventName, HashMap<String, String> eventValue) {
        if (eventValue != null) {
            String value = eventValue.get(HexDecryptUtils.decrypt(new byte[]{}, 231));
            if (!TextUtils.isEmpty(value)) {
                if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
                    if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 189))) {
                        return true;
                    }
                } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean allSlotsReady(TreeNode node) {
        boolean oK = true;
        boolean oK2 = true;

        for (NodeItem node2 : node.getItems()) {
            ConcurrentHashMap<String, NodeItem> afTask = node2.getAfterTasks();
            ConcurrentHashMap<String, NodeItem> afTaskUpload = node2.getAfterTaskUploads();

            if (afTask != null && afTaskUpload != null) {
                int size = afTask.size();
                int sizeUpdate = afTaskUpload.size();
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 45));
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 177));
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 218));

                String infoStr = node2.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 49)
                        + size + HexDecryptUtils.decrypt(new byte[]{}, 126) + sizeUpdate;
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 17), infoStr);

                // every item's after tasks must be reported, not only the last item's
                if (size > 0) {
                    if (size > sizeUpdate) {
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 207));
                        oK = false;
                    }
                }
            }

            ConcurrentHashMap<String, NodeItem> immediateTask = node2.getImmediateTasks();
            ConcurrentHashMap<String, NodeItem> immediateTaskUpload = node2.getImmediateTaskUploads();
            if (immediateTask != null && immediateTaskUpload != null) {
                int size2 = immediateTask.size();
                int immediateTaskUploadSize = immediateTaskUpload.size();
                String infoStr = node2.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 10) + size2
                        + HexDecryptUtils.decrypt(new byte[]{}, 8) + immediateTaskUploadSize;
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 222), infoStr);
                if (size2 > 0) {

                    if (immediateTaskUploadSize == 0) {
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 206));
                        oK2 = false;
                    }
                }
            }
        }
        String infoStr15 = node.getAppName() + Base64DecryptUtils.decrypt(new byte[]{}, 170) + oK
                + HexDecryptUtils.decrypt(new byte[]{}, 34) + oK2;
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 90), infoStr15);
        return oK && oK2;
    }

    public final void startTimer() {
        if (started)
            return;
        started = true;
        if (timer == null) {
            timer = new Timer();
            String logFlag = HexDecryptUtils.decrypt(new byte[]{}, 74);
            AdLogger.trace(logFlag, Base64DecryptUtils.decrypt(new byte[]{}, 66));
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    StatsReporter.this.onEvent(Base64DecryptUtils.decrypt(new byte[]{}, 178), null);
                }
            }, 5000L, 5000L);
        }
    }

    public final void accumulateUsage() {
        if (mLastTime > 0) {
            long interval = System.currentTimeMillis() / 1000 - mLastTime;
            if (interval > 0L) {
                mSessionDuration += interval;
                mTotalDuration += interval;
                KeyValueStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 230), mTotalDuration);
                if (isToday()) {
                    mDailyDuration += interval;
                    KeyValueStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 77), mDailyDuration);
                }
                if (wasUsedWithinDay()) {
                    mRecentDuration += interval;
                    KeyValueStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 240), mRecentDuration);
                }
            }
            mLastTime = System.currentTimeMillis() / 1000;
        }
    }

    public final void dispatchTask(NodeItem node, String msg, HashMap<String, String> msgParam) {
        int mode = node.getFromType();
        if (1 == mode) {
            boolean mtyType1 = false;
            accumulateUsage();
            int type = node.getNeedCount();
            int second = node.getDurationMode();
            String appName = node.getAppName();
            String fC = node.getActivateMode();

            boolean fold = passesSampling(node, msgParam);

            String conditionLog = Base64DecryptUtils.decrypt(new byte[]{}, 74) + appName
                    + Base64DecryptUtils.decrypt(new byte[]{}, 113) + fC
                    + Base64DecryptUtils.decrypt(new byte[]{}, 158) + second
                    + Base64DecryptUtils.decrypt(new byte[]{}, 151) + type;
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 58), conditionLog);

            String simi = HexDecryptUtils.decrypt(new byte[]{}, 176) + mTotalDuration
                    + HexDecryptUtils.decrypt(new byte[]{}, 186) + mDailyDuration
                    + Base64DecryptUtils.decrypt(new byte[]{}, 240) + mSessionDuration
                    + Base64DecryptUtils.decrypt(new byte[]{}, 144) + mRecentDuration
                    + HexDecryptUtils.decrypt(new byte[]{}, 88) + fold;
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 128), simi);

            if (second == 1 && mTotalDuration >= type && fold) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 96).equals(fC)) {
                    node.reportLater(appName, node);
                } else
                    node.reportNow(appName, node);
                mtyType1 = true;
            } else if (second == 2 && isToday() && mDailyDuration >= type && fold) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 120).equals(fC)) {
                    node.reportLater(appName, node);
                } else
                    node.reportNow(appName, node);
                mtyType1 = true;
            } else if (second == 3 && mSessionDuration >= type && fold) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 133).equals(fC)) {
                    node.reportLater(appName, node);
                } else
                    node.reportNow(appName, node);
                mtyType1 = true;
            } else if (second == 4 && mRecentDuration > type && fold) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 210).equals(fC)) {
                    node.reportLater(appName, node);
                } else
                    node.reportNow(appName, node);
                mtyType1 = true;
            }

            String resultLog = Base64DecryptUtils.decrypt(new byte[]{}, 196) + mtyType1;
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 108), resultLog);
        }
    }

    public final boolean checkTaskCondition(int type, NodeItem item, HashMap<String, String> eventValue) {
        int value = Integer.parseInt(eventValue.get(Base64DecryptUtils.decrypt(new byte[]{}, 74)));
        int packageVisitTime = incrementIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 133)
                + item.getPackageName(), 0);
        String key;
        switch (type) {
            case 1:
                key = HexDecryptUtils.decrypt(new byte[]{}, 140) + item.getPackageName() + item.getAppName();
                if (value >= item.getThreshold()) {
                    if (incrementIntValue(key, 0) >= item.getNeedCount()) {
                        return true;
                    }
                } else {
                    setIntValue(key, -1);
                }
                break;
            case 2:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 252) + item.getPackageName() + item.getAppName();
                if (value >= item.getThreshold() && incrementIntValue(key, 0) >= item.getNeedCount()) {
                    return true;
                }
                break;
            case 3:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 215) + item.getCheckMode() + item.getAppName();
                if (packageVisitTime <= item.getNeedCount()
                        && addIntValue(key, value, 0) * 1.0F / item.getNeedCount() >= item.getThreshold()) {
                    return true;
                }
                break;
            case 4:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 2) + item.getCheckMode() + item.getAppName();
                if (addIntValue(key, value, 0) >= item.getThreshold()) {
                    return true;
                }
                break;
        }
        return false;
    }

    public final boolean wasUsedWithinDay() {
        long lastTime = KeyValueStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 200), 0L);
        long interval = System.currentTimeMillis() - lastTime;
        return interval > 0 && interval <= 86400000L;
    }

    public final void recordInstallTime(String eventName, HashMap<String, String> eventValue) {
        if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 22))
                && eventValue != null) {
            String sInstalled = eventValue.get(HexDecryptUtils.decrypt(new byte[]{}, 33));
            if (!TextUtils.isEmpty(sInstalled)) {
                int dInstalled = Integer.parseInt(sInstalled);
                long lInstalled = addLongValue(Base64DecryptUtils.decrypt(new byte[]{}, 212), dInstalled, 0);
                String Msg = Base64DecryptUtils.decrypt(new byte[]{}, 153) + lInstalled;
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 176), Msg);
            } else {
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 240),
                        Base64DecryptUtils.decrypt(new byte[]{}, 202));
            }
        }
    }

    public final int detectNetworkType(HashMap<String, String> eventValue) {
        String status = eventValue.get(HexDecryptUtils.decrypt(new byte[]{}, 123)).toLowerCase();
        int sceneStatus = 6;
        if (status.contains(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
            sceneStatus = 2;
        } else if (status.contains(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
            sceneStatus = 3;
        } else if (status.contains(Base64DecryptUtils.decrypt(new byte[]{}, 175))) {
            sceneStatus = 4;
        } else if (status.contains(Base64DecryptUtils.decrypt(new byte[]{}, 53))
                && !status.contains(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
            sceneStatus = 1;
        } else if (status.contains(Base64DecryptUtils.decrypt(new byte[]{}, 71))
                || status.contains(HexDecryptUtils.decrypt(new byte[]{}, 169))) {
            sceneStatus = 5;
        } else if (!status.contains(HexDecryptUtils.decrypt(new byte[]{}, 61))
                && !status.contains(HexDecryptUtils.decrypt(new byte[]{}, 185))) {
            sceneStatus = -1;
        }
        if (sceneStatus == -1) {
            String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 131) + status;
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 110), logMessage);
        }
        return sceneStatus;
    }

    public final boolean matchesRequiredParam(NodeItem node, String key, HashMap<String, String> param) {
        String appNames = node.getAppName();
        String videoIdParam = param.get(Base64DecryptUtils.decrypt(new byte[]{}, 131));
        String requiredParam = node.getRequiredParam();
        if (!TextUtils.isEmpty(videoIdParam) &&
                !requiredParam.equals(HexDecryptUtils.decrypt(new byte[]{}, 111))
                && !TextUtils.isEmpty(requiredParam)) {
            String Msg6 = Base64DecryptUtils.decrypt(new byte[]{}, 7) + key
                    + HexDecryptUtils.decrypt(new byte[]{}, 255) + appNames
                    + Base64DecryptUtils.decrypt(new byte[]{}, 68) + requiredParam
                    + Base64DecryptUtils.decrypt(new byte[]{}, 83) + videoIdParam;
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 84), Msg6);

            if (videoIdParam.equals(requiredParam)) {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 71));
                return true;
            }

            String Msg4 = Base64DecryptUtils.decrypt(new byte[]{}, 211) + appNames;
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 134), Msg4);
            return false;
        }
        return true;
    }

    public boolean passesSampling(NodeItem n, HashMap<String, String> eventValue) {
        int progress = n.getSampleRate();
        if (progress <= 0
                || progress >= 100) {
            progress = 100;
        }
        double randomVal = Math.random() * 100.0;
        int limitType = n.getLimitType();
        String keyAppNn = n.getAppName();
        String slotTag = n.getPackageName();
        String keyNn = HexDecryptUtils.decrypt(new byte[]{}, 227) + slotTag + keyAppNn;
        recordFirstTime(keyNn, limitType);
        String timeKey = Base64DecryptUtils.decrypt(new byte[]{}, 205) + slotTag + keyAppNn;
        boolean passed = false;
        int d5 = KeyValueStore.getInt(timeKey, 0);
        boolean mean = isToday();
        boolean ttimes2 = isWithinLastDay(keyNn);
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 82) + keyAppNn
                + Base64DecryptUtils.decrypt(new byte[]{}, 145) + progress
                + HexDecryptUtils.decrypt(new byte[]{}, 237) + randomVal
                + Base64DecryptUtils.decrypt(new byte[]{}, 140) + limitType
                + Base64DecryptUtils.decrypt(new byte[]{}, 101) + d5
                + Base64DecryptUtils.decrypt(new byte[]{}, 6) + mean
                + Base64DecryptUtils.decrypt(new byte[]{}, 167) + ttimes2;
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 133), logMessage);
        if (1 == limitType && randomVal <= progress && mean && d5 == 0
                || 2 == limitType && randomVal <= progress && d5 == 0
                || 3 == limitType && randomVal <= progress && mean
                || 4 == limitType && randomVal <= progress
                || 5 == limitType && randomVal <= progress && ttimes2 && d5 == 0
                || 6 == limitType && randomVal <= progress && ttimes2) {
            passed = true;
        }
        String Msg2 = Base64DecryptUtils.decrypt(new byte[]{}, 95) + keyAppNn
                + Base64DecryptUtils.decrypt(new byte[]{}, 92) + passed;
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 69), Msg2);
        return passed;
    }

    public final String buildRequestUrl(String event) {
        try {
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 76), DeviceInfo.getDeviceKey());
            jsonInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), DeviceInfo.getAppId());
            jsonInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 11), DeviceInfo.getChannelId());
            jsonInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 165), DeviceInfo.getVersionName());
            jsonInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 217), DeviceInfo.getVersionCode());
            jsonInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 242),
                    HexDecryptUtils.decrypt(new byte[]{}, 181));
            jsonInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), event);
            return DeviceInfo.readCachedValue(Base64DecryptUtils.decrypt(new byte[]{}, 225),
                    HexDecryptUtils.decrypt(new byte[]{}, 4))
                    + CryptoUtils.encodeBase64(jsonInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void handleConfigResult(boolean isInit, TreeNode node) {
        int initType = AnalyticsManager.getInstance().getActiveFlag();
        if (initType != 0) {
            String rs = Base64DecryptUtils.decrypt(new byte[]{}, 233) + initType
                    + Base64DecryptUtils.decrypt(new byte[]{}, 242);
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 63), rs);
            return;
        }
        if (isInit) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 26) + isInit;
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 140), msg);
            if (listener != null) {
                KeyValueStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 222), true);
                listener.onText(Base64DecryptUtils.decrypt(new byte[]{}, 147));
            }
            if (stateListener != null) {
                stateListener.onComplete();
            }
            return;
        }
        if (node == null)
            return;
        List<NodeItem> cfgItemList = node.getItems();

        if (listener != null) {
            String appname = node.getAppName();
            String rs = HexDecryptUtils.decrypt(new byte[]{}, 215) + appname;
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 18), rs);
            listener.onText(appname);
            if (Base64DecryptUtils.decrypt(new byte[]{}, 39).equals(appname)) {
                if (stateListener != null) {
                    stateListener.onComplete();
                }
            }
        }

        reportItem(node);

        for (NodeItem nodeCfg : cfgItemList) {
            ConcurrentHashMap<String, NodeItem> afterTaskMap = nodeCfg.getAfterTaskUploads();
            if (afterTaskMap != null && afterTaskMap.size() > 0) {
                for (String activityName : ((AbstractMap<String, NodeItem>) afterTaskMap).keySet()) {
                    NodeItem tp = afterTaskMap.get(activityName);
                    String appName = tp.getPackageName();
                    String tag = tp.getAppName();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 243).equals(appName)) {
                        KeyValueStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 147), true);
                    }

                    String key = Base64DecryptUtils.decrypt(new byte[]{}, 244) + appName + tag;
                    setIntValue(key, 0);
                    nodeCfg.finishAfterTask(activityName);

                    String activityKey = HexDecryptUtils.decrypt(new byte[]{}, 39) + appName + tag;
                    if (1 == nodeCfg.getLimitType()
                            || 2 == nodeCfg.getLimitType()
                            || 5 == nodeCfg.getLimitType())
                        KeyValueStore.putInt(activityKey, 1);
                }
            }
            ConcurrentHashMap<String, NodeItem> afterTaskLimit = nodeCfg.getImmediateTaskUploads();
            if (afterTaskLimit != null && afterTaskLimit.size() > 0) {
                for (String activityName : ((AbstractMap<String, NodeItem>) afterTaskLimit).keySet()) {
                    NodeItem tp = afterTaskLimit.get(activityName);
                    String appName = tp.getPackageName();
                    String tag = tp.getAppName();
                    if (HexDecryptUtils.decrypt(new byte[]{}, 35).equals(appName)) {
                        KeyValueStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 95), true);
                    }

                    String key = Base64DecryptUtils.decrypt(new byte[]{}, 255) + appName + tag;
                    setIntValue(key, 0);
                    nodeCfg.finishImmediateTask(activityName);

                    String activityKey = Base64DecryptUtils.decrypt(new byte[]{}, 128) + appName + tag;
                    if (1 == nodeCfg.getLimitType()
                            || 2 == nodeCfg.getLimitType()
                            || 5 == nodeCfg.getLimitType())
                        KeyValueStore.putInt(activityKey, 1);
                }
            }
        }
    }
}
