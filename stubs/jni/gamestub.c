/*
 * Stands in for the game's native library, which the engine's player loads: it implements the Java
 * natives of com.game.sdk.GameSdk, com.sdk.bridge.PlatformBridge, com.belviren.NativeBridge and
 * com.config.SwitchConfig. Each prints its call and arguments on System.out and returns its type's
 * zero value (an empty string for a String); the decrypt native (SwitchConfig) returns its input.
 * Built by the Maven build (build/jni.sh) into target/classes/libgamestub.so.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

/* T(x) puts String.valueOf(x) into the buffer x_ */
#define T(x) char x##_[512]; to_chars(env, x, x##_, sizeof x##_)

static void to_chars(JNIEnv *env, jobject value, char *buf, size_t size) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring s = (jstring) (*env)->CallStaticObjectMethod(env, string, valueOf, value);
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    size_t n = strlen(chars);
    if (n >= size) {
        n = size - 1;
        while (n > 0 && (chars[n] & 0xC0) == 0x80) {
            n--;
        }
    }
    memcpy(buf, chars, n);
    buf[n] = 0;
    (*env)->ReleaseStringUTFChars(env, s, chars);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, string);
}

/* prints "native <name>(<args>)" through System.out, so that it keeps its place among the Java output */
static void say(JNIEnv *env, const char *name, const char *format, ...) {
    char line[4096];
    int n = snprintf(line, sizeof line, "native %s(", name);
    va_list args;
    va_start(args, format);
    vsnprintf(line + n, sizeof line - n - 1, format, args);
    va_end(args);
    strcat(line, ")");
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jclass stream = (*env)->GetObjectClass(env, out);
    jstring s = (*env)->NewStringUTF(env, line);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V"), s);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, stream);
    (*env)->DeleteLocalRef(env, out);
    (*env)->DeleteLocalRef(env, system);
}

/* com.game.sdk.GameSdk */
JNIEXPORT void JNICALL Java_com_game_sdk_GameSdk_vssMI(JNIEnv *env, jclass c, jobject map) {
    T(map);
    say(env, "com.game.sdk.GameSdk.vssMI", "%s", map_);
}
JNIEXPORT void JNICALL Java_com_game_sdk_GameSdk_InXsnMC(JNIEnv *env, jclass c, jint code, jstring reason) {
    T(reason);
    say(env, "com.game.sdk.GameSdk.InXsnMC", "%d, %s", code, reason_);
}
JNIEXPORT void JNICALL Java_com_game_sdk_GameSdk_sxtWoPDOb(JNIEnv *env, jclass c) {
    say(env, "com.game.sdk.GameSdk.sxtWoPDOb", "");
}
JNIEXPORT void JNICALL Java_com_game_sdk_GameSdk_ipjYoC(JNIEnv *env, jclass c, jint payType, jint goodsId, jint channel, jstring goodsName, jstring description) {
    T(goodsName);
    T(description);
    say(env, "com.game.sdk.GameSdk.ipjYoC", "%d, %d, %d, %s, %s", payType, goodsId, channel, goodsName_, description_);
}
JNIEXPORT void JNICALL Java_com_game_sdk_GameSdk_rHEQwKmhLUSxCQVAIus(JNIEnv *env, jclass c, jobject hashMap) {
    T(hashMap);
    say(env, "com.game.sdk.GameSdk.rHEQwKmhLUSxCQVAIus", "%s", hashMap_);
}
JNIEXPORT void JNICALL Java_com_game_sdk_GameSdk_tTcYxibRYWcjDXkSwig(JNIEnv *env, jclass c, jstring s) {
    T(s);
    say(env, "com.game.sdk.GameSdk.tTcYxibRYWcjDXkSwig", "%s", s_);
}

/* com.sdk.bridge.PlatformBridge */
JNIEXPORT void JNICALL Java_com_sdk_bridge_PlatformBridge_KwFNwTlszEf(JNIEnv *env, jclass c, jobject params) {
    T(params);
    say(env, "com.sdk.bridge.PlatformBridge.KwFNwTlszEf", "%s", params_);
}
JNIEXPORT void JNICALL Java_com_sdk_bridge_PlatformBridge_VZLWyi(JNIEnv *env, jclass c, jobject params) {
    T(params);
    say(env, "com.sdk.bridge.PlatformBridge.VZLWyi", "%s", params_);
}
JNIEXPORT void JNICALL Java_com_sdk_bridge_PlatformBridge_YPYvdrRvLGNYwc(JNIEnv *env, jclass c, jint pid, jobject params) {
    T(params);
    say(env, "com.sdk.bridge.PlatformBridge.YPYvdrRvLGNYwc", "%d, %s", pid, params_);
}
JNIEXPORT void JNICALL Java_com_sdk_bridge_PlatformBridge_YXfvFt(JNIEnv *env, jclass c, jint pid, jobject params) {
    T(params);
    say(env, "com.sdk.bridge.PlatformBridge.YXfvFt", "%d, %s", pid, params_);
}
JNIEXPORT void JNICALL Java_com_sdk_bridge_PlatformBridge_vxVBllwBf(JNIEnv *env, jclass c, jint pid, jobject params) {
    T(params);
    say(env, "com.sdk.bridge.PlatformBridge.vxVBllwBf", "%d, %s", pid, params_);
}
JNIEXPORT void JNICALL Java_com_sdk_bridge_PlatformBridge_HrGOTYSRcbsIgcTAHRoy(JNIEnv *env, jclass c, jint pid, jobject params) {
    T(params);
    say(env, "com.sdk.bridge.PlatformBridge.HrGOTYSRcbsIgcTAHRoy", "%d, %s", pid, params_);
}
JNIEXPORT void JNICALL Java_com_sdk_bridge_PlatformBridge_xdhuWO(JNIEnv *env, jclass c, jobject params) {
    T(params);
    say(env, "com.sdk.bridge.PlatformBridge.xdhuWO", "%s", params_);
}
JNIEXPORT void JNICALL Java_com_sdk_bridge_PlatformBridge_CiNv(JNIEnv *env, jclass c, jint pid, jint option) {
    say(env, "com.sdk.bridge.PlatformBridge.CiNv", "%d, %d", pid, option);
}

/* com.belviren.NativeBridge */
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_APbpIZ(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.APbpIZ", "%s", text_);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_iHgUTgqdfqU(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.iHgUTgqdfqU", "");
}
JNIEXPORT jint JNICALL Java_com_belviren_NativeBridge_AirCBAC(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.AirCBAC", "");
    return 0;
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_CRrBFYNGIikbAD(JNIEnv *env, jclass c, jstring text, jint first, jint second, jint third, jint fourth) {
    T(text);
    say(env, "com.belviren.NativeBridge.CRrBFYNGIikbAD", "%s, %d, %d, %d, %d", text_, first, second, third, fourth);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_CnwgOLpMGrAdNQSXxP(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.CnwgOLpMGrAdNQSXxP", "%s", text_);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_CxNbgIQpEKZhS(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.CxNbgIQpEKZhS", "%s", text_);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_DOwyw(JNIEnv *env, jclass c, jint first, jint second, jint third) {
    say(env, "com.belviren.NativeBridge.DOwyw", "%d, %d, %d", first, second, third);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_DpGEOf(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.DpGEOf", "%s", text_);
}
JNIEXPORT jstring JNICALL Java_com_belviren_NativeBridge_EGgA(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.EGgA", "%s", text_);
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_EewFdlCiACMqLTrx(JNIEnv *env, jclass c, jint value) {
    say(env, "com.belviren.NativeBridge.EewFdlCiACMqLTrx", "%d", value);
}
JNIEXPORT jint JNICALL Java_com_belviren_NativeBridge_FEFypdCLekTOkKfRsXf(JNIEnv *env, jclass c, jstring text, jint first, jint second) {
    T(text);
    say(env, "com.belviren.NativeBridge.FEFypdCLekTOkKfRsXf", "%s, %d, %d", text_, first, second);
    return 0;
}
JNIEXPORT jboolean JNICALL Java_com_belviren_NativeBridge_HznWRrKBgou(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.HznWRrKBgou", "%s", text_);
    return JNI_FALSE;
}
JNIEXPORT jboolean JNICALL Java_com_belviren_NativeBridge_KSYJlixAI(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.KSYJlixAI", "");
    return JNI_FALSE;
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_KcgnLrBDpAlu(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.KcgnLrBDpAlu", "");
}
JNIEXPORT jboolean JNICALL Java_com_belviren_NativeBridge_KptbI(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.KptbI", "");
    return JNI_FALSE;
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_LbBV(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.LbBV", "");
}
JNIEXPORT jboolean JNICALL Java_com_belviren_NativeBridge_NGLbCqHrSDDqgBEchoip(JNIEnv *env, jclass c, jstring text, jint value) {
    T(text);
    say(env, "com.belviren.NativeBridge.NGLbCqHrSDDqgBEchoip", "%s, %d", text_, value);
    return JNI_FALSE;
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_NgbwzdtlRdUw(JNIEnv *env, jclass c, jint first, jint second) {
    say(env, "com.belviren.NativeBridge.NgbwzdtlRdUw", "%d, %d", first, second);
}
JNIEXPORT jint JNICALL Java_com_belviren_NativeBridge_NsGuGXTHySFE(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.NsGuGXTHySFE", "%s", text_);
    return 0;
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_OLtGtA(JNIEnv *env, jclass c, jint first, jint second) {
    say(env, "com.belviren.NativeBridge.OLtGtA", "%d, %d", first, second);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_OYzFRnZIWVO(JNIEnv *env, jclass c, jint first, jint second) {
    say(env, "com.belviren.NativeBridge.OYzFRnZIWVO", "%d, %d", first, second);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_PETyFZruUuOo(JNIEnv *env, jclass c, jint value, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.PETyFZruUuOo", "%d, %s", value, text_);
}
JNIEXPORT jboolean JNICALL Java_com_belviren_NativeBridge_PFvEdsgTxsvYoBsoJ(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.PFvEdsgTxsvYoBsoJ", "%s", text_);
    return JNI_FALSE;
}
JNIEXPORT jint JNICALL Java_com_belviren_NativeBridge_PQVlLjpCh(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.PQVlLjpCh", "");
    return 0;
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_RGTKps(JNIEnv *env, jclass c, jint first, jint second) {
    say(env, "com.belviren.NativeBridge.RGTKps", "%d, %d", first, second);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_RHzKpysjqY(JNIEnv *env, jclass c, jstring text, jint first, jint second) {
    T(text);
    say(env, "com.belviren.NativeBridge.RHzKpysjqY", "%s, %d, %d", text_, first, second);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_RTGrif(JNIEnv *env, jclass c, jint value) {
    say(env, "com.belviren.NativeBridge.RTGrif", "%d", value);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_SVhiMYBdUQuXzeFe(JNIEnv *env, jclass c, jboolean flag) {
    say(env, "com.belviren.NativeBridge.SVhiMYBdUQuXzeFe", "%s", flag ? "true" : "false");
}
JNIEXPORT jboolean JNICALL Java_com_belviren_NativeBridge_SyOApJgZlmg(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.SyOApJgZlmg", "%s", text_);
    return JNI_FALSE;
}
JNIEXPORT jstring JNICALL Java_com_belviren_NativeBridge_THqbmQ(JNIEnv *env, jclass c, jstring text, jint first, jint second, jint third, jint fourth, jint fifth) {
    T(text);
    say(env, "com.belviren.NativeBridge.THqbmQ", "%s, %d, %d, %d, %d, %d", text_, first, second, third, fourth, fifth);
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_UZQEsIlpqIAK(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.UZQEsIlpqIAK", "%s", text_);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_VIHTBjFif(JNIEnv *env, jclass c, jint value) {
    say(env, "com.belviren.NativeBridge.VIHTBjFif", "%d", value);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_VUuiAFlHMOwgKgX(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.VUuiAFlHMOwgKgX", "");
}
JNIEXPORT jboolean JNICALL Java_com_belviren_NativeBridge_VcXVVjNbWBfm(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.VcXVVjNbWBfm", "%s", text_);
    return JNI_FALSE;
}
JNIEXPORT jint JNICALL Java_com_belviren_NativeBridge_XKWBuQ(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.XKWBuQ", "%s", text_);
    return 0;
}
JNIEXPORT jboolean JNICALL Java_com_belviren_NativeBridge_XivmTvmCDXUcSpTl(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.XivmTvmCDXUcSpTl", "%s", text_);
    return JNI_FALSE;
}
JNIEXPORT jstring JNICALL Java_com_belviren_NativeBridge_cNmFozyyTPjW(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.cNmFozyyTPjW", "%s", text_);
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT jboolean JNICALL Java_com_belviren_NativeBridge_dTeqVPrEWVB(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.dTeqVPrEWVB", "%s", text_);
    return JNI_FALSE;
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_eFWxbVVbj(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.eFWxbVVbj", "%s", text_);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_gcwhL(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.gcwhL", "");
}
JNIEXPORT jboolean JNICALL Java_com_belviren_NativeBridge_gycSCcEnEIHjezHDQ(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.gycSCcEnEIHjezHDQ", "%s", text_);
    return JNI_FALSE;
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_hlPt(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.hlPt", "%s", text_);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_jIbnrxt(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.jIbnrxt", "");
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_mZBTI(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.mZBTI", "%s", text_);
}
JNIEXPORT jstring JNICALL Java_com_belviren_NativeBridge_oAFtbBso(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.oAFtbBso", "%s", text_);
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT jint JNICALL Java_com_belviren_NativeBridge_pSslnbkkR(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.pSslnbkkR", "");
    return 0;
}
JNIEXPORT jstring JNICALL Java_com_belviren_NativeBridge_qoLjBSsqs(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.qoLjBSsqs", "%s", text_);
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT jint JNICALL Java_com_belviren_NativeBridge_tfqHUcrv(JNIEnv *env, jclass c) {
    say(env, "com.belviren.NativeBridge.tfqHUcrv", "");
    return 0;
}
JNIEXPORT jstring JNICALL Java_com_belviren_NativeBridge_uzhx(JNIEnv *env, jclass c, jstring first, jstring second) {
    T(first);
    T(second);
    say(env, "com.belviren.NativeBridge.uzhx", "%s, %s", first_, second_);
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_wdKv(JNIEnv *env, jclass c, jstring text) {
    T(text);
    say(env, "com.belviren.NativeBridge.wdKv", "%s", text_);
}
JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_zdiiGCiXB(JNIEnv *env, jclass c, jint first, jint second, jint third) {
    say(env, "com.belviren.NativeBridge.zdiiGCiXB", "%d, %d, %d", first, second, third);
}

/* com.config.SwitchConfig */
JNIEXPORT jstring JNICALL Java_com_config_SwitchConfig_ogHfOjQkJjFNe(JNIEnv *env, jclass c, jstring encrypted) {
    T(encrypted);
    say(env, "com.config.SwitchConfig.ogHfOjQkJjFNe", "%s", encrypted_);
    return encrypted;
}
