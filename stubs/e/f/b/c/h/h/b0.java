package e.f.b.c.h.h;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the form the consent update made available; a = base URL, b = its HTML.
 */
public final class b0 {
    public final String a;
    public final String b;

    public b0(String baseUrl, String html) {
        this.a = baseUrl;
        this.b = html;
    }
}
