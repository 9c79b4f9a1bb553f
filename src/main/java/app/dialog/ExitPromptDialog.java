/*
 * Bottom sheet asking whether to leave the app, with review, exit and cancel buttons that
 * onCreateView wires to small listener objects holding this fragment. Back presses and outside
 * taps do not cancel it, and its key events go to a shared key listener. The button handlers reach
 * the host through listener. onDetach clears listener, and onAttach sets it again from a host that
 * implements the interface, so a recreated sheet still reaches its activity.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;

public class ExitPromptDialog extends BottomSheetDialogFragment {
    @NonNull
    public ExitPromptListener listener;
    public static final int defaultFlag = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        final Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // This is set here, after onCreateDialog has built the dialog, so the window exists; the
        // style gives the sheet its enter and exit animations.
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setDismissWithAnimation(true);
        // With cancelling off, back presses and outside taps leave the sheet open, and the key
        // listener set below receives the key events instead.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.fragment_exit_prompt_dialog);
        dialog.setOnKeyListener(BackKeyListener.instance);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit_prompt_dialog, container, false);
        ((AppCompatButton) view.findViewById(R.id.exitPromptDialogFragment_reviewBtn)).setOnClickListener(new RateAppClickListener(this));
        ((AppCompatButton) view.findViewById(R.id.exitPromptDialogFragment_exitBtn)).setOnClickListener(new ExitClickListener(this));
        ((AppCompatButton) view.findViewById(R.id.exitPromptDialogFragment_cancelBtn)).setOnClickListener(new CancelClickListener(this));
        return view;
    }

    public ExitPromptDialog(@NonNull ExitPromptListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * The fragment manager recreates the dialog through this constructor, after a rotation or a
     * process restore; onAttach then takes the listener from the host activity.
     */
    public ExitPromptDialog() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A recreated dialog has no listener yet: the activity that hosts it is the one that showed it.
        if (this.listener == null && context instanceof ExitPromptListener) this.listener = (ExitPromptListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the detached fragment from holding the host activity;
        // onAttach restores it only while it is null.
        if (this.listener != null) {
            this.listener = null;
        }
    }

    /**
     * Declares no methods; the button handlers cast it to MainActivity, so only that activity can
     * host the sheet.
     */
    public interface ExitPromptListener {
    }
}
