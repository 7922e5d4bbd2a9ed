/*
 * Encrypts and decrypts text with AES, using the MD5 digest of the given key as a 128-bit AES key.
 * Both methods return null or empty input unchanged and return null when any step throws, so a
 * null result can mean either null input or a failure.
 */
package com.belbetra.ols.tools;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 账号敏感字段加密：AES/ECB/PKCS5Padding，AES密钥为接口密钥的MD5（16字节），结果Base64。
 */
public class CldAescrpy {

    /** 加密；明文为空时返回明文，失败返回null */
    public static String encrypt(String key, String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            // MD5 always yields 16 bytes, the length AES-128 needs; a null key is hashed the same
            // as an empty one.
            byte[] aesKey = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** 解密encrypt的结果；密文为空时返回密文，失败返回null */
    public static String decrypt(String key, String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            byte[] aesKey = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            // Input must be NO_WRAP Base64 from encrypt under the same key; a decode or padding
            // error returns null.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
