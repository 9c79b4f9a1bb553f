/*
 * Forwards a click on any view to the wrapped text view by calling its callOnClick, so both share
 * one click handler.
 */
package app.ui.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

final
public class CallOnClickListener implements View.OnClickListener {
    public final AppCompatTextView textView;
    public CallOnClickListener(AppCompatTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        this.textView.callOnClick();
    }
}
