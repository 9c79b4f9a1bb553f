package e.f.b.c.h.a;

import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the ResponseInfo delegate. a() = getResponseId, m() = getMediationAdapterClassName.
 */
public final class z0 {
    private final String responseId;
    private final String adapterClassName;

    public z0(String responseId, String adapterClassName) {
        this.responseId = responseId;
        this.adapterClassName = adapterClassName;
    }

    public String a() throws RemoteException {
        return responseId;
    }

    public String m() throws RemoteException {
        return adapterClassName;
    }
}
