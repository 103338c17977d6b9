/* Stand-in for the Facebook ad listener: a is called when an ad loads. */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
