/*
 * Resolves resource ids from names at run time with Resources.getIdentifier in the app's own
 * package. Each wrapper fixes one resource type: id, layout, drawable, color, style or anim.
 */
package app.common.util;

import android.content.Context;

// Resource ids looked up by name at run time, one kind each
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * SdkContext.init must have run, because the context comes from there. getIdentifier returns 0
     * when no resource of that name and type exists.
     */
    public static int lookup(String name, String type) {
        Context context = SdkContext.getAppContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceIdByName(String name) {
        return lookup(name, "id");
    }

    public static int getResourceIdForEntry(String name) {
        return lookup(name, "layout");
    }

    public static int getResourceIdForGroup(String name) {
        return lookup(name, "drawable");
    }

    public static int getResourceIdForScope(String name) {
        return lookup(name, "color");
    }

    public static int getResourceIdForAlias(String name) {
        return lookup(name, "style");
    }

    public static int getResourceId(String name) {
        return lookup(name, "anim");
    }
}
