/*
 * Maps short configuration key strings to pixel sizes, screen sides, 16:9 frame dimensions,
 * resource ids and yes/no answers. Every method works the same way. A switch on the key's hashCode
 * picks one candidate, and the key is compared with the string that Base64DecryptUtils or
 * HexDecryptUtils returns for that candidate. A match sets an index, and a second switch turns
 * that index into the result. All methods are static and share no state, so no call order is
 * needed; they read only their arguments, the Context-based helpers in BitmapUtils and DeviceInfo,
 * and ResourceIds. Most methods give a fixed answer for a null or empty key, but
 * computeSizeKeep16x9, getScreenSizeForKey and getScreenOffsetForKey call hashCode on the key
 * directly.
 */
package app.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.sdk.reflect.DeviceInfo;
import ads.sdk.util.BitmapUtils;

/**
 * Holds no fields and is never instantiated by the code shown; every entry point is a static
 * method.
 */
public class SizeLookup {

    /**
     * Returns a doubled pixel size for one of eight keys grouped in four pairs, where both keys of
     * a pair give the same size. A key outside the table gives 0, so the caller gets the same
     * value for an unknown key as for an empty one.
     */
    public static int getSizeForKey(Context context, String sizeStr) {
        // 空值处理：避免后续使用无效 sizeStr
        if (TextUtils.isEmpty(sizeStr)) {
            // TextUtils.isEmpty is true for both null and "", so a null key never reaches the
            // hashCode call below.
            return 0;
        }

        // 先按 hashCode 分支，再比对完整字符串
        int index = -1;
        // The hash switch limits each call to one candidate, and only that candidate's string is
        // decoded. The equals check is still needed because different strings can share a hash.
        // When the hash matches but equals fails, index stays -1 and the second switch returns its
        // default.
        switch (sizeStr.hashCode()) {
            case -791633789:
                // The comparison string is decoded again on every call that reaches this case;
                // nothing here stores it between calls.
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 70))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 191))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 41))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 56))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 114))) {
                    index = 7;
                }
                break;
            default:
                break;
        }

        // Both keys of a pair fall through to the same return, so changing a size for one key
        // changes it for its partner too.
        switch (index) {
            case 0:
            case 1:
                // The doubling is applied after the dp-to-pixel conversion, so if dpToPx returns
                // 590 for 295 dp, the method returns 1180.
                return BitmapUtils.dpToPx(context, 295) * 2;
            case 2:
            case 3:
                return BitmapUtils.dpToPx(context, 190) * 2;
            case 4:
            case 5:
                return BitmapUtils.dpToPx(context, 60) * 2;
            case 6:
            case 7:
                return BitmapUtils.dpToPx(context, 12) * 2;

            default:
                return 0;
        }
    }

    /**
     * Works like getSizeForKey, with four doubled dp values (10, 60, 177, 270) and 0 for an empty
     * or unknown key. It uses the same hash constants, but each case compares against its own
     * decoded string, so the accepted keys are not taken from getSizeForKey.
     */
    public static int getPaddingForKey(Context context, String paddingStr) {
        // 空值处理：避免后续使用无效 paddingStr
        if (TextUtils.isEmpty(paddingStr)) {
            // An empty or null key returns 0 here, the same value as an unmatched key.
            return 0;
        }

        int index = -1;
        switch (paddingStr.hashCode()) {
            case -791633789:
                if (paddingStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (paddingStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 176))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (paddingStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 158))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (paddingStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 149))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (paddingStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 18))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (paddingStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 72))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (paddingStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 93))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (paddingStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
                    index = 7;
                }
                break;
            default:
                break;
        }

        // Indices run 0 to 7 in pairs, so each of the four padding values serves exactly two keys.
        switch (index) {
            case 0:
            case 1:
                // The result is 2 × dpToPx(10); for example, a conversion result of 20 gives 40
                // pixels.
                return BitmapUtils.dpToPx(context, 10) * 2;
            case 2:
            case 3:
                return BitmapUtils.dpToPx(context, 60) * 2;
            case 4:
            case 5:
                return BitmapUtils.dpToPx(context, 177) * 2;
            case 6:
            case 7:
                // The largest value in the table; a conversion result of 540 for 270 dp returns
                // 1080.
                return BitmapUtils.dpToPx(context, 270) * 2;

            default:
                return 0;
        }
    }

    /**
     * Returns {width, height} with a 16:9 or 9:16 ratio, and each derived side is rounded down by
     * integer division. There is no empty check, so a null key throws NullPointerException at
     * hashCode. An empty key matches no case and takes the default branch.
     */
    public static int[] computeSizeKeep16x9(String sizeStr, int screenWidth, int screenHeight) {
        // The type values are assigned out of case order. Only the grouping matters below: types 0
        // to 3 are wide, 4 and 5 are tall with a 650 floor, and everything else is tall with a
        // 1000 floor.
        int type = -1;
        switch (sizeStr.hashCode()) {
            case -791633789:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 139))) {
                    type = 2;
                }
                break;
            case -791633788:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                    type = 3;
                }
                break;
            case -791633787:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 76))) {
                    type = 6;
                }
                break;
            case -791633786:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 163))) {
                    type = 7;
                }
                break;
            case 1733928085:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
                    type = 0;
                }
                break;
            case 1733928086:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 7))) {
                    type = 1;
                }
                break;
            case 1733928087:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
                    type = 4;
                }
                break;
            case 1733928088:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 191))) {
                    type = 5;
                }
                break;
            default:
                break;
        }

        int maxWith;
        int maxHeight;
        // The floor values guarantee a minimum frame even when the reported screen size is small
        // or zero.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Wide frame, example: screenWidth 1080 gives width 1080 and height 1080 × 9 / 16
                // = 607 (607.5 truncated). screenWidth 400 is raised to 650, which gives height
                // 365.
                maxWith = Math.max(650, screenWidth);
                maxHeight = maxWith * 9 / 16;
                break;
            case 4:
            case 5:
                // Tall frame with a 650 floor, example: screenHeight 1920 gives height 1920 and
                // width 1920 × 9 / 16 = 1080. screenHeight 0 gives 650 by 365.
                maxHeight = Math.max(650, screenHeight);
                maxWith = maxHeight * 9 / 16;
                break;
            default:
                // Types 6 and 7 and every unmatched or empty key land here. For example,
                // screenHeight 800 is raised to 1000, which gives width 562 (562.5 truncated).
                maxHeight = Math.max(1000, screenHeight);
                maxWith = maxHeight * 9 / 16;
                break;
        }
        // Width is at position 0 and height at position 1, whichever branch was taken.
        return new int[]{maxWith, maxHeight};
    }


    /**
     * Returns either the shorter or the longer screen side, as reported by DeviceInfo. There is no
     * empty check: null throws at hashCode, while "" matches nothing and gets the longer side.
     */
    public static int getScreenSizeForKey(Context context, String sizeStr) {
        int index = -1;
        switch (sizeStr.hashCode()) {
            case -791633789:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 78))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 222))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 243))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 155))) {
                    index = 2;
                }
                break;
            case 1733928088:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 139))) {
                    index = 3;
                }
                break;
            default:
                break;
        }

        // Indices 0 to 3 select the shorter side. Indices 4 to 7 share the default with unmatched
        // keys, so a typo in a key silently gives the longer side.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                return DeviceInfo.getMinScreenSide(context);
            default:
                return DeviceInfo.getMaxScreenSide(context);
        }
    }

    /**
     * Resolves a key to a resource id through ResourceIds.getResourceIdForEntry, using one of four
     * paired entries or a fallback entry.
     */
    public static int getStyleIdForKey(String sizeStr) {
        if (TextUtils.isEmpty(sizeStr)) {
            // An empty or null key does its own lookup here, separate from the fallback in the
            // default branch below.
            return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 194));
        }

        int index = -1;
        // Sixteen hash cases can match, twice as many as the four pairs handled by the second
        // switch.
        switch (sizeStr.hashCode()) {
            case -791633793:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 183))) {
                    index = 10;
                }
                break;
            case -791633792:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
                    index = 11;
                }
                break;
            case -791633791:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
                    index = 14;
                }
                break;
            case -791633790:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
                    index = 15;
                }
                break;
            case -791633789:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
                    index = 1;
                }
                break;
            case -791633788:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
                    index = 5;
                }
                break;
            case -791633786:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                    index = 7;
                }
                break;
            case 1733928081:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
                    index = 8;
                }
                break;
            case 1733928082:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 253))) {
                    index = 9;
                }
                break;
            case 1733928083:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
                    index = 12;
                }
                break;
            case 1733928084:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 170))) {
                    index = 13;
                }
                break;
            case 1733928085:
                if (sizeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 215))) {
                    index = 2;
                }
                break;
            case 1733928087:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                    index = 4;
                }
                break;
            case 1733928088:
                if (sizeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 48))) {
                    index = 6;
                }
                break;
            default:
                break;
        }

        // Indices 8 to 15 have no case of their own, so keys that set them land in the default
        // branch together with unmatched keys.
        switch (index) {
            case 0:
            case 1:
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 153));

            case 2:
            case 3:
                return ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 9));

            case 4:
            case 5:
                return ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 173));

            case 6:
            case 7:
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 136));

            default:
                // 兜底
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 150));
        }
    }

    /**
     * Maps one of four keys to a layout resource id. Two keys (index 0 and 1) share one entry; the
     * other two share the fallback entry.
     */
    public static int getLayoutIdForKey(String rewardedLayoutStr) {
        // 空值处理：避免后续使用无效 rewardedLayoutStr
        if (TextUtils.isEmpty(rewardedLayoutStr)) {
            // An empty or null key does a separate lookup instead of going through the hash match.
            return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 20));
        }
        int index = -1;
        switch (rewardedLayoutStr.hashCode()) {
            case -791633791:
                if (rewardedLayoutStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 253))) {
                    index = 0;
                }
                break;
            case -791633790:
                if (rewardedLayoutStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
                    index = 1;
                }
                break;
            case 1733928083:
                if (rewardedLayoutStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
                    index = 2;
                }
                break;
            case 1733928084:
                if (rewardedLayoutStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 189))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // Indices 2 and 3 are set above but have no case, so they resolve exactly like an unknown
        // key.
        switch (index) {
            case 0:
            case 1:
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 214));

            default:
                // 兜底
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 71));
        }
    }



    /**
     * Uses the opposite grouping to getScreenSizeForKey: indices 0 to 3 give the longer screen
     * side, while other and unmatched keys give the shorter one. A null key throws at hashCode,
     * and "" returns the shorter side.
     */
    public static int getScreenOffsetForKey(Context context, String offsetStr) {
        int index = -1;
        switch (offsetStr.hashCode()) {
            case -791633789:
                if (offsetStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (offsetStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 38))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (offsetStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (offsetStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                    index = 7;
                }
                break;
            case 1733928085:
                if (offsetStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 17))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (offsetStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
                    index = 1;
                }
                break;
            case 1733928087:
                if (offsetStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 252))) {
                    index = 2;
                }
                break;
            case 1733928088:
                if (offsetStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 249))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                return DeviceInfo.getMaxScreenSide(context);
            default:
                return DeviceInfo.getMinScreenSide(context);
        }
    }

    /**
     * Picks one of four icon resource entries. Index 0 has its own entry, 1 and 2 share one, 3 has
     * its own, and 4 shares the fallback with unmatched keys.
     */
    public static int getIconResForKey(String inspectorStr) {
        // 空值处理：避免后续使用无效 inspectorStr
        if (TextUtils.isEmpty(inspectorStr)) {
            // An empty or null key does a lookup separate from the default branch.
            return ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 226));
        }
        int index = -1;
        switch (inspectorStr.hashCode()) {
            case -336959851:
                if (inspectorStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 108))) {
                    index = 4;
                }
                break;
            case -336959850:
                if (inspectorStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 99))) {
                    index = 0;
                }
                break;
            case -336959849:
                if (inspectorStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 117))) {
                    index = 1;
                }
                break;
            case -336959848:
                if (inspectorStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 64))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (inspectorStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 173))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        // The index values are not in hash order; the mapping from key to index is set only by the
        // case that matched.
        switch (index) {
            case 0:
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 111));
            case 1:
            case 2:
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 181));
            case 3:
                return ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 158));
            default:
                // Reached for index 4, for any unmatched key, and for a hash hit whose equals
                // check failed.
                return ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 95));

        }
    }

    /**
     * Returns true when the key matches none of sixteen listed values, so the name describes the
     * inverted result. An empty or null key returns false, which treats it like a listed value
     * rather than an unknown one.
     */
    public static boolean isUnknownType(String coreStr) {
        // 空值处理：避免后续使用无效 coreStr
        if (TextUtils.isEmpty(coreStr)) {
            return false;
        }
        // Here the equals result is assigned directly instead of setting an index, because only a
        // yes/no answer is needed.
        boolean matched = false;
        switch (coreStr.hashCode()) {
            case -791633793:
                matched = coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                break;
            case -791633792:
                matched = coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 32));
                break;
            case -791633791:
                matched = coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 176));
                break;
            case -791633790:
                matched = coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 151));
                break;
            case -791633789:
                matched = coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 238));
                break;
            case -791633788:
                matched = coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 220));
                break;
            case -791633787:
                matched = coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 227));
                break;
            case -791633786:
                matched = coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184));
                break;
            case 1733928081:
                matched = coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 70));
                break;
            case 1733928082:
                matched = coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 112));
                break;
            case 1733928083:
                matched = coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 178));
                break;
            case 1733928084:
                matched = coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                break;
            case 1733928085:
                matched = coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                break;
            case 1733928086:
                matched = coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 73));
                break;
            case 1733928087:
                matched = coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211));
                break;
            case 1733928088:
                matched = coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194));
                break;
            default:
                break;
        }
        // A key whose hash hits a case but fails equals leaves matched false, so the method
        // reports it as unknown.
        return !matched;
    }

    /**
     * Maps six keys to three resource entries. Index 0 and 1 share one entry and index 2 has its
     * own. Index 3 to 5 and unmatched keys use the fallback entry.
     */
    public static int getDefaultValueForKey(String defaultValueStr) {

        // 空值处理：避免后续使用无效 defaultValueStr
        if (TextUtils.isEmpty(defaultValueStr)) {
            // An empty or null key does its own lookup before any hashing.
            return ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        }
        int index = -1;
        switch (defaultValueStr.hashCode()) {
            case -158236773:
                if (defaultValueStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 174))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (defaultValueStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 97))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (defaultValueStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
                    index = 2;
                }
                break;
            case 543108269:
                if (defaultValueStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 40))) {
                    index = 3;
                }
                break;
            case 543108270:
                if (defaultValueStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 66))) {
                    index = 4;
                }
                break;
            case 543108271:
                if (defaultValueStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        // Indices 3, 4 and 5 are set above but have no case, so they return the default entry.
        switch (index) {
            case 0:
            case 1:
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 188));
            case 2:
                return ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 6));
            default:
                return ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 91));
        }
    }

    /**
     * Maps sixteen keys to resource entries. Index 0, 1 and 2 each have their own entry, 3 to 14
     * share one entry, and 15 shares the fallback with unmatched keys.
     */
    public static int getKeyValue(String coreStr) {
        if (TextUtils.isEmpty(coreStr)) {
            // An empty or null key does a separate lookup rather than reaching the hash switch.
            return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 238));
        }
        int index = -1;
        switch (coreStr.hashCode()) {
            case -791633793:
                if (coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 7))) {
                    index = 1;
                }
                break;
            case -791633792:
                if (coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 215))) {
                    index = 2;
                }
                break;
            case -791633791:
                if (coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 218))) {
                    index = 5;
                }
                break;
            case -791633790:
                if (coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 191))) {
                    index = 6;
                }
                break;
            case -791633789:
                if (coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                    index = 11;
                }
                break;
            case -791633788:
                if (coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
                    index = 12;
                }
                break;
            case -791633787:
                if (coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 117))) {
                    index = 13;
                }
                break;
            case -791633786:
                if (coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 44))) {
                    index = 14;
                }
                break;
            case 1733928081:
                if (coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 223))) {
                    index = 15;
                }
                break;
            case 1733928082:
                if (coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 195))) {
                    index = 0;
                }
                break;
            case 1733928083:
                if (coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 78))) {
                    index = 3;
                }
                break;
            case 1733928084:
                if (coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 85))) {
                    index = 4;
                }
                break;
            case 1733928085:
                if (coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
                    index = 7;
                }
                break;
            case 1733928086:
                if (coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 83))) {
                    index = 8;
                }
                break;
            case 1733928087:
                if (coreStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
                    index = 9;
                }
                break;
            case 1733928088:
                if (coreStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 48))) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        // Index 15 is set above but has no case, so it resolves through the default branch.
        switch (index) {
            case 0:
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 164));
            case 1:
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 72));
            case 2:
                return ResourceIds.getResourceIdForEntry(Base64DecryptUtils.decrypt(new byte[]{}, 230));
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // Twelve different keys resolve to this single entry; giving one of them its own
                // resource means splitting it out of this fall-through group.
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 147));
            default:
                return ResourceIds.getResourceIdForEntry(HexDecryptUtils.decrypt(new byte[]{}, 230));
        }
    }

    /**
     * Returns true unless the key equals one of five listed format strings. Empty or null gives
     * false, the same answer as a listed format.
     */
    public static boolean isUnsupportedFormat(String formatStr) {
        // 空值处理：避免后续使用无效 formatStr
        if (TextUtils.isEmpty(formatStr)) {
            return false;
        }
        boolean matched = false;
        switch (formatStr.hashCode()) {
            case -336959851:
                matched = formatStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 205));
                break;
            case -336959850:
                matched = formatStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 203));
                break;
            case -336959849:
                matched = formatStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 139));
                break;
            case -336959848:
                matched = formatStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 22));
                break;
            case -336959847:
                matched = formatStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226));
                break;
            default:
                break;
        }
        // The negation means an unrecognised key is reported as unsupported.
        return !matched;
    }

    /**
     * Returns true unless the key equals one of six listed mode strings. An empty or null key
     * returns false, as a listed mode does.
     */
    public static boolean isUnsupportedMode(String modeStr) {
        // 空值处理：避免后续使用无效 modeStr
        if (TextUtils.isEmpty(modeStr)) {
            return false;
        }
        boolean matched = false;
        switch (modeStr.hashCode()) {
            case -158236773:
                matched = modeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 115));
                break;
            case -158236772:
                matched = modeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 12));
                break;
            case -158236771:
                matched = modeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 49));
                break;
            case 543108269:
                matched = modeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 160));
                break;
            case 543108270:
                matched = modeStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 89));
                break;
            case 543108271:
                matched = modeStr.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199));
                break;
            default:
                break;
        }
        // A hash hit whose equals check fails is reported as unsupported, the same as a key whose
        // hash matched no case.
        return !matched;
    }
}
