package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): LoadAdError, an AdError with the ad response.
 */
public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
