package e.f.b.c.a;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): FullScreenContentCallback. a() = onAdDismissedFullScreenContent,
 * b(AdError) = onAdFailedToShowFullScreenContent, c() = onAdShowedFullScreenContent.
 */
public abstract class k_2 {
    public void a() {
    }

    public void b(a adError) {
    }

    public void c() {
    }
}
