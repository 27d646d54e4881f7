// Stand-in for Google Mobile Ads (an ad service that cannot be had here); the app only names the type.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
