/*
 * Loads placeholder or branded images into ImageView widgets for ads, and answers two config
 * questions. The image path either reads a URL from ConfigManager's resolver and hands it to the
 * shared ImageLoader, or picks a fixed URL or bitmap by an ad-type code. Every config-driven load
 * passes through buildImageUrl, which makes a lookup key from the ad position and a quality flag.
 * checkAdValid separately reads a per-ad flag from the same resolver.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdPosition;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.context.resolver.ConfigResolver;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.image.ImageLoader;

public class ImageUtil {
  /**
   * Passes the current config and the constant 15 to ScreenUtil.getScaledValue; the result depends
   * wholly on that call.
   */
  public static int getPrimaryConfigValue() {
    return ScreenUtil.getScaledValue(ConfigManager.getInstance().getConfig(), 15);
  }

  // Looks up the image URL in the config; the key and fallback depend on the ad position
  public static String buildImageUrl(AdPosition adPosition, boolean highQuality) {
    String urlPrefix;
    String defaultValue;
    // Four full-screen and reward positions share one key prefix and low-quality default; every
    // other position, including NATIVEUNIFIEDAD, takes the default branch.
    switch (adPosition) {
      case INTERSTITIAL3_FULL:
      case REWARDVIDEOAD2:
      case UNIFIED_INTERSTITIAL_FULLSCREEN:
      case REWARDVIDEOAD:
        urlPrefix = HexDecryptUtils.decrypt(new byte[]{}, 108);
        if (highQuality) {
          defaultValue = Base64DecryptUtils.decrypt(new byte[]{}, 192);
        } else {
          defaultValue = Base64DecryptUtils.decrypt(new byte[]{}, 95);
        }
        break;

      default:
        urlPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 226);
        if (highQuality) {
          // The high-quality fallback comes from the same call in both branches, so for
          // highQuality only the key differs between positions.
          defaultValue = Base64DecryptUtils.decrypt(new byte[]{}, 192);
        } else {
          defaultValue = Base64DecryptUtils.decrypt(new byte[]{}, 25);
        }
        break;
    }
    String urlMiddle = HexDecryptUtils.decrypt(new byte[]{}, 14);
    // The key is prefix plus middle, with a suffix added only for high quality, so each position
    // group has two distinct keys.
    StringBuilder builder = new StringBuilder(100).append(urlPrefix).append(urlMiddle);
    if (highQuality) {
      builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 216));
    }

    String key = builder.toString();
    // The default string is returned when the resolver has no value for the key.
    return ConfigManager.getInstance().getResolver().getValue(key, defaultValue);
  }

  public static void loadImage(ImageView imageView) {
    loadNativeUnifiedImage(imageView, false);
  }

  public static void loadImageByType(ImageView imageView, int adType, boolean highQuality) {
    if (imageView == null) return;
    String url;
    // Code 1 loads a remote URL chosen by quality, code 2 sets a locally decoded bitmap with no
    // loader, and any other code, such as 0 or -1, loads one fixed URL.
    if (1 == adType) {
      if (highQuality) {
        url = Base64DecryptUtils.decrypt(new byte[]{}, 120);
      } else {
        url = Base64DecryptUtils.decrypt(new byte[]{}, 37);
      }
      ImageLoader.getInstance().load(url, imageView);
    } else if (2 == adType) {
      imageView.setImageBitmap(BitmapUtil2
          .decodeBitmap(Base64DecryptUtils.decrypt(new byte[]{}, 173)));
    } else {
      url = HexDecryptUtils.decrypt(new byte[]{}, 53);
      ImageLoader.getInstance().load(url, imageView);
    }
  }

  public static void loadImage(ImageView imageView, AdPosition adPosition) {
    loadImageWithOption(imageView, adPosition, false);
  }

  public static void loadImageWithOption(ImageView imageView, AdPosition adPosition, boolean highQuality) {
    // The config lookup runs before the null check, so it happens even for a null view; an empty
    // URL skips loading.
    String imageUrl = buildImageUrl(adPosition, highQuality);
    if (imageView == null || TextUtils.isEmpty(imageUrl)) {
      return;
    }
    ImageLoader.getInstance().load(imageUrl, imageView);
  }

  public static void loadNativeUnifiedImage(ImageView imageView, boolean highQuality) {
    String imageUrl = buildImageUrl(AdPosition.NATIVEUNIFIEDAD, highQuality);
    // Unlike loadImageWithOption, the URL goes straight to ImageLoader with no null-view or
    // empty-URL check here.
    ImageLoader.getInstance().load(imageUrl, imageView);
  }

  public static boolean checkAdValid(AdItem ad) {
    if (ad == null || TextUtils.isEmpty(ad.getPlacementId())) {
      return false;
    }
    ConfigResolver resolver = ConfigManager.getInstance().getResolver();
    String descriptor = ad.getDescriptor();
    // The resolved value defaults to 0 when unset, so only an explicit 1 counts as valid; 0, 2 or
    // a missing entry all return false.
    int value = resolver.resolve(HexDecryptUtils.decrypt(new byte[]{}, 177), descriptor, 0);
    return 1 == value;
  }

  public static int getSecondaryConfigValue() {
    // Same as getPrimaryConfigValue but with the constant 44.
    return ScreenUtil.getScaledValue(ConfigManager.getInstance().getConfig(), 44);
  }
}
