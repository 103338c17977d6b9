/* Stand-in for the Facebook ad type. */
package com.facebook.ads;

public interface Ad {
}
