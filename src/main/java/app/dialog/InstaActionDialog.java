package app.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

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
public class InstaActionDialog extends BottomSheetDialogFragment {
    @NonNull public app.dialog.InstaActionDialog.InstaActionListener listener;
    /**
     * Boxed, but the constructor rejects null, so it always holds a value. It is kept in the
     * arguments too, from which onCreate sets it again in a recreated sheet.
     */
    @NonNull public Integer postPosition;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        final Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setDismissWithAnimation(true);
        // Unlike the exit and home dialogs, this one can be dismissed with back or an outside
        // touch.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.fragment_insta_action_dialog);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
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
        Bundle arguments = new Bundle();
        arguments.putInt("postPosition", postPosition);
        setArguments(arguments);
    }

    /**
     * The form the fragment manager uses to recreate the sheet, e.g. after a rotation; onCreate
     * then reads the position from the arguments and takes the host as the listener.
     */
    public InstaActionDialog() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postPosition = requireArguments().getInt("postPosition");
        // The sheet is shown on the downloader's child fragment manager, so the host is its parent.
        if (listener == null) listener = (InstaActionListener) getParentFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared without a null check; assigning null twice is harmless.
        this.listener = null;
    }


    public interface InstaActionListener {
    }
}
