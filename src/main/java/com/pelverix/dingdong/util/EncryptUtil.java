/*
 * Builds signed expiring tokens and random session ids. encrypt sets the expiry in epoch seconds
 * as the token's prefix and also signs it with the data, so a receiver can take the prefix,
 * recompute the HMAC-SHA1 and refuse the token once that time has passed.
 */
package com.pelverix.dingdong.util;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** "<expiry epoch seconds>.<hex HMAC-SHA1 of data + ':' + expiry>" */
    public static String encrypt(String data, String key, int expirySeconds, String charset) {
        // With the clock at 1,000,000,000,500 ms and expirySeconds 30, expiry is 1,000,000,030; a
        // negative expirySeconds gives a token that has already expired.
        long expiry = System.currentTimeMillis() / 1000 + expirySeconds;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(charset), "HmacSHA1"));
            byte[] sign = mac.doFinal((data + ":" + expiry).getBytes(charset));
            StringBuilder sb = new StringBuilder().append(expiry).append('.');
            for (byte b : sign) {
                // b & 0xff turns the signed byte into 0..255, so %02x always prints two digits:
                // the 20-byte SHA-1 tag becomes 40 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String createSessionId(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 in CHARS; a length of 0 gives an empty
            // string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
