/*
 * Dialog key listener that consumes the back key by returning true for it and lets every other key
 * through.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyBlocker implements DialogInterface.OnKeyListener {

    public static final BackKeyBlocker INSTANCE = new BackKeyBlocker();

    @Override
    public boolean onKey(DialogInterface view, int keyCode, KeyEvent key) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
