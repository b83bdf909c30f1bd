package app.ads.platform.common.registry.callback;

// The callback the ad SDK service (registry type AdSdk) is registered with; its callers give it no members
public interface AnimationHelper {
}
