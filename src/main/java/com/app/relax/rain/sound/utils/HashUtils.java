/*
 * Turns a string into its lowercase hex MD5 digest, 32 characters long, or into an empty string on
 * any failure.
 */
package com.app.relax.rain.sound.utils;

import java.security.MessageDigest;

public class HashUtils {

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(text.getBytes("UTF-8"));
            StringBuilder hashValue = new StringBuilder();
            for (byte b : md.digest()) {
                // Each nibble is written separately, so byte 0x0A gives "0a" with its leading
                // zero; the & 0xF mask drops the sign bits that a negative byte keeps after the
                // shift.
                hashValue.append(Integer.toHexString((b >> 4) & 0xF));
                hashValue.append(Integer.toHexString((b & 0xF)));
            }
            return hashValue.toString();
        } catch (Exception e) {
            // A null text also ends here, through the NullPointerException from getBytes.
            return "";
        }
    }
}
