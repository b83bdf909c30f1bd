/*
 * Picks which installed app should handle an intent and pins the intent to that package.
 * bindPackageFromResolve asks resolveLaunchActivity for a match. That method queries activities
 * with their resolved filters and, when several match, applies a fixed order: a preferred package,
 * then a host match found by matchesDataAuthority, then a fallback package, then the first sorted
 * entry.
 */
package ad.intent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentUtils {
    public static void bindPackageFromResolve(Intent intent, Context context) {
        // Intents without a scheme are left untouched, as is one with no resolvable activity.
        if (intent == null || intent.getScheme() == null) {
            return;
        }
        ResolveInfo resolveInfo = resolveLaunchActivity(intent, context);
        if (resolveInfo == null) {
            return;
        }
        intent.setPackage(resolveInfo.activityInfo.packageName);
    }

    public static ResolveInfo resolveLaunchActivity(Intent intent, Context context) {
        ResolveInfo bestMatchedResolveInfo = null;
        PackageManager packageManager = context.getPackageManager();
        // GET_RESOLVED_FILTER fills ResolveInfo.filter, which matchesDataAuthority reads.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (resolveInfoList == null) {
            return null;
        }
        // Exactly one match falls through and is returned directly; an empty list returns null.
        if (resolveInfoList.size() != 1) {
            if (resolveInfoList.size() > 1) {
                // Sorting by display label fixes the order, so the first host match below is the
                // same on every call.
                Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(packageManager));
                ResolveInfo preferredMatch = null, fallbackMatch = null;
                // One scan records the last entry for each of two named packages; the first is
                // held back as a late fallback, while the second is returned at once.
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    if (TextUtils.equals(resolveInfo.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
                        fallbackMatch = resolveInfo;
                        continue;
                    }
                    if (TextUtils.equals(resolveInfo.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 219))) {
                        preferredMatch = resolveInfo;
                    }
                }
                if (preferredMatch != null) {
                    return preferredMatch;
                }
                // Otherwise the first entry in label order whose filter declares the intent's host
                // wins.
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    if (matchesDataAuthority(intent, resolveInfo)) {
                        bestMatchedResolveInfo = resolveInfo;
                        break;
                    }
                }
                if (bestMatchedResolveInfo != null) {
                    return bestMatchedResolveInfo;
                }
                // With no name or host match and no fallback package, control falls to the first
                // sorted entry.
                if (fallbackMatch != null) {
                    return fallbackMatch;
                }
            } else {
                return null;
            }
        }
        bestMatchedResolveInfo = resolveInfoList.get(0);
        return bestMatchedResolveInfo;
    }

    public static boolean matchesDataAuthority(Intent intent, ResolveInfo info) {
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        // hasDataAuthority checks the URI against the filter's authorities; the loop then also
        // requires an exact, case-sensitive host string match on some entry.
        if (info.filter.hasDataAuthority(data)) {
            Iterator<IntentFilter.AuthorityEntry> itr = info.filter.authoritiesIterator();
            while (itr != null && itr.hasNext()) {
                if (TextUtils.equals(itr.next().getHost(), data.getHost())) {
                    return true;
                }
            }
        }
        return false;
    }
}
