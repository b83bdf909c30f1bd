/*
 * Classifies an ad's interstitial template in two ways. isCdTemplate maps the ad to a template
 * enum and accepts four of its constants, while isKnownTemplate reads the raw template-type string
 * and accepts eight fixed values. Both return false for a null ad or when no type can be found, so
 * callers need no null checks.
 */
package app.common.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialTemplates {
    public static boolean isCdTemplate(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        // typeOf may return null, which is treated like an unknown template.
        InterstitialTemplateType typeOf = InterstitialTemplateType.typeOf(baseAdInfo);
        if (typeOf == null) {
            return false;
        }
        switch (typeOf) {
            case TEMPLATE_CD:
            case TEMPLATE_CD_HORIZONTAL:
            case TEMPLATE_DEFAULT_CD:
            case TEMPLATE_DEFAULT_CD_HORIZONTAL:
                return true;
            default:
                return false;
        }
    }

    public static boolean isKnownTemplate(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        String templateType = baseAdInfo.getTemplateType();
        // An empty or null template type is rejected before hashing.
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        // 65535 is a sentinel meaning no match; it falls through to the default branch and yields
        // false.
        char c = 65535;
        // The string switch works in two stages: hashCode picks a candidate branch, then equals
        // confirms it. A different string with the same hash therefore still leaves c at the
        // sentinel.
        switch (templateType.hashCode()) {
            case -791633789:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                    c = 0;
                    break;
                }
                break;
            case -791633788:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
                    c = 1;
                    break;
                }
                break;
            case -791633787:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 63))) {
                    c = 2;
                    break;
                }
                break;
            case -791633786:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
                    c = 3;
                    break;
                }
                break;
            case 1733928085:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 55))) {
                    c = 4;
                    break;
                }
                break;
            case 1733928086:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 10))) {
                    c = 5;
                    break;
                }
                break;
            case 1733928087:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 161))) {
                    c = 6;
                    break;
                }
                break;
            case 1733928088:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 3))) {
                    c = 7;
                    break;
                }
                break;
        }
        // Every matched index from 0 to 7 returns true; the index values themselves carry no
        // further meaning here.
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }
}
