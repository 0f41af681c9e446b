package com.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashing and encryption shared with the server: sha256 signs requests and checks the pickup QR,
 * and the AES pair carries the exchange and pickup QR texts.
 */
public class CryptoUtil {

    /**
     * The project's AES passphrase; the server holds the same one. The key is its SHA-256.
     */
    public static final String AES_SECRET = System.getProperty("app.aes.secret", "hongyangmbr-qr-secret");

    private static final String AES_MODE = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * Lower-case hex SHA-256 of the UTF-8 text.
     */
    public static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * AES-256-CBC with a random IV; returns Base64 of IV followed by the cipher text.
     */
    public static String encryptSecureAES256(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Reverses encryptSecureAES256; throws on text that is not Base64 of an IV and whole blocks
     * or whose padding does not check out. CBC carries no authentication, so altered text may
     * still decrypt.
     */
    public static String decrypt(String text) throws Exception {
        byte[] data = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    /**
     * "&lt;package&gt;/&lt;version name&gt; (Android &lt;release&gt;; &lt;model&gt;)".
     */
    public static String getUserAgent(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    private static SecretKeySpec getKey() throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(AES_SECRET.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }
}
