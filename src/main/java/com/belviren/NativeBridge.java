/*
 * Declares a set of static native entry points and one process-wide listener slot through which
 * events are forwarded to Java code. setListener stores the callback, and notifyLoaded and
 * dispatchEvent read that same static field and forward to it, doing nothing while it is null. The
 * class cannot be instantiated, so all of its state lives in the single static listener.
 */
package com.belviren;

public final class NativeBridge {
    /**
     * Callback pair: onEvent receives an int code unchanged from dispatchEvent, and onLoaded takes
     * no arguments and is called by notifyLoaded.
     */
    public interface Listener {
        void onEvent(int code);

        void onLoaded();
    }

    /**
     * Shared by every caller in the process. Each setListener call replaces it rather than adding
     * to it, so only the most recently set listener receives calls.
     */
    private static Listener listener;

    /**
     * Nine consecutive codes, 0 through 8, published for callers. Nothing in this class checks a
     * code against them before forwarding it.
     */
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_EIGHT = 8;

    /**
     * The private constructor keeps the class static-only.
     */
    private NativeBridge() {
    }


    /**
     * Native declarations have no Java body. Each call resolves through JNI, and calling one
     * before a matching native implementation is bound throws UnsatisfiedLinkError.
     */
    public static native void APbpIZ(String text);

    public static native void iHgUTgqdfqU();

    public static native int AirCBAC();

    public static native void CRrBFYNGIikbAD(String text, int first, int second, int third, int fourth);

    public static native void CnwgOLpMGrAdNQSXxP(String text);

    public static native void CxNbgIQpEKZhS(String text);

    public static native void DOwyw(int first, int second, int third);

    public static native void DpGEOf(String text);

    public static native String EGgA(String text);

    public static native void EewFdlCiACMqLTrx(int value);

    public static native int FEFypdCLekTOkKfRsXf(String text, int first, int second);

    public static native boolean HznWRrKBgou(String text);

    public static native boolean KSYJlixAI();

    public static native void KcgnLrBDpAlu();

    public static native boolean KptbI();

    public static native void LbBV();

    public static native boolean NGLbCqHrSDDqgBEchoip(String text, int value);

    public static native void NgbwzdtlRdUw(int first, int second);

    public static native int NsGuGXTHySFE(String text);

    public static native void OLtGtA(int first, int second);

    public static native void OYzFRnZIWVO(int first, int second);

    public static native void PETyFZruUuOo(int value, String text);

    public static native boolean PFvEdsgTxsvYoBsoJ(String text);

    public static native int PQVlLjpCh();

    public static native void RGTKps(int first, int second);

    public static native void RHzKpysjqY(String text, int first, int second);

    public static native void RTGrif(int value);

    public static native void SVhiMYBdUQuXzeFe(boolean flag);

    public static native boolean SyOApJgZlmg(String text);

    public static native String THqbmQ(String text, int first, int second, int third, int fourth, int fifth);

    public static native void UZQEsIlpqIAK(String text);

    public static native void VIHTBjFif(int value);

    public static native void VUuiAFlHMOwgKgX();

    public static native boolean VcXVVjNbWBfm(String text);

    public static native int XKWBuQ(String text);

    public static native boolean XivmTvmCDXUcSpTl(String text);

    public static native String cNmFozyyTPjW(String text);

    public static native boolean dTeqVPrEWVB(String text);

    public static native void eFWxbVVbj(String text);

    public static native void gcwhL();

    public static native boolean gycSCcEnEIHjezHDQ(String text);

    public static native void hlPt(String text);

    public static native void jIbnrxt();

    public static native void mZBTI(String text);

    public static native String oAFtbBso(String text);

    public static native int pSslnbkkR();

    public static native String qoLjBSsqs(String text);

    public static native int tfqHUcrv();

    public static native String uzhx(String first, String second);

    public static native void wdKv(String text);

    public static native void zdiiGCiXB(int first, int second, int third);

    /**
     * Passing null clears the slot, after which notifyLoaded and dispatchEvent become no-ops.
     */
    public static void setListener(Listener listener) {
        NativeBridge.listener = listener;
    }

    public static void notifyLoaded() {
        // The field is read once into a local, so a setListener(null) from another thread between
        // the null check and the call cannot cause a NullPointerException.
        Listener current = listener;
        if (current != null) current.onLoaded();
    }

    public static void dispatchEvent(int code) {
        Listener current = listener;
        if (current != null) {
            // The code is passed through as is, so dispatchEvent(3) ends in onEvent(3), and values
            // outside 0 to 8 are forwarded too.
            current.onEvent(code);
        }
    }
}
