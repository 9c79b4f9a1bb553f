package com.google.android.gms.ads;

import e.f.b.c.h.a.z0;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): ResponseInfo; a = its delegate (response id, mediation adapter class name).
 */
public final class ResponseInfo {
    public final z0 a;

    public ResponseInfo(z0 delegate) {
        this.a = delegate;
    }
}
