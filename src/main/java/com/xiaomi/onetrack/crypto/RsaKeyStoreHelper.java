/*
 * Public-key encryption and decryption of strings using a key pair kept in a KeyStore and created
 * on demand. Both public methods load the store and call ensureKeyPair. Encryption then uses the
 * certificate's public key and decryption the stored private key, with text converted by a charset
 * from the decrypt helpers and ciphertext by default Base64. ensureKeyPair picks a generator by
 * SDK level: createKeyPairLegacy uses KeyPairGeneratorSpec, and createKeyPairReflective reaches
 * the builder, property and generator classes through reflection. Both public methods are
 * synchronized on the class, so the alias check and key creation never run concurrently.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * 基于 Android KeyStore 的加解密助手
 */
public class RsaKeyStoreHelper {
    /**
     * Built by emptyString during class initialization; AesCipherUtils.sortedHash appends it to
     * its input.
     */
    public static final String EMPTY_STRING = emptyString();

    private static final String keyAlgorithm = Base64DecryptUtils.decrypt(new byte[]{}, 79);
    private static final String cipherTransform = Base64DecryptUtils.decrypt(new byte[]{}, 135);
    private static final String keyStoreProvider = Base64DecryptUtils.decrypt(new byte[]{}, 229);
    private static final String keyAlias = Base64DecryptUtils.decrypt(new byte[]{}, 159);

    /**
     * Returns null when no certificate is stored under the alias, which happens when ensureKeyPair
     * skipped or failed key creation. Other cipher or store errors propagate to the caller.
     */
    public static synchronized String encryptRsa(Context context, String inputText) throws Exception {
        Cipher inputCipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 155));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        // A KeyStore must be loaded before containsAlias or getCertificate can be used; passing
        // null loads it without an input stream.
        keyStore.load(null);
        // Runs before the lookup so that the first call creates the key pair; its failures are
        // logged, not thrown.
        ensureKeyPair(context, keyStore);
        Certificate cert = keyStore.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        if (cert == null) {
            return null;
        } else {
            PublicKey rsaPublicKey = cert.getPublicKey();
            inputCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            byte[] textBytes = inputCipher.doFinal(inputText.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 192)));
            // Flag 0 is Base64.DEFAULT, which may insert line breaks; decryptRsa decodes with the
            // same flag.
            return Base64.encodeToString(textBytes, 0);
        }
    }

    public static synchronized String decryptRsa(Context context, String rsaEncrypted) throws Exception {
        Cipher output = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 254));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 168));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // getKey is called with a null password. If nothing is stored under the alias, init
        // receives null and fails, and the exception propagates because the method declares throws
        // Exception.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(Base64DecryptUtils.decrypt(new byte[]{}, 222), null);
        output.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] bytes = output.doFinal(Base64.decode(rsaEncrypted, 0));
        return new String(bytes, HexDecryptUtils.decrypt(new byte[]{}, 7));
    }

    private static String emptyString() {
        byte[] bytes = {};

        String result;
        try {
            // The catch handles an unsupported charset name by logging it and falling back to "",
            // so class initialization doesn't fail here.
            result = new String(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 51));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 12), e.getMessage());
            result = "";
        }

        return result;
    }

    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // Does nothing when the alias already exists, so an existing key pair is reused.
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 39))) {
                // Android 4.3 以下不生成密钥
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // No pair is created below API 18, so encryptRsa then finds no certificate and
                    // returns null.
                    return;
                }
                // Android版本大于等于6.0时，使用reflection来通过新的接口生成密钥
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // API levels 18 through 22 take the KeyPairGeneratorSpec path.
                    createKeyPairLegacy(context);
                } else {
                    createKeyPairReflective();
                }
            }
        } catch (Throwable t) {
            // Catching Throwable also covers LinkageError and reflection failures, so key creation
            // errors never reach the caller.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 54), t);
        }

    }

    @TargetApi(18)
    private static void createKeyPairLegacy(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate is valid from now until one year later.
        end.add(1, 1);
        KeyPairGeneratorSpec spec = (new KeyPairGeneratorSpec.Builder(context)).setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 56)).setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[]{}, 37))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 111));
        generator.initialize(spec);
        // The returned pair is not kept; later calls look it up through the key store by alias, so
        // only the generation itself matters here.
        generator.generateKeyPair();
    }

    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Every class here is found by name at run time, so the method has no compile-time
        // reference to those types. Any lookup or invocation failure is thrown to ensureKeyPair,
        // which logs it.
        Class keyProtection = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 0));
        if(keyProtection != null) {
            Constructor builderConstructor = keyProtection.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class keyProperties = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 163));
            // Two int static fields of the same class are combined with bitwise OR to form the
            // builder's second constructor argument.
            int purposeSign = keyProperties.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 137)).getInt((Object)null);
            int purposeVerify = keyProperties.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 12)).getInt((Object)null);
            Object builder = builderConstructor.newInstance(new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 224), Integer.valueOf(purposeSign | purposeVerify)});
            // Two setters that take String[] are invoked on the builder with values read from
            // static String fields. Their return values are ignored, so only their effect on the
            // builder counts.
            keyProtection.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 171), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String)keyProperties.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 178)).get((Object)null), (String)keyProperties.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 46)).get((Object)null)}});
            keyProtection.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 153), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String)keyProperties.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 205)).get((Object)null)}});
            // A no-argument builder method returns the spec object that is passed to initialize
            // below.
            Object spec = keyProtection.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 4), new Class[0]).invoke(builder, new Object[0]);
            Class keyPairGenerator = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 132));
            if(keyPairGenerator != null) {
                Method getInstance = keyPairGenerator.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 112), new Class[]{String.class, String.class});
                // Invoking the static getInstance(String, String) with a null receiver returns the
                // generator, which initialize then sets up reflectively with the spec.
                KeyPairGenerator generator = (KeyPairGenerator) getInstance.invoke((Object)null, new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 143)});
                Method initialize = keyPairGenerator.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 168), new Class[]{AlgorithmParameterSpec.class});
                initialize.invoke(generator, new Object[]{spec});
                generator.generateKeyPair();
            }

        }
    }
}
