package ad.manager.core;

import com.daldavel.adapter.SplashAdAdapter;

import android.app.Activity;
import android.view.View;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.video.overlay.BaseOverlay;
import app.analytics.report.SdkManager;
import app.common.util.AdLogger;

// The game's ad manager: one ad request per position the game names; loads it through the ad-network adapter,
// shows it in the game's activity, closes it; the requests themselves tell the game what happened
public class AdManager2 {
    private static final String TAG = "AdManager2";
    // The app's one ad-network adapter (the mediation SDK's, listed in com.components.AdapterRegistry)
    private static AdManager2 instance;

    private final HashMap<String, AdData> adsByPosition = new HashMap<>();
    private final HashMap<String, FrameLayout> containers = new HashMap<>();
    private Activity activity;
    private String appId = "";
    private AdPlatformAdapter adapter;

    public static synchronized AdManager2 getInstance2() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    // The ad source (the network's app id) comes with the ad config; none ships with the app, so it stays empty
    public void init(Activity activity) {
        this.activity = activity;
        adapter = new SplashAdAdapter();
        adapter.init(activity);
        adapter.loadAdSource(new AdSource(appId));
    }

    public Activity getCurrentActivity() {
        return SdkManager.getSdkManager().getCurrentActivity();
    }

    public Application getApplication() {
        return SdkManager.getSdkManager().getApplication();
    }

    // ---- the game's calls ----

    public void openAd(String position) {
        openAd(position, false);
    }

    public void openMsgAd(String position) {
        openAd(position, true);
    }

    private void openAd(final String position, final boolean msgAd) {
        if (getCurrentActivity() == null) {
            // The game is not in front: the ad waits until it is
            AdManager3.sharedInstance().setPendingAd(new Runnable() {
                @Override
                public void run() {
                    openAd(position, msgAd);
                }
            });
            return;
        }
        AdData adData = adsByPosition.get(position);
        if (adData == null) {
            adData = loadAd(position);
        }
        adData.markOpened(msgAd);
        Activity current = getCurrentActivity();
        if (adapter == null || !adData.isReady() || current == null) {
            AdLogger.warn(TAG, position + ": no ad ready to show");
            adData.reportResult("", "", "", "not ready");
            adsByPosition.remove(position);
            return;
        }
        adapter.openAD(adData, new BannerHost(current));
    }

    public void closeAd(String position) {
        AdData adData = adsByPosition.remove(position);
        if (adData == null) {
            AdLogger.debug(TAG, position + ": nothing to close");
            return;
        }
        if (adapter != null) {
            adapter.closeAD(adData);
        }
        adData.release();
    }

    public boolean isAdReady(String position) {
        AdData adData = adsByPosition.get(position);
        if (adData == null) {
            loadAd(position);
            return false;
        }
        return adData.isReady();
    }

    public boolean isAdTypeExist(String position) {
        return adsByPosition.containsKey(position);
    }

    // A new request for the position: the position names the ad type the game wants
    private AdData loadAd(String position) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdData.KEY_POSITION, position);
        params.put(AdData.KEY_TYPE, position);
        params.put(AdData.KEY_APP_ID, appId);
        AdData adData = new AdData(params);
        adData.markLoading();
        adsByPosition.put(position, adData);
        if (adapter != null) {
            adapter.loadAD(adData);
        }
        return adData;
    }

    public int getBannerHeight(String slot) {
        FrameLayout container = containers.get(slot);
        return container == null ? 0 : container.getHeight();
    }

    // ---- from the requests ----

    void onAdReady(AdData adData) {
        AdLogger.debug(TAG, adData + " ready");
    }

    void onAdClosed(AdData adData) {
        if (adsByPosition.get(adData.getPlacement()) == adData) {
            adsByPosition.remove(adData.getPlacement());
        }
    }

    // ---- the ads' views ----

    // The container of a slot over the game's screen, made once
    public FrameLayout createBannerContainer(String slot) {
        FrameLayout container = containers.get(slot);
        if (container != null) {
            return container;
        }
        Activity current = getCurrentActivity();
        if (current == null) {
            return null;
        }
        container = new FrameLayout(current);
        ViewGroup content = (ViewGroup) current.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        containers.put(slot, container);
        return container;
    }

    public void cancelAdSource(String placementId) {
        for (AdData adData : adsByPosition.values().toArray(new AdData[0])) {
            if (placementId != null && placementId.equals(adData.getPlacementId())) {
                adData.release();
            }
        }
    }

    // The overlay of the ad with the id (the overlay ad's screen shows it and closes the ad through it)
    public BaseOverlay getAdById(int id) {
        for (AdData adData : adsByPosition.values()) {
            if (adData.getAdId() == id) {
                return adData.getOverlayView();
            }
        }
        return null;
    }

    public void cancelAdById(int id) {
        for (AdData adData : adsByPosition.values().toArray(new AdData[0])) {
            if (adData.getAdId() == id) {
                adData.release();
            }
        }
    }

    // A native ad's view shown with no host of its own goes into its slot in the game's activity
    public void showAd(View view, String slot) {
        new BannerHost(getCurrentActivity()).attachBanner(view, slot);
    }

    // The host a native ad's view is shown in when none is given: the game's activity
    public BannerHost createAdListener(AdData adData) {
        return new BannerHost(getCurrentActivity());
    }

    // The loaded ad (its overlay) of the request's position
    public BaseOverlay findAdSource(AdData adData) {
        AdData loaded = adsByPosition.get(adData.getPlacement());
        return loaded == null ? null : loaded.getOverlayView();
    }

    // A list of ad requests given as a JSON array of their parameter maps; null when it is not one
    public List<AdData> parseAdList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<AdData> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, item.optString(key));
                }
                list.add(new AdData(params));
            }
            return list;
        } catch (JSONException e) {
            AdLogger.warn(TAG, "not an ad list: " + json);
            return null;
        }
    }
}
