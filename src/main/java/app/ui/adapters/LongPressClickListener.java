package app.ui.adapters;

import android.view.View;

/**
 * Long click listener that performs a click on the given view.
 */
public final class LongPressClickListener
    implements    View.OnLongClickListener
{
    public final View view;

    /**
     * Returning true consumes the long press, so it acts only as a tap on the target view.
     */
    @Override public final boolean onLongClick(View _view) {
        this.view.callOnClick();
        return true;
    }

    public LongPressClickListener(final View view) {
        this.view = view;
    }
}
