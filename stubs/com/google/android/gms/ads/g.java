// Stand-in for Google Mobile Ads' AdSize under the short name the app imports; i is the banner.
package com.google.android.gms.ads;

public final class g {
    public static final g i = new g(320, 50);

    final int width;
    final int height;

    g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
