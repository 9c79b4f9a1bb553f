package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;

/**
 * Action sheet for one copied post, identified by postPosition, with save and delete buttons.
 */
public class InstaActionDialog extends e.f.b.d.h.e_2 {
    @NonNull public app.dialog.InstaActionDialog.InstaActionListener listener;
    /**
     * Boxed, but the constructor rejects null, so it always holds a value.
     */
    @NonNull public final Integer postPosition;

    @Override
    public void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);
        final Dialog dialog = this.f0;
        Objects.requireNonNull(dialog);
        final Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog G0(Bundle savedInstanceState) {
        final e.f.b.d.h.d_2 dialog = (e.f.b.d.h.d_2) super.G0(savedInstanceState);
        dialog.e = true;
        // Unlike the exit and home dialogs, this one can be dismissed with back or an outside
        // touch.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.fragment_insta_action_dialog);

        return dialog;
    }

    @Override
    public View R(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_insta_action_dialog, container, false);

        ((AppCompatTextView) view.findViewById(R.id.insta_copy_action_save_btn)).setOnClickListener(new DownloadClickListener(this));

        AppCompatTextView deletePostbtn = (AppCompatTextView) view.findViewById(R.id.insta_copy_action_delete_btn);
        deletePostbtn.setOnClickListener(new DeletePostClickListener(this, deletePostbtn));
        return view;
    }

    public InstaActionDialog(@NonNull Integer postPosition, @NonNull InstaActionDialog.InstaActionListener listener) {
        super();
        // Only postPosition is checked; the listener is stored as given.
        Objects.requireNonNull(postPosition, "instaPostPosition is marked non-null but is null");
        this.postPosition = postPosition;
        this.listener = listener;
    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
    }

    @Override
    public void V() {
        super.V();
        // Cleared without a null check; assigning null twice is harmless.
        this.listener = null;
    }


    public interface InstaActionListener {
    }
}
