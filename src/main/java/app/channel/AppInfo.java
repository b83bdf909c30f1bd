package app.channel;

// An order paid but not yet shipped to the game, as the lost-order list gives it (AppInfoUtils.toAppInfo reads it
// back): imei = trade id, appVersion = price, sdkVersion = product id, osVersion = product name, packageName = pay type
public class AppInfo {
    private final String imei;
    private final String model;
    private final String brand;
    private final String osVersion;
    private final String sdkVersion;
    private final String appVersion;
    private final String packageName;

    public AppInfo(String imei, String model, String brand, String osVersion, String sdkVersion, String appVersion, String packageName) {
        this.imei = imei;
        this.model = model;
        this.brand = brand;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        this.packageName = packageName;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }
}
