/*
 * Runs ad requests on a background executor, letting at most ten run at once and holding the rest
 * in a first-in-first-out backlog. enqueueTask either starts a message at once or parks it.
 * startTask performs the request, then turns the response into a list of BaseAdInfo for the
 * owner's onAdsLoaded, or into an AdError for onAdFailed. Whatever the outcome, onTaskFinished
 * frees the slot and starts the oldest waiting message. The two deques are the shared state, and
 * they are changed under this object's lock in enqueueTask and onTaskFinished.
 */
package ad.request.queue;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.common.util.AdLogger;
import app.common.util.SdkContext;
import app.common.util.ThreadUtils;
import ads.sdk.error.AdError;
import app.mimo.http.Result;
import app.ad.message.AdJsonData;
import app.ad.message.AdMessage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestQueue {

    /**
     * Messages waiting for a free slot; added at the tail and polled from the head, so they start
     * in arrival order.
     */
    public final Deque<AdMessage> pendingTasks = new ArrayDeque<>();
    /**
     * Messages handed to startTask and not yet finished; enqueueTask and onTaskFinished keep its
     * size at ten or below.
     */
    public final Deque<AdMessage> activeTasks = new ArrayDeque<>();

    /**
     * Does not add the message to activeTasks itself, so callers must do that first or
     * onTaskFinished has nothing to remove; the owner callbacks run on the executor thread.
     */
    public final void startTask(AdMessage message) {

        ThreadUtils.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String tag = "";
                StringBuilder sb = new StringBuilder();
                try {
                    Result<AdJsonData> result = UploadRequestFactory.create().startRequest(SdkContext.getAppContext(), message);
                    // Success needs a non-null result, a success flag and valid data; everything
                    // else becomes an AdError.
                    if (null != result && result.isSuccess() && result.getData().isValid()) {
                        List<BaseAdInfo> adInfos = AdRequestQueue.this.parseAdList(result.getData());
                        message.owner.onAdsLoaded(adInfos);
                    } else {
                        AdError adError = new AdError();
                        if (null != result) {
                            // A non-zero code inside the data takes priority; otherwise the code
                            // comes from result.getError(), and a null result leaves AdError's
                            // default code.
                            if (null != result.getData() && result.getData().code != 0) {
                                int errorCode = result.getData().code;
                                String errorMsg = result.getData().getMessage();
                                // code 300255 is reported as 2002 with a built URL as message
                                if (errorCode == 300255) {
                                    adError.setErrorCode(2002);
                                    // The message is replaced by buildUrl's output for this token
                                    // and payload, and the original server message is dropped.
                                    errorMsg = AdRequestQueue.this.buildUrl(message.token, message.payload);
                                } else {
                                    adError.setErrorCode(errorCode);
                                }
                                adError.setErrorMessage(errorMsg);
                                tag = HexDecryptUtils.decrypt(new byte[]{}, 85);
                                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 18));
                                sb.append(errorCode);
                            } else {
                                adError.setErrorCode(result.getError().value());
                                tag = Base64DecryptUtils.decrypt(new byte[]{}, 41);
                                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 31));
                                sb.append(adError.getErrorCode());
                            }
                        } else {
                            tag = Base64DecryptUtils.decrypt(new byte[]{}, 118);
                            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 50));
                            sb.append(adError.getErrorCode());
                        }
                        AdLogger.error(tag, sb.toString());
                        message.owner.onAdFailed(adError);
                    }
                } catch (Exception e) {
                    AdError adError = new AdError();
                    adError.setErrorMessage(Base64DecryptUtils.decrypt(new byte[]{}, 63));
                    message.owner.onAdFailed(adError);
                    AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 176), e);
                } finally {
                    // Runs on success, failure and exception alike, so a slot is always released
                    // and the backlog keeps draining.
                    AdRequestQueue.this.onTaskFinished(message);
                }
            }
        });
    }

    public final synchronized void onTaskFinished(AdMessage message) {
        activeTasks.remove(message);
        // Each finished task promotes at most one pending message, so the active count stays the
        // same; for example, it stays at 10 while the backlog is non-empty.
        if (pendingTasks.size() > 0) {
            AdMessage newMsg = pendingTasks.poll();
            activeTasks.add(newMsg);
            startTask(newMsg);
        }

    }

    public synchronized void enqueueTask(AdMessage message) {
        // With 10 already active, an eleventh message waits in pendingTasks until some task calls
        // onTaskFinished.
        if (activeTasks.size() < 10) {
            activeTasks.add(message);
            startTask(message);
        } else {
            pendingTasks.add(message);
        }
    }

    /**
     * Returns an empty list for null or invalid data; an entry that raises JSONException is logged
     * and skipped, so the list can be shorter than the array.
     */
    public final List<BaseAdInfo> parseAdList(AdJsonData adJsonData) {
        List<BaseAdInfo> adList = new ArrayList<>();
        if (null == adJsonData || !adJsonData.isValid()) {
            return adList;
        }

        //广告位完整信息解析
        JSONArray jsonArray = adJsonData.getAdList();
        // One extras object is applied to every parsed ad, so all ads in a response share its
        // values.
        JSONObject adInfoExt = adJsonData.getExtras();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BaseAdInfo adInfo = GsonHolder.b().fromJson(jsonObject.toString(), BaseAdInfo.class);
                applyExtras(adInfoExt, adInfo);
                adList.add(adInfo);
            } catch (JSONException e) {
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 124), e);
            }
        }
        return adList;
    }

    public final void applyExtras(JSONObject extras, BaseAdInfo adInfo) {
        if (null == extras || null == adInfo) {
            return;
        }
        try {
            // optLong and optInt give 0 when a key is absent or not numeric, so missing extras set
            // both fields to 0.
            long refreshInterval = extras.optLong(HexDecryptUtils.decrypt(new byte[]{}, 143));
            int circulationMaxTime = extras.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 31));
            adInfo.setRefreshInterval(refreshInterval);
            adInfo.setCirculationMaxTime(circulationMaxTime);
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 60), e);
        }
    }

    public final String buildUrl(String token, String type) {
        // Type "0" or "1" wraps the token in its own prefix and suffix; any other value, null
        // included since TextUtils.equals handles it, returns a fixed string without the token.
        if (TextUtils.equals(type, String.valueOf(0))) {
            return HexDecryptUtils.decrypt(new byte[]{}, 227) + token + Base64DecryptUtils.decrypt(new byte[]{}, 227);
        } else if (TextUtils.equals(type, String.valueOf(1))) {
            return HexDecryptUtils.decrypt(new byte[]{}, 133) + token + Base64DecryptUtils.decrypt(new byte[]{}, 230);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 153);
    }
}
