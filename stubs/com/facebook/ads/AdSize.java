/* Stand-in for the Facebook banner size, with the one size the app uses. */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
