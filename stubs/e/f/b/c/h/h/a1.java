package e.f.b.c.h.h;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the SDK's object graph for the app; b() = ConsentInformation, c() = the form manager.
 */
public final class a1 {
    private static a1 instance;

    private final Application app;
    private final w1 consentInformation;
    private final y forms;

    private a1(Application app) {
        this.app = app;
        forms = new y(app);
        u store = new u(app);
        consentInformation = new w1(store, new a2(store, forms));
    }

    public static synchronized a1 a(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (instance == null || instance.app != app) instance = new a1(app);
        return instance;
    }

    public w1 b() {
        return consentInformation;
    }

    public y c() {
        return forms;
    }
}
