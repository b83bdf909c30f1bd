/*
 * Stand-in for the game platform SDK's hot-patch dispatcher (robust.PatchProxy): a patched method asks it first
 * whether a patch takes the call. This stand-in never patches: every call runs the method's own code.
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
