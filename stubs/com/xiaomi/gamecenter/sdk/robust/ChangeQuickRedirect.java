/*
 * Stand-in for the game platform SDK's hot-patch hook (robust.ChangeQuickRedirect): the patch a class may be given.
 * No patch is ever loaded here, so every class's field stays null.
 */
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
