/*
 * Small shared helpers: a short toast shown on an activity, and an MD5 hex digest.
 */
package com.syvenia.gamesdk.util;

import android.app.Activity;
import android.widget.Toast;

import java.security.MessageDigest;

public class Utils {

    public static void ShowToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hex MD5 digest of the UTF-8 bytes of text.
     */
    public static String GetMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0..255 and written as two lowercase hex digits, so the
                // 16-byte digest always gives 32 characters; for example byte -1 becomes "ff" and
                // byte 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
