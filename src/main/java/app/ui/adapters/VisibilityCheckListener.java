/*
 * Shows the status tile's tint while its checkbox is checked and hides it otherwise, including
 * when bind sets the box in code.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.CompoundButton;

final
public class VisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final StatusSaverAdapter.StatusItemViewHolder holder;
    public VisibilityCheckListener(StatusSaverAdapter.StatusItemViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.tint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
