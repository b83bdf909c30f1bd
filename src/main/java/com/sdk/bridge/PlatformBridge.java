/*
 * Exposes static entry points that are called by name. Some are native methods implemented outside
 * Java; the rest forward each call unchanged to the AgentManager singleton, mostly keyed by a
 * platform id pid. No wrapper keeps state of its own, and each return value comes straight from
 * AgentManager.
 */
package com.sdk.bridge;

import com.lj.agent.AgentManager;

import java.util.HashMap;

public final class PlatformBridge {

    static public void doNothing() {
        // Intentionally empty.
    }

    /**
     * Calling any native method here before its library is loaded throws UnsatisfiedLinkError.
     */
    static public native void KwFNwTlszEf(HashMap<String, String> params);

    static public native void VZLWyi(HashMap<String, String> params);

    static public native void YPYvdrRvLGNYwc(int pid, HashMap<String, String> params);

    static public native void YXfvFt(int pid, HashMap<String, String> params);

    static public native void vxVBllwBf(int pid, HashMap<String, String> params);

    static public native void HrGOTYSRcbsIgcTAHRoy(int pid, HashMap<String, String> params);

    static public native void xdhuWO(HashMap<String, String> params);

    static public native void CiNv(int pid, int option);

    /**
     * This calls the single-argument login, and loginWithMode is the variant that also passes a
     * mode.
     */
    static public void login2(int pid) {
        AgentManager.getInstance().login(pid);
    }

    static public void loginWithMode(int pid, int mode) {
        AgentManager.getInstance().login(pid, mode);
    }

    static public void invite2(HashMap<String, String> params) {
        AgentManager.getInstance().invite(params);
    }

    static public void logout2(int pid) {
        AgentManager.getInstance().logout(pid);
    }

    static public void share2(HashMap<String, String> params) {
        AgentManager.getInstance().share(params);
    }

    static public boolean isInited2(int pid) {
        return AgentManager.getInstance().isInited(pid);
    }

    /**
     * Despite its name, the parameter is a map, and it is passed as is to inviteEnable.
     */
    static public boolean isInviteEnabled(HashMap<String, String> pid) {
        return AgentManager.getInstance().inviteEnable(pid);
    }

    static public boolean isLogined2(int pid) {
        return AgentManager.getInstance().isLogined(pid);
    }

    static public boolean isSupportSocialAgent2(int pid) {
        return AgentManager.getInstance().isSupportSocialAgent(pid);
    }

    // User Center

    static public void setUserInfo2(int pid, HashMap<String, String> params) {
        AgentManager.getInstance().setUserInfo(pid, params);
    }

    /**
     * The map AgentManager returns is handed back directly.
     */
    static public HashMap<String, String> getLoginResult2(int pid) {
        return AgentManager.getInstance().getLoginResult(pid);
    }

    static public HashMap<String, String> getUserInfo2(int pid) {
        return AgentManager.getInstance().getUserInfo(pid);
    }

    static public void updateUserInfo2(int pid, int value) {
        AgentManager.getInstance().updateUserInfo(pid, value);
    }

    static public void openApplication2(int pid) {
        AgentManager.getInstance().openApplication(pid);
    }

    static public void launchMiniProgram2(int pid, String miniProgramId, String path) {
        AgentManager.getInstance().launchMiniProgram(pid, miniProgramId, path);
    }

    static public void launchPage2(int pid, String appId, String path) {
        AgentManager.getInstance().launchPage(pid, appId, path);
    }

    static public void askPeopleForSomething2(int pid, String[] askStrings, String permissionName, String title,
                                              int arg5) {
        // AgentManager receives arg5 first and pid last, the reverse of this method's order, so
        // keep that mapping if either signature changes.
        AgentManager.getInstance().askPeopleForSomething(arg5, askStrings, permissionName, title, pid);
    }

}
