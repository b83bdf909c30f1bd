/*
 * Gathers identifier strings for a Context from a reflectively read ApplicationInfo field and from
 * lookups made through ReflectiveStringCaller. getIdentifiers queries each source in a fixed order
 * and skips empty results. It splits one combined value into parts and always appends a fixed
 * decoded entry last, so the list is never empty.
 */
package ads.sdk.reflect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ContextInfoReader {

    public static List<String> getIdentifiers(Context context) {
        List<String> idList = new ArrayList<>();
        String appInfoValue = readAppInfoField(context);
        if (!TextUtils.isEmpty(appInfoValue)) {
            idList.add(appInfoValue);
        }
        String firstProperty = ReflectiveStringCaller.callStringMethodWithDefault(HexDecryptUtils.decrypt(new byte[]{}, 133), "");
        if (!TextUtils.isEmpty(firstProperty)) {
            idList.add(firstProperty);
        }
        String secondProperty = ReflectiveStringCaller.callStringMethodWithDefault(Base64DecryptUtils.decrypt(new byte[]{}, 243), "");
        if (!TextUtils.isEmpty(secondProperty)) {
            idList.add(secondProperty);
        }
        String joinedProperty = ReflectiveStringCaller.callStringMethodWithDefault(Base64DecryptUtils.decrypt(new byte[]{}, 240), "");
        if (!TextUtils.isEmpty(joinedProperty)) {
            // The separator goes to String.split as a regular expression. Each non-empty piece
            // becomes its own entry, and duplicates of earlier entries are kept.
            String[] cl = joinedProperty.split(HexDecryptUtils.decrypt(new byte[]{111}, 67));
            if (cl != null) {
                for (int i = 0; i < cl.length; i++) {
                    if (!TextUtils.isEmpty(cl[i])) {
                        idList.add(cl[i]);
                    }
                }
            }
        }
        idList.add(Base64DecryptUtils.decrypt(new byte[]{}, 51));
        return idList;
    }

    /**
     * Any failure returns null instead of throwing. Examples are an absent class or field, an
     * ApplicationInfo that is not of that class, or a value that is not a String.
     */
    public static String readAppInfoField(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            Field field = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 252)).getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 84));
            field.setAccessible(true);
            return (String) field.get(applicationInfo);
        } catch (Throwable th) {
            return null;
        }
    }
}
