// Stand-in for Google Mobile Ads' AdError: there is no ad server here.
package com.google.android.gms.ads;

public class AdError {
}
