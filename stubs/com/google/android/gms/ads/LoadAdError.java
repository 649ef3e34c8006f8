// Stand-in for Google Mobile Ads' LoadAdError: there is no ad server here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
