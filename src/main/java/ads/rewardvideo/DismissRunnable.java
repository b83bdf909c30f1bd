package ads.rewardvideo;

import app.sdk.ad.core.AdManager;

public class DismissRunnable implements Runnable {
    public final TemplateAdInteractionHandler handler;

    public DismissRunnable(TemplateAdInteractionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AdManager.getInstance2().cancelAdById(this.handler.adData.getAdId());
        this.handler.adData.dismiss();
    }
}
