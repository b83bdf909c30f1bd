/*
 * Keeps three public maps of ad listeners and forwards lifecycle calls to them: callback listeners
 * are found by the ad's code or key, and session listeners by key only. Each dispatch method finds
 * a listener for an AdData and makes one call on it. If nothing matches, it does nothing. Only
 * removeCallbackCode changes a map here; every other method just reads them.
 */
package ad.manager.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.singleton.Singleton;
import app.common.util.AdLogger;
import app.ad.video.overlay.BaseOverlay;

import java.util.HashMap;

/**
 * 광고 콜백 및 이벤트 리스너를 등록/관리하는 레지스트리
 */
public class ListenerRegistry extends Singleton {

    public final HashMap<String, SessionListener> sessionListeners = new HashMap<>();
    public final HashMap<String, CallbackListener> callbacks = new HashMap<>();
    /**
     * Entries here are checked before callbacks, so a code match wins over a key match.
     */
    public final HashMap<Integer, CallbackListener> codeCallbacks = new HashMap<>();

    /**
     * The shared instance comes from Singleton.getInstance and is cast to this class.
     */
    public static ListenerRegistry obtain() {
        return (ListenerRegistry) Singleton.getInstance(ListenerRegistry.class);
    }

    // ── 인터페이스 ──

    public interface CallbackListener {
        void onStart(AdData adData);
        void onPayload(AdData adData, AdInfo adInfo);
        void onClose(AdData adData);
        void onFinish(AdData adData);
        void onError(AdData adData);
    }

    public interface SessionListener {
        void onEvent(AdData adData, AdInfo adInfo);
        void onSessionClose(AdData adData);
        void onTimeout();
    }

    // ── 세션 리스너 조회 ──

    public final SessionListener findSessionListener(AdData adData) {
        // A null AdData or an empty key returns null, so the map is never queried with an empty
        // key.
        if (adData == null || TextUtils.isEmpty(adData.getKey())) {
            return null;
        }
        return sessionListeners.get(adData.getKey());
    }

    /**
     * An unknown key is ignored; a found listener gets only onTimeout, and its entry stays in the
     * map.
     */
    public void closeSession(String sessionKey) {
        SessionListener listener = sessionListeners.get(sessionKey);
        if (listener != null) {
            listener.onTimeout();
        }
    }

    // ── 콜백 코드 정리 ──

    public final void removeCallbackCode(AdData adData) {
        // Only the code map is touched, so an entry in callbacks under the same ad's key stays
        // registered.
        if (adData != null && codeCallbacks.size() > 0) {
            codeCallbacks.remove(adData.getCode());
        }
    }

    // ── 이벤트 디스패치 ──

    public void notifyCallback(AdData adData) {
        CallbackListener listener = findCallback(adData);
        if (listener != null) {
            listener.onStart(adData);
        }
    }

    public void dispatchSessionEvent(AdData adData, AdInfo adInfo) {
        SessionListener listener = findSessionListener(adData);
        if (listener != null) {
            listener.onEvent(adData, adInfo);
        }
    }

    public void unregisterCallback(AdData adData) {
        // The trace message ends with the current number of key-based callbacks.
        String decrypted = Base64DecryptUtils.decrypt(new byte[]{}, 11) + callbacks.size();
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 188), decrypted);

        CallbackListener listener = findCallback(adData);
        if (listener != null) {
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 132));
            // onError runs before the code entry is removed, so the listener can still be looked
            // up by code during the call.
            listener.onError(adData);
            removeCallbackCode(adData);
        }
    }

    public final CallbackListener findCallback(AdData adData) {
        if (adData == null) {
            return null;
        }
        // If the code is present, for example, the key map is never consulted even when it also
        // holds an entry for this ad. The key map is used only when the code is absent and the key
        // is non-empty.
        if (codeCallbacks.size() > 0 && codeCallbacks.containsKey(adData.getCode())) {
            return codeCallbacks.get(adData.getCode());
        } else if (callbacks.size() > 0 && !TextUtils.isEmpty(adData.getKey())) {
            return callbacks.get(adData.getKey());
        }
        return null;
    }

    public void notifyClose(AdData adData) {
        CallbackListener listener = findCallback(adData);
        if (listener != null) {
            listener.onClose(adData);
        }
    }

    public void closeSessionFor(AdData adData) {
        SessionListener listener = findSessionListener(adData);
        if (listener != null) {
            listener.onSessionClose(adData);
        }
    }

    /**
     * It reads none of the maps; it hands the string to AdManager2 and returns the overlay that
     * createAd gives back.
     */
    public BaseOverlay lookupCallback(String formatString) {
        return AdManager2.getInstance2().createAd(formatString);
    }

    public void notifyWithPayload(AdData adData, AdInfo adInfo) {
        CallbackListener listener = findCallback(adData);
        if (listener != null) {
            listener.onPayload(adData, adInfo);
        }
    }

    public void notifyFinish(AdData adData) {
        CallbackListener listener = findCallback(adData);
        // This trace is written even when no listener is found.
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 249));
        if (listener != null) {
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 72));
            listener.onFinish(adData);
        }
    }
}
