/*
 * Bottom-sheet picker with three tiles (normal, business and dual) that share one tile layout.
 * Tiles use index 0, 1 and 2 in both whatsAppExists and selectedApp. onCreateView marks each tile
 * as not available, currently selected or tap to switch. It then gives each tile a click listener
 * built with this dialog and that tile's description view. The selection listener is not passed
 * in; onAttach takes it from the host context. onCreateDialog keeps the dialog so
 * onActivityCreated can set its window animation.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import lombok.NonNull;

public class WhatsAppSelectorDialog extends BottomSheetDialogFragment {

    /**
     * The host context must implement this; onAttach throws for any context that does not.
     */
    public interface WhatsAppSelectionListener {
        /**
         * Called when the user selects an app
         * @param selectedApp is the selected app
         */
        void onAppSelected(byte selectedApp);
    }
    /**
     * Applied as text colour to the labels of unavailable tiles and as a colour filter on their
     * arrow, and on the icon of the normal and business tiles.
     */
    @NonNull public final int disabledColor;
    /**
     * onCreateView reads this list at indices 0, 1 and 2. A shorter list throws IndexOutOfBoundsException,
     * and a null entry throws on unboxing.
     */
    @NonNull public final List<Boolean> whatsAppExists;
    /**
     * Assigned in onAttach from the context, not by the constructor; null before attach and again
     * after onDetach.
     */
    public WhatsAppSelectionListener listener;
    /**
     * Index of the chosen tile: 0 normal, 1 business, 2 dual. A value outside 0 to 2 marks no tile
     * as selected, so every available tile shows tap_to_switch.
     */
    @NonNull public final byte selectedApp;
    /**
     * Stored by onCreateDialog so that onActivityCreated can reach the dialog's window.
     */
    public BottomSheetDialog dialog;

    public WhatsAppSelectorDialog(@NonNull final List<Boolean> whatsAppExists,
                                  @NonNull final byte selectedApp,
                                  @NonNull final int disabledColor) {
        // Only data is taken here; the listener arrives later in onAttach.
        super();
        this.whatsAppExists = whatsAppExists;
        this.selectedApp = selectedApp;
        this.disabledColor = disabledColor;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //set the dialog's window animation
        dialog.getWindow().getAttributes().windowAnimations = messenger.social.productivity.notifire.R.style.DialogAnimation;

        // The window line above reads the dialog field set in onCreateDialog, so that must have run first or it
        // throws NullPointerException.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host lacks the interface, so the dialog cannot be attached to such a
        // context.
        if (context instanceof WhatsAppSelectionListener) {
            listener = (WhatsAppSelectionListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in the field as well as returned, for the window lookup in onActivityCreated.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setDismissWithAnimation(true);
        // Back may cancel this sheet.
        dialog.setCancelable(true);
        dialog.setContentView(messenger.social.productivity.notifire.R.layout.fragment_whats_app_selector_dialog);

        return dialog;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        View v = inflater.inflate(messenger.social.productivity.notifire.R.layout.fragment_whats_app_selector_dialog, container, false);
        // All three tiles reuse one layout, so each lookup is scoped to its tile's root view to
        // get that tile's own title, description, icon and arrow; findViewById on v would return
        // the first matching view it finds for every tile.
        View normalLayout = v.findViewById(messenger.social.productivity.notifire.R.id.fragment_whatsApp_selector_normal_whatsApp);
        AppCompatTextView nTitle = normalLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_main_title);
        AppCompatTextView nDescription = normalLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_description);
        AppCompatImageView nIcon = normalLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_icon);
        AppCompatImageView nArrow = normalLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_arrow);


        View businessLayout = v.findViewById(messenger.social.productivity.notifire.R.id.fragment_whatsApp_selector_normal_whatsApp_business);
        AppCompatTextView bTitle = businessLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_main_title);
        AppCompatTextView bDescription = businessLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_description);
        AppCompatImageView bIcon = businessLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_icon);
        AppCompatImageView bArrow = businessLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_arrow);

        View dualLayout = v.findViewById(messenger.social.productivity.notifire.R.id.fragment_whatsApp_selector_normal_whatsApp_dual);
        AppCompatTextView dTitle = dualLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_main_title);
        AppCompatTextView dDescription = dualLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_description);
        AppCompatImageView dIcon = dualLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_icon);
        AppCompatImageView dArrow = dualLayout.findViewById(messenger.social.productivity.notifire.R.id.tile_arrow);

        //normal whatsApp
        nTitle.setText(getString(messenger.social.productivity.notifire.R.string.whatsapp));
        nArrow.setImageDrawable(requireContext().getDrawable(messenger.social.productivity.notifire.R.drawable.ic_switch_app_arrow));
        nIcon.setImageDrawable(requireContext().getDrawable(messenger.social.productivity.notifire.R.drawable.ic_whatsapp_logo));
        // Each tile checks availability first, so an unavailable tile is greyed out even when
        // selectedApp points at it; otherwise the matching index gets currently_selected in pie3
        // and others get tap_to_switch. Example: entries [true, false, true] with selectedApp 1
        // give normal "tap to switch", a greyed business "not available", and dual "tap to
        // switch".
        if(!whatsAppExists.get(0)) {
            nDescription.setText(getString(messenger.social.productivity.notifire.R.string.not_available));
            nDescription.setTextColor(disabledColor);

            //disabled texts
            nTitle.setTextColor(disabledColor);
            nArrow.setColorFilter(disabledColor);
            nIcon.setColorFilter(disabledColor);

        } else if(selectedApp == 0) {
            nDescription.setText(getString(messenger.social.productivity.notifire.R.string.currently_selected));
            // getColor with a null theme resolves the colour resource without theme attributes.
            nDescription.setTextColor(getResources().getColor(messenger.social.productivity.notifire.R.color.pie3, null));

        } else {
            nDescription.setText(getString(messenger.social.productivity.notifire.R.string.tap_to_switch));

        }


        //business whatsApp
        bTitle.setText(getString(messenger.social.productivity.notifire.R.string.whatsapp_business));
        bArrow.setImageDrawable(requireContext().getDrawable(messenger.social.productivity.notifire.R.drawable.ic_switch_app_arrow));
        bIcon.setImageDrawable(requireContext().getDrawable(messenger.social.productivity.notifire.R.drawable.ic_whatsapp_biz_logo));
        if(!whatsAppExists.get(1)) {
            bDescription.setText(getString(messenger.social.productivity.notifire.R.string.not_available));
            bDescription.setTextColor(disabledColor);

            //disabled texts
            bTitle.setTextColor(disabledColor);
            bArrow.setColorFilter(disabledColor);
            bIcon.setColorFilter(disabledColor);

        } else if(selectedApp == 1) {
            bDescription.setText(getString(messenger.social.productivity.notifire.R.string.currently_selected));
            bDescription.setTextColor(getResources().getColor(messenger.social.productivity.notifire.R.color.pie3, null));

        } else {
            bDescription.setText(getString(messenger.social.productivity.notifire.R.string.tap_to_switch));

        }



        //whatsApp dual
        dTitle.setText(getString(messenger.social.productivity.notifire.R.string.whatsapp_dual));
        dArrow.setImageDrawable(requireContext().getDrawable(messenger.social.productivity.notifire.R.drawable.ic_switch_app_arrow));
        // The dual tile swaps between a grey and a coloured drawable instead of tinting its icon,
        // so its icon is set in both branches and its selected-state check sits inside the
        // available branch.
        if(!whatsAppExists.get(2)) {
            dDescription.setText(getString(messenger.social.productivity.notifire.R.string.not_available));
            dDescription.setTextColor(disabledColor);

            //disabled texts
            dTitle.setTextColor(disabledColor);
            dArrow.setColorFilter(disabledColor);
            dIcon.setImageDrawable(requireContext().getDrawable(messenger.social.productivity.notifire.R.drawable.ic_whatsapp_dual_logo_grey));

        } else {
            dIcon.setImageDrawable(requireContext().getDrawable(messenger.social.productivity.notifire.R.drawable.ic_whatsapp_dual_logo));
            if(selectedApp == 2) {
                dDescription.setText(getString(messenger.social.productivity.notifire.R.string.currently_selected));
                dDescription.setTextColor(getResources().getColor(messenger.social.productivity.notifire.R.color.pie3, null));

            } else {
                dDescription.setText(getString(messenger.social.productivity.notifire.R.string.tap_to_switch));

            }
        }



        // Listeners are set on all three tiles whatever their availability, each given this dialog
        // and that tile's description view.
        normalLayout.setOnClickListener(new NormalWhatsAppClickListener(this, nDescription));
        businessLayout.setOnClickListener(new BusinessWhatsAppClickListener(this, bDescription));
        dualLayout.setOnClickListener(new DualWhatsAppClickListener(this, dDescription));

        AppCompatButton cancel = v.findViewById(messenger.social.productivity.notifire.R.id.fragment_whatsApp_selector_cancel);

        // The cancel button's listener is built with this dialog.
        cancel.setOnClickListener(new DialogCancelClickListener(this));

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener taken from the context in onAttach is dropped here.
        if(listener != null) listener = null;
    }
}
