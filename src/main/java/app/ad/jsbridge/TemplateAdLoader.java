/*
 * Loads a template ad for a placement id by sending an AdMessage to the shared AdLoader, then
 * relays the result to the caller's load listener. The anonymous AdLoadListener built in loadAd
 * takes the first returned ad info, passes its DSP weight to the listener by reflection, stores
 * the ad and reports success. A null or empty result becomes error 2001. showAd hands the stored
 * ad info to the presenter, and release frees the presenter.
 */
package app.ad.jsbridge;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadListener;
import app.ad.loader.AdLoader;
import app.ad.message.AdMessage;
import app.common.util.AdLogger;
import ads.sdk.error.AdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class TemplateAdLoader {

    /**
     * Replaced on each loadAd call and read by every callback, so results of an earlier request
     * reach the newest listener.
     */
    public TemplateAd.TemplateAdLoadListener listener;
    /**
     * Written only by handleAdLoaded, so it stays null until a load succeeds.
     */
    public BaseAdInfo adInfo;
    public TemplateAdPresenter renderer = new TemplateAdPresenter();

    public void loadAd(String posId,TemplateAd.TemplateAdLoadListener listener) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 83));
        this.listener = listener;
        AdMessage message = new AdMessage();
        message.version = 1;
        message.token = posId;
        // The payload is the string "0".
        message.payload= String.valueOf(0);
        message.owner = new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfos) {
                // Only the first entry is used: a list of three ads yields adInfos.get(0), and the
                // other two are dropped.
                if(adInfos!=null && adInfos.size()>0){
                    BaseAdInfo info = adInfos.get(0);
                    if(info==null){
                        notifyAdError(TemplateAdLoader.this,new AdError(MimoAdError.ERROR_2001));
                        return;
                    }
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 254));
                    // The DSP weight is delivered before onAdLoaded, so the listener has it when
                    // it is told the ad is ready.
                    notifyDspWeight(TemplateAdLoader.this,info);
                    notifyAdLoaded(TemplateAdLoader.this,info);
                }else{
                    notifyAdError(TemplateAdLoader.this,new AdError(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onAdFailed(AdError error) {
                // The numeric error code is appended to a fixed prefix for the log line only; the
                // AdError itself is forwarded unchanged.
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 243)+error.getErrorCode();
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 199),msg);
                notifyAdError(TemplateAdLoader.this,error);
            }
        };
        AdLoader.getInstance().load(message);
    }

    /**
     * 展示广告
     */
    public void showAd(ViewGroup adContainer,TemplateAd.TemplateAdInteractionListener interactionListener) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 16),HexDecryptUtils.decrypt(new byte[]{}, 43));
        // Passes whatever adInfo holds at this moment, which is null if no load has succeeded yet.
        renderer.show(adInfo,adContainer,interactionListener);
    }
    /**
     * 释放广告资源
     */
    public void release() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 254),HexDecryptUtils.decrypt(new byte[]{}, 92));
        if(renderer!=null){
            renderer.release();
        }
    }

    public final void handleAdLoaded(BaseAdInfo info){
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 92),Base64DecryptUtils.decrypt(new byte[]{}, 28));
        adInfo = info;
        if(listener!=null){
            listener.onAdLoaded();
        }
    }
    public final void handleAdError(AdError error){
        // Code and message are joined with a separator for logging.
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 202)+error.getErrorCode()+HexDecryptUtils.decrypt(new byte[]{}, 16)+error.getErrorMessage();
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 134),msg);
        if(listener!=null){
            // The listener receives the code and message as separate arguments rather than the
            // AdError object.
            listener.onAdLoadFailed(error.getErrorCode(),error.getErrorMessage());
        }
    }

    public final void invokeDspWeight(BaseAdInfo info){
        // Ads without a DSP weight skip the reflective call entirely.
        if(info.getDspWeight()==null){
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 31),HexDecryptUtils.decrypt(new byte[]{}, 28));
            return;
        }
        // Only listeners of the expected class receive the DSP weight, passed by reflection
        try{
            if(!listener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 224))){
                return;
            }
            Class clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 9));
            Method method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 23), JSONArray.class);
            // Any failure here, such as a missing class or method, is caught below and only
            // logged, so loading still goes on to report success.
            method.setAccessible(true);
            method.invoke(listener, info.getDspWeight());
        }catch (Exception e){
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 186),Base64DecryptUtils.decrypt(new byte[]{}, 103),e);
        }
    }

    /**
     * These static helpers only forward to the instance handlers, which the anonymous callback
     * calls with TemplateAdLoader.this.
     */
    public static void notifyDspWeight(final TemplateAdLoader loader,final BaseAdInfo info) {
        loader.invokeDspWeight(info);
    }
    public static void notifyAdLoaded(final TemplateAdLoader loader,final BaseAdInfo info) {
        loader.handleAdLoaded(info);
    }
    public static void notifyAdError(final TemplateAdLoader loader,final AdError error) {
        loader.handleAdError(error);
    }
}
