/*
 * Main-thread task posted when a template ad closes: it cancels the ad by id in the shared ad
 * manager, then dismisses its data.
 */
package ads.rewardvideo;

import ad.manager.core.AdManager2;

public class DismissRunnable implements Runnable {
    public final TemplateAdInteractionHandler handler;

    public DismissRunnable(TemplateAdInteractionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AdManager2.getInstance2().cancelAdById(this.handler.adData.getAdId());
        this.handler.adData.dismiss();
    }
}
