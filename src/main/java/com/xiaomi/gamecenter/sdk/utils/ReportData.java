/*
 * Static front end for analytics reporting through DataSDK. init builds an HBean from device, ROM,
 * locale, time zone and version data and hands it to DataSDK.initDataSDK. startEvent renews the
 * trace id and the page queue and re-reads the cached header. The many create overloads fill
 * missing arguments with null and funnel into four posting points: createAntiData, plus the
 * eight-argument createBackData, createClickData and createViewData. Each posting point hands a
 * task to one background HandlerThread, so the task runs there and not on the caller's thread.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String appId;
    static EventBean eb;
    private static String fuid;
    private static String gameVersion;
    /**
     * Taken from DataSDK.getHeader in startEvent and written by initHeader, so it stays null until
     * startEvent has run.
     */
    static HBean header;
    private static Handler mHandler;
    static PageBean pb;
    /**
     * Replaced with an empty queue by each startEvent call.
     */
    static ConcurrentLinkedQueue<PageBean> plb;
    /**
     * Defaults to 2; startEvent(int) overwrites it, and init and initHeader copy the current value
     * into the header beans.
     */
    private static int sdkType = 2;
    /**
     * Besides tagging log lines, this string also names the background thread.
     */
    final static String TAG = Logger.DEF_TAG + Base64DecryptUtils.decrypt(new byte[]{}, 33);
    private static HandlerThread sThread = new HandlerThread(TAG);
    private static String sdkJarVersion;
    static PageBean lastPb;

    static {
        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not alive and otherwise waits until the looper exists.
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * Holds the class lock while posting; the duration is boxed only because the proxy takes an
     * Object array, and Long.TYPE records the primitive signature.
     */
    public static void createAntiData(String reason, String trackId, long duration) {
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{reason, trackId, new Long(duration)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mHandler.post(new AntiDataTask(duration, reason, trackId));
        }
    }

    public static void createBackData(String elementName) {
        if (PatchProxy.proxy(new Object[]{elementName}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the seven-argument overload, so elementName becomes the eight-argument
        // pageName and every other field is null.
        createBackData(elementName, null, null, null, null, null, null);
    }

    public static void createBackData(String elementName, String elementId) {
        if (PatchProxy.proxy(new Object[]{elementName, elementId}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Trace: ("a", "b") becomes ("a", null, "b", null, null, null, null) and then pageName
        // "a", pageId null, eventName "b" in the eight-argument overload.
        createBackData(elementName, null, elementId, null, null, null, null);
    }

    public static void createBackData(String pageId, String eventId, String callId, String source, String phone, String cpBackTag, String cpBackVaule) {
        if (PatchProxy.proxy(new Object[]{pageId, eventId, callId, source, phone, cpBackTag, cpBackVaule}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Arguments pass on by position, not by name: pageId lands in pageName, eventId in pageId,
        // callId in eventName, and so on, with itemBeans set to null.
        createBackData(pageId, eventId, callId, source, phone, cpBackTag, cpBackVaule, null);
    }

    public static void createBackData(String pageName, String pageId, String eventName, String eventId, String clickableId, String clickableName, String showType, List<ItemBean> itemBeans) {
        if (PatchProxy.proxy(new Object[]{pageName, pageId, eventName, eventId, clickableId, clickableName, showType, itemBeans}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting only queues the task; its work runs later on sThread, after any earlier posted
        // tasks.
        mHandler.post(new BackDataTask(pageName, pageId, eventName, eventId, clickableId, clickableName, showType, itemBeans));
    }

    public static void createClickData(String elementName, String elementId) {
        if (PatchProxy.proxy(new Object[]{elementName, elementId}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Trace: elementName becomes pageName, elementId becomes eventName, and pageId and the
        // remaining fields are null.
        createClickData(elementName, null, elementId, null, null, null, null);
    }

    public static void createClickData(String pageName, String pageId, String eventId) {
        if (PatchProxy.proxy(new Object[]{pageName, pageId, eventId}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // eventId ends up in the eight-argument eventName slot, while pageName and pageId keep
        // their places.
        createClickData(pageName, pageId, eventId, null, null, null, null);
    }

    public static void createClickData(String pageName, String pageId, String eventName, String eventId) {
        if (PatchProxy.proxy(new Object[]{pageName, pageId, eventName, eventId}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(pageName, pageId, eventName, eventId, null, null, null);
    }

    public static void createClickData(String elementName, String elementId, String callId, String source, String phone, String cpBackTag, String cpBackValue) {
        if (PatchProxy.proxy(new Object[]{elementName, elementId, callId, source, phone, cpBackTag, cpBackValue}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards by position with itemBeans set to null; callId lands in the eight-argument
        // eventName slot.
        createClickData(elementName, elementId, callId, source, phone, cpBackTag, cpBackValue, null);
    }

    public static void createClickData(String pageName, String pageId, String eventName, String eventId, String clickableId, String clickableName, String showType, List<ItemBean> itemBeans) {
        if (PatchProxy.proxy(new Object[]{pageName, pageId, eventName, eventId, clickableId, clickableName, showType, itemBeans}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new ClickDataTask(pageName, pageId, eventName, eventId, clickableId, clickableName, showType, itemBeans));
    }

    public static void createClickData(String elementName, String elementId, List<ItemBean> itemBeans) {
        if (PatchProxy.proxy(new Object[]{elementName, elementId, itemBeans}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls the eight-argument overload directly, so elementId is the eventName and itemBeans
        // is passed through unchanged.
        createClickData(elementName, null, elementId, null, null, null, null, itemBeans);
    }

    public static void createNoticeBackData(String pageName, String pageId, String eventId) {
        if (PatchProxy.proxy(new Object[]{pageName, pageId, eventId}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Produces the same call as createBackData(pageName, pageId, eventId, null, null, null,
        // null).
        createBackData(pageName, pageId, eventId, null, null, null, null);
    }

    public static void createNoticeClickData(String pageName, String pageId, String eventId) {
        if (PatchProxy.proxy(new Object[]{pageName, pageId, eventId}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Produces the same call as createClickData(pageName, pageId, eventId).
        createClickData(pageName, pageId, eventId, null, null, null, null);
    }

    public static void createNoticeViewData(String pageName, String pageId, String eventName, String eventId) {
        if (PatchProxy.proxy(new Object[]{pageName, pageId, eventName, eventId}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // eventName sits in the seventh position, which the eight-argument overload receives as
        // showType; eventId becomes its eventName.
        createViewData(pageName, pageId, eventId, null, null, null, eventName);
    }

    public static void createViewData(String elementName) {
        if (PatchProxy.proxy(new Object[]{elementName}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Trace: elementName becomes pageName, and every other field of the posted task is null.
        createViewData(elementName, null, null, null, null, null, null);
    }

    public static void createViewData(String elementName, String nextPageName) {
        if (PatchProxy.proxy(new Object[]{elementName, nextPageName}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // nextPageName reaches the eight-argument overload as eventName, with pageId null.
        createViewData(elementName, null, nextPageName, null, null, null, null);
    }

    public static void createViewData(String pageName, String pageId, String eventId) {
        if (PatchProxy.proxy(new Object[]{pageName, pageId, eventId}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageName, pageId, eventId, null, null, null, null);
    }

    public static void createViewData(String pageName, String pageId, String eventName, String eventId) {
        if (PatchProxy.proxy(new Object[]{pageName, pageId, eventName, eventId}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageName, pageId, eventName, eventId, null, null, null);
    }

    public static void createViewData(String pageId, String eventId, String elementName, String hapId, String clickableType, String backgroundType, String extension) {
        // Java monitors are reentrant, so holding the class lock while calling the synchronized
        // eight-argument overload cannot deadlock on itself.
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{pageId, eventId, elementName, hapId, clickableType, backgroundType, extension}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            createViewData(pageId, eventId, elementName, hapId, clickableType, backgroundType, extension, null);
        }
    }

    public static void createViewData(String pageName, String pageId, String eventName, String eventId, String clickableId, String clickableName, String showType, List<ItemBean> itemBeans) {
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{pageName, pageId, eventName, eventId, clickableId, clickableName, showType, itemBeans}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Handler.post may be called from any thread; the class lock only keeps view posts
            // from concurrent callers from interleaving with each other and with createAntiData.
            mHandler.post(new ViewDataTask(pageName, pageId, eventName, eventId, clickableId, clickableName, showType, itemBeans));
        }
    }

    public static void createViewData(String pageName, List<ItemBean> itemBeans) {
        if (PatchProxy.proxy(new Object[]{pageName, itemBeans}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // pageName and itemBeans pass through unchanged, and all other fields are null.
        createViewData(pageName, null, null, null, null, null, null, itemBeans);
    }

    public static void init(Application application, String devAppId, String jarVersion, String serviceVersion, String clientVersion) {
        if (PatchProxy.proxy(new Object[]{application, devAppId, jarVersion, serviceVersion, clientVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bean is created before the try, so the finally block can still pass a partly filled
        // bean to DataSDK if any setter or lookup throws.
        HBean bean = new HBean();
        boolean logEnabled;
        try {
            logEnabled = DebugUtils.isDebug();
            DataSDK.setLogEnabled(logEnabled);
            // Logging and the header provider are configured before the bean is built and before
            // initDataSDK runs in the finally block.
            DataSDK.initHeader(new HeaderProvider());
            bean.setSdkType(sdkType);
            bean.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRom();
            StringBuilder stringBuilder = new StringBuilder();
            // The OS string is the ROM enum name, then a separator and the base version when it is
            // 0 or more, then another separator and the version when that is non-null; with base
            // version -1 and a null version it is just the name.
            stringBuilder.append(rom.name()).append(rom.getBaseVersion() < 0 ? "" : HexDecryptUtils.decrypt(new byte[]{}, 153) + rom.getBaseVersion()).append(rom.getVersion() != null ? HexDecryptUtils.decrypt(new byte[]{}, 32) + rom.getVersion() : "");
            bean.setOs(stringBuilder.toString());
            Locale locale = application.getResources().getConfiguration().locale;
            bean.setLang(locale.getLanguage());
            bean.setRegion(locale.getCountry());
            // false asks for the standard-time name even while daylight time is in effect, and 0
            // is TimeZone.SHORT, so this gives the short form of the name.
            bean.setTimeZone(TimeZone.getDefault().getDisplayName(false, 0));
            // Device identifiers are read from static DeviceInfo fields as they stand at this
            // moment; later changes to those fields do not reach this bean.
            bean.setImeiMd5(DeviceInfo.imeiMd5);
            bean.setImeiSha1(DeviceInfo.imeiSha1);
            bean.setImeiSha2(DeviceInfo.imeiSha2);
            bean.setUa(DeviceInfo.ua);
            bean.setOaid(DeviceInfo.oaid);
            bean.setDevAppId(devAppId);
            bean.setSdkJarVersion(jarVersion);
            bean.setSdkServiceVersion(serviceVersion);
            bean.setClientVersion(clientVersion);
            Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 9) + application);
        } catch (Throwable th) {
            // Failures in building the bean are only printed, so init never throws from here and
            // initialization still goes ahead in the finally block.
            th.printStackTrace();
        } finally {
            try {
                // Runs whether or not building the bean failed; its own exceptions are printed and
                // swallowed, so callers cannot tell if initialization worked.
                DataSDK.initDataSDK(application, bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stamps the cached header with the current time, network, fuid and sdkType; it dereferences
     * header, so startEvent must have run first, and fuid is null until setFuid is called.
     */
    static void initHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(DeviceInfo.network);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    public static void setFuid(long value) {
        if (PatchProxy.proxy(new Object[]{new Long(value)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as decimal text, for example 123 becomes "123"; it reaches a header only at the
        // next initHeader.
        fuid = String.valueOf(value);
    }

    public static void startEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The trace id is renewed before the header is read, and the old page queue is dropped
        // rather than cleared.
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue();
        header = DataSDK.getHeader();
    }

    public static void startEvent(int sdkType) {
        if (PatchProxy.proxy(new Object[]{new Integer(sdkType)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue();
        header = DataSDK.getHeader();
        // The parameter hides the field, hence the class-qualified name; the new type is stored
        // only after the header is read, so it reaches the header only at the next initHeader.
        ReportData.sdkType = sdkType;
    }
}
