/*
 * Forwards analytics calls from the app to a list of AnalyticsPlugin instances and mirrors some of
 * them to KeyBehaviorTracker. The list is filled only when applicationAttachBaseContext runs
 * loadPlugins, which reads config entries, parses each as XML and instantiates the class named by
 * its first matching element. Until then every forwarding method reaches no plugin. init runs once
 * per instance: it initializes the plugins, then sends a startup event, plus a one-off event on
 * first run. Level, player-level and plain event calls also go through sendKeyBehavior, which
 * probes KeyBehaviorTracker once and caches the result in sdkState.
 */
package com.telberix.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;

import sdk.analytics.behavior.KeyBehaviorTracker;
import sdk.analytics.common.base.core.AnalyticsBase;
import app.util.AppUsageTimer;
import sdk.analytics.common.base.util.ConfigReader;
import app.util.KeyValueStore;
import sdk.analytics.common.config.core.KeyResolver;
import sdk.analytics.plugin.AnalyticsPlugin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AnalyticsDispatcher extends AnalyticsBase {

    /**
     * Filled only by loadPlugin, in config-entry order, and never cleared. A second
     * applicationAttachBaseContext call appends a second set of instances, because the duplicate
     * check covers only the names gathered in one loadPlugins call.
     */
    private final List<AnalyticsPlugin> plugins = new ArrayList<>();
    /**
     * Set on the first init call and never reset, so every later init call returns at once.
     */
    private boolean initialized = false;

    // Reads plugin class names from the XML config entries and loads each plugin once
    private void loadPlugins(Context context) {
        // Names are kept in first-seen order without repeats. Two config entries naming the same
        // class produce one instance.
        List<String> pluginNames = new ArrayList<>();
        try {
            // The key given to ConfigReader.loadEntries is built at run time by
            // HexDecryptUtils.decrypt and then passed through KeyResolver.shared().process. Each
            // returned string is treated as a whole XML document.
            List<String> files = ConfigReader
                    .loadEntries(context, KeyResolver.shared().process(HexDecryptUtils.decrypt(new byte[]{
                            (byte) 0xf9, (byte) 0xc7, 0x3, 0x29, 0x14, 0x15, 0x79, (byte) 0x94, 0x58, (byte) 0xf1, (byte) 0x94, 0x71, 0x25, 0x1a, 0x3e, 0x30, 0x16, (byte) 0x83, (byte) 0xd2, (byte) 0xba, (byte) 0xf0, 0x66, 0x50,
                            0x49, 0x20, (byte) 0xe5, (byte) 0xac, 0x1e, 0x6a, (byte) 0x98, 0x1d, (byte) 0xf1, 0x47, (byte) 0x9c, 0x2c, 0x53, (byte) 0xd7, 0x58, 0x13, (byte) 0xb0, (byte) 0xed, (byte) 0xd7, 0x13, 0x22, (byte) 0xdc, (byte) 0xee, (byte) 0xb5, (byte) 0xcf, 0x2e, (byte) 0xf8, (byte) 0xd5, (byte) 0xc2, 0x27, (byte) 0xce, (byte) 0xf5,
                            (byte) 0xc2, 0x58, 0x39, (byte) 0xf6, (byte) 0xcd, 0x6c, 0x39, 0x6f, (byte) 0xd3, 0x56, (byte) 0x82, (byte) 0xd8, 0x0, 0x43, 0x32, 0x17, (byte) 0x84, (byte) 0xfd, (byte) 0xf6, 0x4d, 0x68, (byte) 0xc4, (byte) 0x8e, (byte) 0x99, 0x7d, 0x4e, 0x26, (byte) 0xde, (byte) 0xb5, 0x57, 0x50, 0x6a, 0x76, 0x5f, 0x2c, 0x53, (byte) 0xa6, (byte) 0xc0, 0x67, 0x3e, 0x7d, 0x6c}, 0xe3)));
            // With no entries, no plugin is loaded, and the dispatcher then only reaches
            // KeyBehaviorTracker.
            if (files == null || files.size() == 0) {
                return;
            }
            for (String xml : files) {
                // A fresh factory and builder are made for each entry, so nothing parsed from one
                // document carries into the next.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset, so the parser sees the XML text in
                // that encoding.
                Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
                Element root = doc.getDocumentElement();
                if (root != null) {
                    // getElementsByTagName searches every descendant of the root, not only its
                    // direct children.
                    NodeList Elements = root.getElementsByTagName(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{
                            0x61, 0x4c, 0x45, (byte) 0xe3, (byte) 0x8d, (byte) 0xc9, 0x36, (byte) 0xa8, 0x31, 0x5, 0x34, (byte) 0xe2, 0x46, (byte) 0xe4, (byte) 0xc6, 0x14, 0x23, 0x73, 0x2b, 0x68, 0x78, 0x0, 0x77, (byte) 0xc0, (byte) 0x8e,
                            (byte) 0xc6, 0x1c, 0x7, (byte) 0x83, (byte) 0xee, (byte) 0xe5, (byte) 0x96, 0x31, 0x46, (byte) 0xd3, 0x2d, (byte) 0xbc, (byte) 0xea, (byte) 0xd7, (byte) 0x83, 0x7f, 0x4f, (byte) 0xf2, (byte) 0x97, 0x59, 0x67, (byte) 0xdb, (byte) 0xcc, 0x76, 0x68, 0x35, (byte) 0xb0, 0x55, (byte) 0xd5,
                            0x21, 0x3c, 0x70, (byte) 0xdc, 0x71, (byte) 0xec, 0x78, 0x17, 0x7c, 0x5c, (byte) 0xbf, 0x22, (byte) 0xdb, 0x7, 0x43, 0x2c, (byte) 0xce, 0x31, (byte) 0x8d, (byte) 0x8d, (byte) 0xca, (byte) 0xdc, 0x42, (byte) 0xa9, (byte) 0xe0,
                            (byte) 0xa4}, 0xa4));
                    // Only the first matching element per document is used. item(0) returns null
                    // when there is no match, and the null check then skips that document.
                    Element Element = (Element) Elements.item(0);
                    if (Element != null && !pluginNames.contains(Element.getTextContent())) {
                        pluginNames.add(Element.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // A parse or read failure on one entry ends the whole loop, so later entries are
            // skipped. Names gathered before the failure are still loaded below.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Loading sits outside the try, so it runs whether parsing finished or stopped early.
        for (String pluginName : pluginNames) {
            loadPlugin(pluginName, context);
        }
    }

    /**
     * Resolves the name with this class's own class loader. A class that is not an AnalyticsPlugin
     * is skipped. Any exception, such as a missing class or no usable no-argument constructor for
     * newInstance, is swallowed and leaves the list unchanged.
     */
    private void loadPlugin(String pluginName, Context context) {
        if (pluginName == null) {
            return;
        }
        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class<?> superClass = AnalyticsPlugin.class;
            Class<?> pluginClass = classLoader.loadClass(pluginName);
            if (superClass.isAssignableFrom(pluginClass)) {
                AnalyticsPlugin temp = (AnalyticsPlugin) pluginClass.newInstance();
                plugins.add(temp);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the instance AnalyticsBase keeps for this class, cast to the dispatcher type.
     */
    public static AnalyticsDispatcher getInstance() {
        return (AnalyticsDispatcher) AnalyticsBase.getInstance(AnalyticsDispatcher.class);
    }

    /**
     * 关卡开始
     */
    public void startLevel(String levelName) {
        // Plugins are told first; the tracker then gets a fixed prefix joined to levelName. A null
        // levelName becomes the text "null" through string concatenation.
        for (AnalyticsPlugin plugin : plugins) {
            plugin.startLevel(levelName);
        }

        sendKeyBehavior(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{0xd, 0x39, (byte) 0x9d, 0x31, 0x47, (byte) 0x98, 0x4a, (byte) 0xc5}, 0x70) + levelName, null);
    }

    /**
     * 关卡完成
     */
    public void finishLevel(String levelName, String reason) {
        // Same order as startLevel. reason goes to the plugins only; the tracker key is a
        // different fixed prefix plus levelName.
        for (AnalyticsPlugin plugin : plugins) {
            plugin.finishLevel(levelName, reason);
        }

        sendKeyBehavior(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{0x4d, (byte) 0x99, (byte) 0xb0, 0x5c, 0x1b, (byte) 0x9c, 0x48, (byte) 0xa8}, 0xec) + levelName, null);
    }

    /**
     * 关卡失败
     */
    public void failLevel(String levelName, String reason) {
        // As finishLevel, with its own prefix for the tracker key.
        for (AnalyticsPlugin plugin : plugins) {
            plugin.failLevel(levelName, reason);
        }

        sendKeyBehavior(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{0x61, (byte) 0xe7, 0x4f, (byte) 0xf5, (byte) 0xf1, (byte) 0xb6, 0x7c, (byte) 0xd2}, 0xef) + levelName, null);
    }

    /**
     * 自动累计时长
     */
    public void event(Context context, String eventName) {
        // TextUtils.isEmpty guards against a null name. Only names starting with the fixed prefix
        // take the duration branch; all others are forwarded as they are.
        if (!TextUtils.isEmpty(eventName) && eventName.startsWith(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{(byte) 0xca, (byte) 0xca, (byte) 0xf6, 0x51, 0x1c, 0x4b,
                (byte) 0xeb, 0x70, 0x19}, 0x33))) {
            HashMap<String, String> param = new HashMap<>();
            // Seconds of the current session as reported by AppUsageTimer.
            int duration = AppUsageTimer.sharedInstance().getSessionSeconds();
            // Above 40, the value is capped: "40" goes under one key and a fixed value under
            // another. Otherwise the real count goes under the key built in the else branch. For
            // example, 55 seconds stores "40" plus the fixed value, while 25 seconds stores "25".
            if (duration > 40) {
                param.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{0x51, (byte) 0xb6, 0x33, 0x7c, (byte) 0xcb, (byte) 0xb6, 0x70, (byte) 0x9b, (byte) 0xb6, (byte) 0xcd, 0x2e, (byte) 0x8f, 0x22, 0x53, (byte) 0xb2, (byte) 0xf3},
                        0xae), "" + 40);
                param.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{0x28, (byte) 0x9c, (byte) 0xe3, 0x16, (byte) 0x82, 0x35, 0x3, 0x7f}, 0x73),
                        com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{(byte) 0x5e, 0x43, (byte) 0xf2, 0x64, (byte) 0xb0, 0x5c, (byte) 0xe6, 0x7b}, 0xeb));
            } else {
                param.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{0x1a, (byte) 0x8e, (byte) 0xf, 0x74, 0x7e, (byte) 0xdf, (byte) 0xce, (byte) 0xb3, 0x6c, 0x22, (byte) 0xe7, 0x3c, 0x13, (byte) 0xaf, (byte) 0x5c},
                        0xa4), "" + duration);
            }
            // The uncapped count is always added under its own key, so 55 seconds still records
            // "55" here next to the capped "40".
            param.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{0x2b, 0x5c, (byte) 0xb9, 0x14, (byte) 0xab, 0x62, (byte) 0xa8, (byte) 0xae, (byte) 0xda, 0x45, (byte) 0xd8, (byte) 0x91}, 0xfb), "" + duration);

            // Sends the event through the HashMap overload, so plugins receive the three-argument
            // event for these names, not the two-argument one.
            event(context, eventName, param);
        } else {
            for (AnalyticsPlugin plugin : plugins) {
                plugin.event(context, eventName);
            }

            sendKeyBehavior(eventName, (HashMap<String, String>) null);
        }
    }

    @Override
    public void event(Context context, String eventName, String logoutTime) {
        // A null logoutTime falls back to the plain two-argument path. Otherwise the tracker gets
        // a one-entry map whose key is the event name and whose value is logoutTime.
        if (logoutTime == null) {
            this.event(context, eventName);
            return;
        }
        for (AnalyticsPlugin plugin : plugins) {
            plugin.event(context, eventName, logoutTime);
        }
        HashMap<String, String> params = new HashMap<>(1);
        params.put(eventName, logoutTime);
        sendKeyBehavior(eventName, params);
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> param) {
        try {
            //任何原始HashMap可能在传参过程中被修改影响计数真实性，做一次数据拷贝
            HashMap<String, String> copy = new HashMap<String, String>(param);
            for (AnalyticsPlugin plugin : plugins) {
                // Each plugin and the tracker get their own copy, so a receiver that changes its
                // map cannot affect the others. A plugin that throws stops the loop, and the
                // plugins after it and the tracker are skipped.
                plugin.event(context, eventName, new HashMap<String, String>(copy));
            }

            sendKeyBehavior(eventName, new HashMap<String, String>(copy));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void eventValue(Context context, String eventName, HashMap<String, String> param, int val) {
        // The caller's map is passed as it is, with no copy, and the tracker is not told.
        for (AnalyticsPlugin plugin : plugins) {
            plugin.eventValue(context, eventName, param, val);
        }
    }

    /**
     * This method and the purchase, bonus, profile and page methods below forward to the plugins
     * only and send nothing to the tracker.
     */
    public void setAccountId(String accountId) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.setAccountId(accountId);
        }
    }

    public void use(String itemName, int amount, double money) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.use(itemName, amount, money);
        }
    }

    public void buy(String itemName, int itemNumber, double priceInVirtualCurrency) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.buy(itemName, itemNumber, priceInVirtualCurrency);
        }
    }

    public void bonus(double virtualCoin, int source) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.bonus(virtualCoin, source);
        }
    }

    public void bonus(String itemName, int itemNumber, double priceInVirtualCurrency, int source) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.bonus(itemName, itemNumber, priceInVirtualCurrency, source);
        }
    }


    public void pay(double cash, double virtualCoin, int source) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.pay(cash, virtualCoin, source);
        }
    }

    public void pay(double cash, String itemName, int itemAmount, double virtualCoin, int source) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.pay(cash, itemName, itemAmount, virtualCoin, source);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.setPlayerLevel(level);
        }

        // The tracker key is a fixed prefix followed by the level number in decimal, such as the
        // prefix plus "12" for level 12.
        sendKeyBehavior(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{0x44, (byte) 0xcd, 0x1d, 0x7f, 0x2b, (byte) 0xe1, 0x7c, 0x55}, 0xfa) + level, null);
    }

    public void profileSignIn(String provider, String uid) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.profileSignIn(provider, uid);
        }
    }

    public void profileSignIn(String uid) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.profileSignIn(uid);
        }
    }

    public void profileSignOff() {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.profileSignOff();
        }
    }

    /**
     * 用于统计页面名称。 在页面入口处调用 。
     */
    public void onPageStart(String pageName) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.onPageStart(pageName);
        }
    }

    /**
     * 用于统计页面名称。 在页面出口处调用 。
     */
    public void onPageEnd(String pageName) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.onPageEnd(pageName);
        }
    }

    @Override
    public void init(final Context context) {
        // The flag is set before any work, so even if a plugin's init throws, a later call does
        // not retry.
        if (!initialized) {
            initialized = true;
        } else {
            return;
        }
        // If init runs before applicationAttachBaseContext, the list is still empty here. The flag
        // then blocks the later call that would have reached the loaded plugins.
        for (AnalyticsPlugin plugin : plugins) {
            plugin.init(context);
        }

        // The stored int defaults to 0 when absent. The first-run branch writes 1 through
        // KeyValueStore.putInt before sending its one-off event.
        if (KeyValueStore.getInt    (com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{0x47, 0x39, 0xf, (byte) 0xac, 0x7f, 0x34, 0x34, (byte) 0x8b}, 0x38), 0x00) == 0x00) {
            KeyValueStore.putInt(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{0x13, (byte) 0xe5, (byte) 0xe7, (byte) 0xd6, (byte) 0xf7, (byte) 0xf4, (byte) 0xb0, (byte) 0xb6}, 0x99), 0x1);

            event(context, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{0x30, 0x64, (byte) 0xa5, 0x43, 0x63, (byte) 0x90, (byte) 0xcf, 0x30, (byte) 0xc9, 0x1a, (byte) 0xea, 0x43, 0x4, (byte) 0xa7, (byte) 0xfc, 0x77}, 0x61));
        }
        // Sent on every first init call of an instance, after any first-run event.
        event(context, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{(byte) 0xea, 0x39, (byte) 0x8c, 0x6f, 0x50, (byte) 0xdb, (byte) 0x87, (byte) 0xde, 0x1f, 0x67, (byte) 0x92, 0x5, (byte) 0xb0, 0x1e, (byte) 0xf1, 0x16}, 0x71));
    }

    @Override
    public void setOpenGLContext(GL10 pGL) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.setOpenGLContext(pGL);
        }
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventList) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.setFirstLaunchEvent(context, eventList);
        }
    }


    /**
     * -1 means the tracker has not been probed yet, 0 means the probe threw, and 1 means it is
     * available. Only the first sendKeyBehavior call probes.
     */
    private int sdkState = -1;

    public void sendKeyBehavior(String key, HashMap<String, String> additionData) {
        if (sdkState == -1) {
            // Set to 0 before the probe, so a throwing getInstance leaves the state at 0 and the
            // probe is never repeated. All later keys are then dropped.
            sdkState = 0;
            try {
                KeyBehaviorTracker.getInstance();
                sdkState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (sdkState == 1) {
            // additionData may be null here; the level and plain-event paths pass null.
            KeyBehaviorTracker.getInstance().keyBehaviorEvent(key, additionData);
        }
    }


    @Override
    //处理设备相关信息
    public void limitedEvent(Context context, String eventName, HashMap<String, String> params) {
        // A non-null map is filled in place, so the caller sees the added device entries
        // afterward.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // The SSID is stored as returned. The other readings become strings through "" +
        // concatenation, so numeric values arrive as decimal text.
        String wifiSsid = DeviceInfo.getWifiSsid();
        params.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{(byte) 0xba, (byte) 0xf6, 0x39, 0x38, 0x44, (byte) 0xee, (byte) 0xe5, (byte) 0xa8, (byte) 0xfa, 0x46, (byte) 0xc9}, 0x46), wifiSsid);
        params.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{0x15, 0x68, (byte) 0xf, (byte) 0xf1, 0x60, 0x71, (byte) 0x8b, (byte) 0xae, (byte) 0xa3, 0x24, 0x72}, 0xca), "" + DeviceInfo.getMusicVolume());
        params.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{(byte) 0xba, 0x5b, (byte) 0xe1, 0x58, (byte) 0xc3, (byte) 0x87, 0x6b, 0x34, (byte) 0x9c, (byte) 0xfd, (byte) 0x94, 0x59, 0x36, (byte) 0xdb, (byte) 0x8c, (byte) 0xe5, (byte) 0xe9, 0x25, 0x17, (byte) 0x9a, 0x34, (byte) 0x83, 0x52, (byte) 0xfb},
                0x7b), "" + DeviceInfo.getChargingPlugType());
        params.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{0x6e, (byte) 0xe0, (byte) 0xda, 0x55, 0x19, 0x66, (byte) 0xfd, (byte) 0xf7, 0x56, 0x54, 0x32, (byte) 0xaf, 0x6f, (byte) 0xe8, (byte) 0xfe, (byte) 0xbf, 0x2f, (byte) 0xb5, (byte) 0xb8, 0x6f,
                        (byte) 0xa8, (byte) 0xba, (byte) 0xe0, (byte) 0xf4, 0x29, 0x2f, (byte) 0xd4, (byte) 0x97, (byte) 0xfb}, 0xe9),
                "" + DeviceInfo.getBatteryStatus());
        // Every plugin gets the same map object, and the tracker is not told.
        for (AnalyticsPlugin plugin : plugins) {
            plugin.event(context, eventName, params);
        }
    }

    @Override
    public void trackCustomParameter(String key) {
        // Forwards the key to every plugin; nothing else is done with it.
        for (AnalyticsPlugin plugin : plugins) {
            plugin.trackCustomParameter(key);
        }

    }

    @Override
    public void trackCommonParameter(Map<String, Object> map) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.trackCommonParameter(map);
        }
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        // The only place plugins are loaded, and it runs before the loop, so plugins found here
        // receive this same callback. The application is passed as the context for reading config.
        loadPlugins(application);

        for (AnalyticsPlugin plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Reaches only plugins already loaded during applicationAttachBaseContext.
        for (AnalyticsPlugin plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsPlugin plugin : plugins) {
            // The activity callbacks map one-to-one onto the plugin methods onActivityResult,
            // onPause, onCreate, onDestroy and onResume.
            plugin.onActivityResult(activity, requestCode,resultCode,data);
        }
    }

    @Override
    public void activityOnPause(Activity activity) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    @Override
    public void activityOnCreate(Activity activity) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    @Override
    public void activityOnResume(Activity activity) {
        for (AnalyticsPlugin plugin : plugins) {
            plugin.onResume(activity);
        }
    }
}
