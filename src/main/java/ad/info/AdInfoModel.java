/*
 * Holds one ad's data, copied from an SDK ad record, plus the time it was requested. The static
 * factory from builds it and returns null when the record or its parameters block is null.
 * Identity and display fields are stored and returned unchanged. Four popup settings are kept as
 * raw strings and parsed only when read: the timing getters read seconds and return milliseconds,
 * falling back to fixed defaults, and the scene getter clamps to 0 or 1.
 */
package ad.info;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.common.util.AdLogger;
import app.common.util.TimeUtils;

public class AdInfoModel {
    public long mId;
    public String mPackageName;
    public String mBrand;
    public String mValidationInfo;
    public String mUpId;
    public String mDeeplink;

    public String mIconUrl;
    /**
     * The next four strings are stored raw; bad values never fail construction and are handled by
     * the getters below.
     */
    public String mPopExposedTime;
    public String mPopExposedIntervalTime;
    public String mInstallCacheTime;
    public String mPopScene;
    public String mPopStyle;

    public String mDownloadActivityClassName;

    /**
     * Caller-supplied request time, stored by from exactly as passed.
     */
    public long mRequestTime;


    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public String getDeeplink() {
        return mDeeplink;
    }

    public void setDeeplink(String deeplink) {
        mDeeplink = deeplink;
    }

    public void setValidationInfo(String validationInfo) {
        mValidationInfo = validationInfo;
    }

    public String getValidationInfo() {
        return mValidationInfo;
    }

    public String getUpId() {
        return mUpId;
    }

    public void setUpId(String upId) {
        mUpId = upId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setRequestTime(long requestTime) {
        mRequestTime = requestTime;
    }

    public long getRequestTime() {
        return mRequestTime;
    }


    /**
     * Returns milliseconds: "3" gives 3000, while empty, "0", "-2" or unparseable input gives the
     * 5000 default.
     */
    public long getPopExposedTime() {
        long popExposedTime = TimeUtils.MILLIS_PER_SECOND * 5;
        if (!TextUtils.isEmpty(mPopExposedTime)) {
            // The -1 sentinel survives a parse failure, so the > 0 check below rejects it and the
            // default stays.
            long tmpPopExposedTime = -1;
            try {
                tmpPopExposedTime = Long.parseLong(mPopExposedTime);
                // If the multiplication overflows to a negative value, the check below also falls
                // back to the default.
                tmpPopExposedTime = tmpPopExposedTime * TimeUtils.MILLIS_PER_SECOND;
            } catch (Exception exception) {
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 222), exception.getMessage());
            }
            if (tmpPopExposedTime > 0) {
                popExposedTime = tmpPopExposedTime;
            }
        }
        return popExposedTime;
    }

    public String getPopStyle() {
        return mPopStyle;
    }

    public void setPopStyle(String popStyle) {
        mPopStyle = popStyle;
    }

    public void setPopExposedTime(String popExposedTime) {
        mPopExposedTime = popExposedTime;
    }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) {
        mPopExposedIntervalTime = popExposedIntervalTime;
    }

    public void setInstallCacheTime(String installCacheTime) {
        mInstallCacheTime = installCacheTime;
    }

    public void setPopScene(String popScene) {
        mPopScene = popScene;
    }

    /**
     * Same parsing as the exposure time, with a 15000 ms default: "20" gives 20000.
     */
    public long getPopExposedIntervalTime() {
        long popExposedIntervalTime = TimeUtils.MILLIS_PER_SECOND * 15;
        if (!TextUtils.isEmpty(mPopExposedIntervalTime)) {
            long tmpPopExposedIntervalTime = -1;
            try {
                tmpPopExposedIntervalTime = Long.parseLong(mPopExposedIntervalTime);
                tmpPopExposedIntervalTime = tmpPopExposedIntervalTime * TimeUtils.MILLIS_PER_SECOND;
            } catch (Exception exception) {
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 23), exception.getMessage());
            }
            if (tmpPopExposedIntervalTime > 0) {
                popExposedIntervalTime = tmpPopExposedIntervalTime;
            }

        }
        return popExposedIntervalTime;
    }

    /**
     * Only 0 or 1 is ever returned: empty input gives 0, and "5" or unparseable input (left at -1)
     * clamps to 0.
     */
    public int getPopScene() {
        if (TextUtils.isEmpty(mPopScene)) {
            return 0;
        }

        int popScene = -1;
        try {
            popScene = Integer.parseInt(mPopScene);
        } catch (Exception exception) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 7), exception.getMessage());
        }
        if (popScene < 0 || popScene > 1) {
            popScene = 0;
        }
        return popScene;
    }

    /**
     * The default is one day, but a supplied value is still read as seconds, so "3600" gives
     * 3,600,000 ms, one hour.
     */
    public long getInstallCacheTime() {
        long installCacheTime = TimeUtils.MILLIS_PER_DAY;
        if (!TextUtils.isEmpty(mInstallCacheTime)) {
            long tmpInstallCacheTime = -1;
            try {
                tmpInstallCacheTime = Long.parseLong(mInstallCacheTime);
                tmpInstallCacheTime = tmpInstallCacheTime * TimeUtils.MILLIS_PER_SECOND;
            } catch (Exception exception) {
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 108), exception.getMessage());
            }
            if (tmpInstallCacheTime > 0) {
                installCacheTime = tmpInstallCacheTime;
            }
        }
        return installCacheTime;
    }

    public void setDownloadActivityClassName(String downloadActivityClassName) {
        mDownloadActivityClassName = downloadActivityClassName;
    }

    public String getDownloadActivityClassName() {
        return mDownloadActivityClassName;
    }


    /**
     * The parameters block is required even though most fields come from baseInfo itself; without
     * it no model is built.
     */
    public static AdInfoModel from(BaseAdInfo baseInfo, long requestTime) {
        if (baseInfo == null) {
            return null;
        }

        BaseAdInfo.Parameters parameters = baseInfo.getParameters();
        if (parameters == null) {
            return null;
        }

        AdInfoModel info = new AdInfoModel();
        info.setId(baseInfo.getId());
        info.setPackageName(baseInfo.getPackageName());
        info.setRequestTime(requestTime);
        info.setBrand(baseInfo.getBrand());
        info.setIconUrl(baseInfo.getIconUrl());
        info.setDeeplink(baseInfo.getDeeplink());
        info.setValidationInfo(baseInfo.getValidationInfo());
        info.setUpId(baseInfo.getUpId());
        info.setDownloadActivityClassName(baseInfo.getDownloadStartActivityClassName());

        // Parameter values are copied as strings, so parsing and defaults happen on each getter
        // call.
        info.setPopStyle(parameters.popStyle);
        info.setPopExposedTime(parameters.popExposedTime);
        info.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
        info.setInstallCacheTime(parameters.installCacheTime);
        info.setPopScene(parameters.popScene);
        return info;
    }

}
