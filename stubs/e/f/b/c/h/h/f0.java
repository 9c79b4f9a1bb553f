package e.f.b.c.h.h;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the form's web client. A finished page reports the form loaded; the links
 * consent://personalized and consent://non_personalized record the choice; other links open outside.
 */
public final class f0 extends WebViewClient {
    public final e0 a;

    public f0(e0 webView, Object unused) {
        this.a = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        w pending = a.a.i.getAndSet(null);
        if (pending != null) pending.a(a.a);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("consent://")) {
            a.a.a(url.endsWith("non_personalized") ? 1 : 2);
        } else if (a.a.b.a != null) {
            a.a.b.a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
    }
}
