// Stand-in for Google Mobile Ads' full-screen content callback under the short name the app
// imports: a(AdError) failed to show, b() dismissed, d() shown.
package com.google.android.gms.ads;

public abstract class l {
    public void a(AdError adError) {
    }

    public void b() {
    }

    public void d() {
    }
}
