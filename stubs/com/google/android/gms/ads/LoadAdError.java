// Stand-in for Google Mobile Ads (an ad service that cannot be had here): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** No ad network is reachable here, so every load ends with this error. */
    static final LoadAdError NO_FILL = new LoadAdError(3, "No ad service is available");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
