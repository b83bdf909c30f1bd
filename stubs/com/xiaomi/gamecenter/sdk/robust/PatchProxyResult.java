/*
 * Stand-in for the game platform SDK's hot-patch result (robust.PatchProxyResult): whether a patch took the call,
 * and what it answered.
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
