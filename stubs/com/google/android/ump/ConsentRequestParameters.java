package com.google.android.ump;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): ConsentRequestParameters, built from its
 * Builder (a = tagForUnderAgeOfConsent).
 */
public final class ConsentRequestParameters {
    public final boolean a;

    public ConsentRequestParameters(Builder builder, Object unused) {
        this.a = builder.a;
    }

    public static final class Builder {
        public boolean a;
    }
}
