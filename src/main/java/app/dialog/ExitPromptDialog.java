package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Objects;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;

/**
 * Exit confirmation with rate, exit and cancel buttons; its click listeners cast listener to
 * MainActivity, so it must be one.
 */
public class ExitPromptDialog extends e.f.b.d.h.e_2 {
    @NonNull
    public ExitPromptListener listener;
    public static final int defaultFlag = 0;

    @Override
    public void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);
        final Dialog dialog = this.f0;
        // Both the dialog and its window must exist here; requireNonNull stops at once if either
        // is null.
        Objects.requireNonNull(dialog);
        final Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog G0(Bundle savedInstanceState) {
        final e.f.b.d.h.d_2 dialog = (e.f.b.d.h.d_2) super.G0(savedInstanceState);
        dialog.e = true;
        // Back and outside touches do not close it, so the user has to choose one of the three
        // buttons. Key events go to BackKeyListener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.fragment_exit_prompt_dialog);
        dialog.setOnKeyListener(BackKeyListener.INSTANCE);
        return dialog;
    }

    @Override
    public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

    @Override
    public void J(Context context) {
        super.J(context);
    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
    }

    @Override
    public void V() {
        super.V();
        // Drops the listener so this fragment no longer holds a reference to the activity.
        if (this.listener != null) {
            this.listener = null;
        }
    }

    public interface ExitPromptListener {
    }
}
