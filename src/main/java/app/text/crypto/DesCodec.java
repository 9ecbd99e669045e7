/*
 * Converts text to cipher text and back through one routine, run, which derives a DES key from any
 * key string. encrypt and decrypt use standard Base64 for stored bookmark fields. The share
 * helpers use URL-safe Base64 without padding, and encodeAsParam also reverses that text. The
 * decoding methods report bad input by returning null or "" rather than throwing, while a failure
 * to encrypt becomes IllegalStateException.
 */
package app.text.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密：私密书签的标题、网址和密码，以及分享网址的两种文本形式
 */
public class DesCodec {
    /**
     * Shared by the password lookup and the "=" share form; changing it makes stored lookup keys
     * and shared texts unreadable.
     */
    private static final String DEFAULT_KEY = "KiteBrowser";
    /**
     * The "encrypted" share form starts with this, which is how the input box recognises it.
     */
    private static final String PARAM_PREFIX = "=";
    /**
     * With no padding, no "=" appears in the body, so the only "=" in the share form is the
     * prefix.
     */
    private static final int URL_SAFE = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /**
     * The same password always gives the same text (ECB mode), so private bookmarks are found by
     * encrypting the typed password again. The result is the key of that password's bookmarks.
     */
    public static String encryptWithDefaultKey(String password) {
        return encrypt(DEFAULT_KEY, password);
    }

    /**
     * Base64 of the DES cipher text; the key is any text. A null data gives null.
     */
    public static String encrypt(String key, String data) {
        // Only a null data gives null; encryption errors come from run as IllegalStateException.
        byte[] bytes = data == null ? null : run(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8));
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The inverse of encrypt with the same key; null for null or for text that encrypt did not give.
     */
    public static String decrypt(String key, String data) {
        try {
            // Bad Base64 throws IllegalArgumentException, and a wrong key or bad padding makes run
            // return null; both end as null.
            byte[] bytes = data == null ? null : run(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.NO_WRAP));
            return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 混淆网址：URL-safe Base64, so the link is not seen as one. Undone by deobfuscateUrl.
     */
    public static String obfuscateUrl(String url) {
        // url must not be null.
        return Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), URL_SAFE);
    }

    /**
     * For text that obfuscateUrl did not give, the result is "" or other text that is no URL.
     */
    public static String deobfuscateUrl(String text) {
        try {
            // Trimmed so that pasted text with spaces or a newline around it still decodes;
            // invalid UTF-8 becomes replacement characters, not an error.
            return new String(Base64.decode(text.trim(), URL_SAFE), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * 加密网址："=" followed by the reversed URL-safe Base64 of the DES cipher text under the
     * default key. Undone by decryptReversed.
     */
    public static String encodeAsParam(String url) {
        byte[] bytes = run(Cipher.ENCRYPT_MODE, DEFAULT_KEY, url.getBytes(StandardCharsets.UTF_8));
        // Example of the layout: Base64 text "AbC" becomes "=CbA".
        return PARAM_PREFIX + new StringBuilder(Base64.encodeToString(bytes, URL_SAFE)).reverse();
    }

    /**
     * For text that encodeAsParam did not give, the result is "".
     */
    public static String decryptReversed(String text) {
        try {
            String reversed = text.trim();
            // Text without the leading "=" is rejected before any decoding.
            if (!reversed.startsWith(PARAM_PREFIX)) {
                return "";
            }
            // The prefix is cut off before reversing, so it does not end up inside the Base64.
            String encoded = new StringBuilder(reversed.substring(PARAM_PREFIX.length())).reverse().toString();
            byte[] bytes = run(Cipher.DECRYPT_MODE, DEFAULT_KEY, Base64.decode(encoded, URL_SAFE));
            return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * DES/ECB/PKCS5Padding with the first 8 bytes of the key's MD5 as the DES key. Returns null
     * when decryption fails (wrong key or text that is no cipher text).
     */
    private static byte[] run(int mode, String key, byte[] input) {
        try {
            // MD5 always yields 16 bytes and DESKeySpec reads the first 8, so key strings of any
            // length work; the key is rebuilt on every call.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(digest)));
            return cipher.doFinal(input);
        } catch (java.security.GeneralSecurityException e) {
            // Foreign input makes decryption fail, so that returns null; with padding, any input
            // can be encrypted, so an encryption failure comes from the setup and is rethrown
            // unchecked.
            if (mode == Cipher.DECRYPT_MODE) {
                return null;
            }
            throw new IllegalStateException(e);
        }
    }
}
