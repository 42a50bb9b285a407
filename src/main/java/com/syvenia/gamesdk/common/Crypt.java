/*
 * Wraps one AES key in a lazily created singleton that holds a ready encrypting Cipher and a ready
 * decrypting Cipher. Callers get byte-array encryption and decryption without setting up ciphers
 * themselves. GetInstance builds and initialises the instance on its first call, and Encrypt and
 * Decrypt then reuse the two ciphers.
 */
package com.syvenia.gamesdk.common;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypt {
    private static String Tag = "Crypt";
    private Cipher mEncrypt;
    private Cipher mDecrypt;
    //SDK加密密码
    private static String mKey = "REPLACE_WITH_KEY";
    private SecretKeySpec mSecKey;
    private static Crypt mInstance = null;

    public static Crypt GetInstance() {
        if (mInstance == null) {
            mInstance = new Crypt();
            // Init must run before either cipher is used. If it fails, the error is only logged,
            // so later Encrypt or Decrypt calls log their own failure and return null.
            mInstance.Init();
        }
        return mInstance;
    }

    private void Init() {
        try {
            byte[] raw = mKey.getBytes("ASCII");
            mSecKey = new SecretKeySpec(raw, "AES");
            mEncrypt = Cipher.getInstance("AES");
            mEncrypt.init(Cipher.ENCRYPT_MODE, mSecKey);
            mDecrypt = Cipher.getInstance("AES");
            mDecrypt.init(Cipher.DECRYPT_MODE, mSecKey);
        } catch (Exception e) {
            Log.e(Tag, e.getLocalizedMessage());
        }
    }

    /**
     * Returns null for null or empty input and on any cipher error. doFinal resets the cipher to
     * its initialised state, so one instance serves repeated calls.
     */
    public byte[] Encrypt(byte[] resourceBytes) {
        byte[] result = null;
        if (resourceBytes != null && resourceBytes.length > 0) {
            try {
                result = mEncrypt.doFinal(resourceBytes);
            } catch (Exception e) {
                Log.e(Tag, e.getLocalizedMessage());
            }
        }
        return result;
    }

    /**
     * Decrypts len bytes starting at ofs. Null input, a len of zero or less, or a cipher error
     * such as bad padding yields null.
     */
    public byte[] Decrypt(byte[] encryptedBytes, int ofs, int len) {
        byte[] result = null;
        if (encryptedBytes != null && len > 0) {
            try {
                result = mDecrypt.doFinal(encryptedBytes, ofs, len);
            } catch (Exception e) {
                Log.e(Tag, e.getLocalizedMessage());
            }
        }
        return result;
    }
}
