package e.f.b.c.a;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): LoadAdError, an AdError with the ad response; c() = getResponseInfo().
 */
public class l_2 extends a {
    private final p responseInfo;

    public l_2(int code, String message, String domain, a cause, p responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    public p c() {
        return responseInfo;
    }
}
