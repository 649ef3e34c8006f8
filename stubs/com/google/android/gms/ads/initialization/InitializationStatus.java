// Stand-in for Google Mobile Ads' InitializationStatus: there is no ad SDK here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
