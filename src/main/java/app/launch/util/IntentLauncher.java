/*
 * Starts activities for URLs and intents using the application context from AppGlobals, and logs
 * failures through LogUtils instead of throwing them. openUrl sends a URL down one of three routes
 * by its prefix: an in-app WebViewActivity, an intent pinned to one fixed package, or a parsed
 * intent handed to launchIntent. launchIntent, when the intent names no package, picks one handler
 * among the matching activities and pins it on a copy, then starts the unmodified intent if that
 * start fails. isTrustedUrl is a separate check on a URL's scheme and host suffix.
 */
package app.launch.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentLauncher {
    /**
     * Returns true once a startActivity call succeeds, with at most two attempts: first a
     * package-pinned copy, then the caller's intent. If AppGlobals.appContext is unset, getContext
     * throws IllegalStateException out of this method rather than returning false.
     */
    public static boolean launchIntent(Intent intent){
        Context context = AppGlobals.getContext();
        if (context == null || intent == null){
            LogUtils.logError(HexDecryptUtils.decrypt(new byte[]{}, 38),
                    HexDecryptUtils.decrypt(new byte[]{}, 20));
            return false;
        }
        boolean launched = false;
        // Intents that already name a package skip resolution and go straight to the plain start
        // attempt below.
        if (TextUtils.isEmpty(intent.getPackage())){
            // Working on a copy leaves the caller's intent unchanged, so the retry below can still
            // start it without the package this block may set.
            Intent normalIntent = new Intent(intent);
            // Without a scheme no query is made, and the copy is started as it is.
            if (normalIntent.getScheme() != null){
                PackageManager pm = context.getPackageManager();
                // An empty or null result leaves info null, so no package is set and the copy is
                // resolved by the system at startActivity.
                List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(normalIntent, 64);
                ResolveInfo info = null;
                if (resolveInfoList != null){
                    if (resolveInfoList.size() == 1){
                        info = resolveInfoList.get(0);
                    }else if (resolveInfoList.size() > 1){
                        // 多个候选时：先选首选包，再按主机匹配，最后退回备选包或第一个
                        Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(pm));
                        // Sorting by display label makes the later choice of the first entry
                        // predictable, and it reorders the returned list in place.
                        ResolveInfo preferredInfo = null;
                        ResolveInfo fallbackInfo = null;
                        // One pass records the last match from each of two fixed package names:
                        // the second becomes the preferred handler, the first only a fallback.
                        for (ResolveInfo resolveInfo : resolveInfoList){
                            if (TextUtils.equals(resolveInfo.activityInfo.packageName,
                                    HexDecryptUtils.decrypt(new byte[]{}, 193))){
                                fallbackInfo = resolveInfo;
                            } else if (TextUtils.equals(resolveInfo.activityInfo.packageName,
                                    HexDecryptUtils.decrypt(new byte[]{}, 138))){
                                preferredInfo = resolveInfo;
                            }
                        }
                        if (preferredInfo != null){
                            info = preferredInfo;
                        }else{
                            // With no preferred handler, the first sorted entry whose filter lists
                            // an authority host equal to the URI's host wins. For example, with
                            // candidates sorted as A, B, C where only C lists that host, C is
                            // chosen even though A sorts first.
                            for (ResolveInfo resolveInfo : resolveInfoList){
                                Uri uri = normalIntent.getData();
                                boolean useInfo = false;
                                // A null data URI skips every candidate here, which leads straight
                                // to the fallback choice below.
                                if (uri != null && resolveInfo.filter.hasDataAuthority(uri)){
                                    Iterator<IntentFilter.AuthorityEntry> iterator = resolveInfo.filter.authoritiesIterator();
                                    if (iterator != null){
                                        while(iterator.hasNext()){
                                            IntentFilter.AuthorityEntry authorityEntry = iterator.next();
                                            if (TextUtils.equals(authorityEntry.getHost(), uri.getHost())){
                                                useInfo = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (useInfo){
                                        info = resolveInfo;
                                        break;
                                    }
                                }
                            }
                            // If no host matched, the fallback package is used when it was among
                            // the matches, otherwise the first entry by label.
                            if (info == null){
                                if (fallbackInfo == null){
                                    info = resolveInfoList.get(0);
                                }else{
                                    info = fallbackInfo;
                                }
                            }
                        }
                    }
                }
                if (info != null){
                    normalIntent.setPackage(info.activityInfo.packageName);
                }
            }
            // Success sets launched so the retry is skipped; an exception is logged and leads to
            // the retry with the original intent.
            try {
                context.startActivity(normalIntent);
                launched = true;
            }catch (Exception e){
                LogUtils.logException(HexDecryptUtils.decrypt(new byte[]{}, 69),
                        HexDecryptUtils.decrypt(new byte[]{}, 182), e);
            }
        }
        // Reached when the intent already named a package or when the pinned copy failed to start.
        if (!launched){
            try {
                context.startActivity(intent);
                launched = true;
            }catch (Exception e){
                LogUtils.logException(HexDecryptUtils.decrypt(new byte[]{}, 56),
                        Base64DecryptUtils.decrypt(new byte[]{}, 202), e);
            }
        }
        return launched;
    }

    /**
     * Returns true only when the URL's scheme equals one fixed string and its host is non-empty
     * and ends with one of three fixed suffixes. A URL without a host, or any exception while
     * parsing, gives false.
     */
    public static boolean isTrustedUrl(String url){
        boolean trusted = false;
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), HexDecryptUtils.decrypt(new byte[]{}, 142))){
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)){
                    // A host that matches none of the suffixes leaves trusted false, and only a
                    // suffix match reaches the else branch.
                    if (!host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 144)) &&
                            !host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 186))
                            && !host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 178))){

                    }else {
                        trusted = true;
                    }
                }
            }
        }catch (Exception e){
            LogUtils.logException(HexDecryptUtils.decrypt(new byte[]{}, 242),
                    Base64DecryptUtils.decrypt(new byte[]{}, 54), e);
        }
        return trusted;
    }

    /**
     * Returns whether an activity was started. The null-context check reads the field directly, so
     * the getContext calls below cannot throw. An empty URL returns false before the arguments are
     * logged.
     */
    public static boolean openUrl(String url, boolean isAdvertising, int actionGuid){
        if (AppGlobals.appContext == null){
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 104),
                    Base64DecryptUtils.decrypt(new byte[]{}, 4));
            return false;
        }else if (TextUtils.isEmpty(url)){
            LogUtils.logError(HexDecryptUtils.decrypt(new byte[]{}, 255),
                    HexDecryptUtils.decrypt(new byte[]{}, 126));
            return false;
        }else {
            String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 221);
            try {
                // With logLevel below 3, this and the other debug calls write nothing.
                LogUtils.logDebugValues(TAG, HexDecryptUtils.decrypt(new byte[]{}, 67), url,
                        Base64DecryptUtils.decrypt(new byte[]{}, 19),
                        isAdvertising + HexDecryptUtils.decrypt(new byte[]{}, 44) + actionGuid);
                // URLs with either of two prefixes open in WebViewActivity and never reach the
                // scheme checks below.
                if (!TextUtils.isEmpty(url) && (url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 133)) ||
                        url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 225)))){
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 133),
                            Base64DecryptUtils.decrypt(new byte[]{}, 223));
                    try {
                        Context context = AppGlobals.getContext();
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // NEW_TASK is required because the start comes from the application
                        // context rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        // The three arguments go into one Bundle under fixed keys, which putExtras
                        // then attaches to the intent.
                        bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 100), url);
                        bundle.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 134), isAdvertising);
                        bundle.putInt(HexDecryptUtils.decrypt(new byte[]{}, 205), actionGuid);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        return true;
                    }catch (Exception e){
                        LogUtils.logException(Base64DecryptUtils.decrypt(new byte[]{}, 113),
                                Base64DecryptUtils.decrypt(new byte[]{}, 155),
                                e);
                        return false;
                    }
                }
                // URLs with a special scheme are sent to one fixed package. If that start throws,
                // the method returns false instead of trying the generic route.
                if (isSpecialScheme(url)){
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                            Base64DecryptUtils.decrypt(new byte[]{}, 151));
                    Context context = AppGlobals.getContext();
                    boolean isOpen = false;
                    if (!TextUtils.isEmpty(url)){
                        if (isSpecialScheme(url)){
                            try {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(url));
                                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 219));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // EXCLUDE_FROM_RECENTS keeps the launched screen out of the
                                // recents list, and MULTIPLE_TASK together with NEW_TASK opens it
                                // in a new task even if one already exists.
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                context.startActivity(intent);
                                isOpen = true;
                            }catch (Exception e){
                                LogUtils.logException(Base64DecryptUtils.decrypt(new byte[]{}, 100),
                                        HexDecryptUtils.decrypt(new byte[]{}, 132),
                                        e);
                            }
                        }
                    }
                    return isOpen;
                }
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 158),
                        Base64DecryptUtils.decrypt(new byte[]{}, 216));
                Intent httpIntent = null;
                if (!TextUtils.isEmpty(url)){
                    try {
                        // A parse failure is logged and leaves httpIntent null, so the method
                        // returns false without a launch attempt.
                        httpIntent = Intent.parseUri(url, 0);
                    }catch (Exception e){
                        LogUtils.logException(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                                HexDecryptUtils.decrypt(new byte[]{}, 19),
                                e);
                    }
                }
                boolean isOpen = false;
                if (httpIntent != null){
                    // Clearing the component and selector removes any explicit target the URL
                    // string could carry, so launchIntent's resolution chooses the activity
                    // instead.
                    httpIntent.setComponent(null);
                    httpIntent.setSelector(null);
                    httpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    isOpen = launchIntent(httpIntent);
                }
                return isOpen;
            }catch (Exception e){
                // Any other exception in the routing above is logged and reported as false.
                LogUtils.logException(HexDecryptUtils.decrypt(new byte[]{}, 23),
                        HexDecryptUtils.decrypt(new byte[]{}, 20),
                        e);
                return false;
            }
        }
    }

    /**
     * The URL must be non-null, since startsWith is called on it directly; openUrl calls this only
     * after rejecting empty URLs.
     */
    public static boolean isSpecialScheme(String url){
        return url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 195)) ||
                url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 59));
    }
}
