/*
 * Abstract FrameLayout base for ad views built around an OverlayAdView and the AdData it yields.
 * The constructor captures both and lets the subclass fill its title. show checks that a model
 * exists and that the view has no parent before handing off to the subclass's loadAd. Teardown
 * runs through releaseResources, which cancels the animator and empties the view tree. For mask 1,
 * the path release takes, it also notifies the close listener, reports the ad and drops the model,
 * params and callbacks. Concrete views supply loading, rendering and resource binding through the
 * abstract methods.
 */
package app.ads.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.video.overlay.OverlayAdView;
import app.ad.video.overlay.OverlayViewHolder;
import ad.manager.core.AdData;
import ad.manager.core.BannerHost;
import app.ui2.AdResourceReleaser;
import app.common.util.AdLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdView2 extends FrameLayout implements AdEventListener {
  public boolean visible;
  public List<View> childViews = new ArrayList<>();
  public OverlayAdView adParams;
  public OverlayViewHolder.Builder adCallback;
  public AdData adModel;
  public Bitmap cachedBitmap;
  public OnCloseListener closeListener;
  /**
   * Cancelled and cleared at the start of releaseResources, so a running animation stored here is
   * stopped on release.
   */
  public Animator animator;
  public List<OverlayAdView> pendingAds;
  public List<AdData> adViews;

  public BaseAdView2(@NonNull Context context, OverlayAdView adParams) {
    this(context, null, adParams);
  }

  public BaseAdView2(
          @NonNull Context context, @Nullable AttributeSet attrs, OverlayAdView adParams) {
    this(context, attrs, 0, adParams);
  }

  public BaseAdView2(
          @NonNull Context context,
          @Nullable AttributeSet attrs,
          int defStyleAttr,
          OverlayAdView adParams) {
    super(context, attrs, defStyleAttr);
    this.adParams = adParams;
    // adModel stays null when params or their controller is null; getTitle is then not called, and
    // show later logs and returns without loading.
    if (this.adParams != null) {
      AdData bannerModel = this.adParams.getAdController();
      if (bannerModel != null) {
        this.adParams = adParams;
        this.adModel = this.adParams.getAdController();
        // Runs from the superclass constructor, so a subclass override executes before the
        // subclass's own field initializers have run.
        getTitle();
      }
    }
  }

  @Override
  public void release() {
    // Full teardown: mask 1 also fires the close listener and reports or dispatches the ad before
    // clearing references.
    releaseResources(1);
  }

  /** A mask of 1 also notifies listeners, reports the ad and drops all references. */
  public void releaseResources(int mask) {
    // Each phase has its own try block, so a failure in one, such as a throwing animator, still
    // lets the later phases run.
    try {
      // Stop animations first
      if (animator != null) {
        animator.cancel();
        animator = null;
      }
    } catch (Exception e) {
      AdLogger.debugWithThrowable(
              Base64DecryptUtils.decrypt(new byte[] {}, 210),
              HexDecryptUtils.decrypt(new byte[] {}, 213),
              e);
    }

    try {
      // Remove all views
      removeAllViews();
      AdResourceReleaser.releaseView(this);
      childViews.clear();

    } catch (Exception e) {
      AdLogger.debugWithThrowable(
              Base64DecryptUtils.decrypt(new byte[] {}, 153),
              Base64DecryptUtils.decrypt(new byte[] {}, 245),
              e);
    }


    if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
      this.cachedBitmap = null;
    }

    // Any other mask, e.g. 0, stops animation and empties views but leaves listener, model and
    // params in place.
    if (mask == 1) {

      try {
        if (closeListener != null) closeListener.onClose();
        if (adModel != null) {
          // With an id of -1, reportShown is skipped. Instead the finish, show and click
          // registries are each dispatched with a key read from the model's extras plus the whole
          // extras.
          if (adModel.getAdId() != -1) {
            adModel.reportShown();
          } else {
            AdData.dispatchCallback(adModel.getExtra(
                            Base64DecryptUtils.decrypt(new byte[] {}, 239)),
                    AdData.AdCallbackRegistry.finishRegistry,
                    adModel.getExtra());
            AdData.dispatchCallback(adModel.getExtra(
                            Base64DecryptUtils.decrypt(new byte[] {}, 51)),
                    AdData.AdCallbackRegistry.showRegistry,
                    adModel.getExtra());
            AdData.dispatchCallback(adModel.getExtra(
                            Base64DecryptUtils.decrypt(new byte[] {}, 23)),
                    AdData.AdCallbackRegistry.clickRegistry,
                    adModel.getExtra());
          }
          // Runs in both branches, after the report or the dispatch.
          adModel.release();
        }
      } catch (Exception e) {
        AdLogger.debugWithThrowable(
                Base64DecryptUtils.decrypt(new byte[] {}, 65),
                HexDecryptUtils.decrypt(new byte[] {}, 204),
                e);
      }
      // A separate try, so references are dropped even if notifying or reporting threw.
      try {
        if (adParams != null) {
          adParams.release();
          adParams = null;
        }
        closeListener = null;
        adCallback = null;
        adModel = null;
      } catch (Exception e) {
        AdLogger.debugWithThrowable(
                Base64DecryptUtils.decrypt(new byte[] {}, 252),
                Base64DecryptUtils.decrypt(new byte[] {}, 185),
                e);
      }
    }

  }

  @Override
  public void show(BannerHost adParams) {
    // Step 1: Check for null model
    if (adModel == null) {
      AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 191),
              Base64DecryptUtils.decrypt(new byte[] {}, 248));
      return;
    }

    // Step 2: Check for duplicate parent
    if (getParent() != null) {
      AdLogger.printDebug(
              HexDecryptUtils.decrypt(new byte[] {}, 225),
              Base64DecryptUtils.decrypt(new byte[] {}, 238)
                      + BaseAdView2.this);
      adModel.reportError(
              Base64DecryptUtils.decrypt(new byte[] {}, 23),
              HexDecryptUtils.decrypt(new byte[] {}, 233),
              "",
              "");
      return;
    }

    // Step 3: Load the ad content
    loadAd(adParams);
  }

  @Override
  public void onDetachedFromWindow() {
    // Adds nothing to the default; detaching frees no resources, so release must still be called.
    super.onDetachedFromWindow();
  }

  @Override
  public void setOnCloseListener(OnCloseListener closeListener) {
    this.closeListener = closeListener;
  }

  // The views' colours are hidden strings; an empty one leaves the view clear instead of throwing
  public static int parseColor(String color) {
    // TextUtils.isEmpty treats null as empty too, so null gives Color.TRANSPARENT; a non-empty
    // malformed string still makes Color.parseColor throw IllegalArgumentException.
    return TextUtils.isEmpty(color) ? Color.TRANSPARENT : Color.parseColor(color);
  }

  /**
   * Called by show only after the model and parent checks pass.
   */
  public abstract void loadAd(BannerHost adParams);

  public abstract void renderAd(BannerHost adParams, String template);

  public abstract void setAdResources(BannerHost adParams);

  public abstract void setImageViewParams(Bitmap bitmap);

  public abstract void setMediaViewParams(View thumb);

  public abstract void attachAd(OverlayViewHolder holder);

  /**
   * Called once from the constructor, and only when a model is available.
   */
  public abstract void getTitle();

  public abstract boolean getTags();
  public abstract String getImage();

  @Override
  public void onClick() {

  }
}
