/*
 * Non-decoding stand-in: the app hides some of its own strings, and this class does not reveal
 * them. decode gives its text back unchanged.
 */
package com.qualania.util;

public class StringCipher {

    public static String decode(String text, String key) {
        return text;
    }
}
