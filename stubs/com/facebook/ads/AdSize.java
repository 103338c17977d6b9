/* Stand-in for the Facebook banner size; c is the one the app uses. */
package com.facebook.ads;

public class AdSize {

    public static final AdSize c = new AdSize();
}
