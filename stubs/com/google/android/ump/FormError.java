package com.google.android.ump;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): FormError; a = error code, b = message.
 */
public final class FormError {
    public final int a;
    public final String b;

    public FormError(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
