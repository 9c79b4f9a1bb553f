package app.ui.adapters;

import android.view.View;

/**
 * A long press runs the click action of the stored view, not of the pressed one, and consumes the
 * event.
 */
public final class LongClickDelegate implements View.OnLongClickListener {

    public final View view;

    @Override
    public final boolean onLongClick(View v) {
        view.callOnClick();
        return true;
    }

    public LongClickDelegate(View view) {
        this.view = view;
    }
}
