/*
 * Bottom-sheet dialog that offers save, repost, share, set-as and delete actions for a single
 * file. The caller supplies the file path, its directory, a viewer type, a deletable flag and a
 * MediaActionCallback. onCreateView shows or hides buttons from the deletable flag and the file
 * extension. Each button gets a click listener built with this dialog. The callback reference is
 * dropped on detach.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import lombok.NonNull;

public class StatusSaverActionDialog extends BottomSheetDialogFragment {


    // actions offered by the dialog
    public interface MediaActionCallback {

        /**
         * @throws IOException when an error occurs writing to file
         */
        void onSave(ArrayList<String> fileName, String fileSource) throws IOException;

        /**
         * Save, repost and share take a list of file names, while setAs and delete take one path;
         * only onSave declares IOException.
         */
        void onRepost(ArrayList<String> fileName, String fileSource);

        void onShare(ArrayList<String> fileName, String fileSource);

        void onSetAs(String selectedImagePath, String fileSource);

        void onDelete(String selectedImagePath, String fileSource, int connectImagePath);
    }

    @NonNull public final String filePath;
    @NonNull public final Integer viewerType;
    @NonNull public final String directoryPath;
    /**
     * Not final because onDetach nulls it; nothing should call it once the dialog has detached.
     */
    @NonNull public MediaActionCallback listener;
    /**
     * True shows delete and hides save; false does the reverse. Unboxing a null value here throws
     * in onCreateView.
     */
    @NonNull public final Boolean deletable;



    public StatusSaverActionDialog(@NonNull String fileInQuestion,
                                   @NonNull String directoryPath,
                                   @NonNull Integer currentImageViewerType,
                                   @NonNull Boolean isDeletable,
                                   MediaActionCallback listener) {
        super();
        this.filePath = fileInQuestion;
        this.directoryPath = directoryPath;
        this.viewerType = currentImageViewerType;
        this.deletable = isDeletable;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After the base call, the window animation style is set; requireNonNull throws
        // NullPointerException if the dialog or its window is absent.
        super.onActivityCreated(savedInstanceState);
        //set the dialog's window animation
       Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).getAttributes().windowAnimations = messenger.social.productivity.notifire.R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setDismissWithAnimation(true);
        // Unlike InstaNewPostDialog, this sheet can be cancelled, for example with back.
        dialog.setCancelable(true);
        dialog.setContentView(messenger.social.productivity.notifire.R.layout.fragment_status_saver_action_dialog);

        return dialog;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        View v = inflater.inflate(messenger.social.productivity.notifire.R.layout.fragment_status_saver_action_dialog, container, false);
        AppCompatTextView save = v.findViewById(messenger.social.productivity.notifire.R.id.ss_action_save_btn);
        // Save and delete never show together: a deletable file offers delete, any other file
        // offers save. With deletable true, save is GONE and delete VISIBLE.
        save.setVisibility(deletable ? View.GONE : View.VISIBLE);
        save.setOnClickListener(new SaveStatusClickListener(this));

        // Repost and share are shown for every file.
        AppCompatTextView repost = v.findViewById(messenger.social.productivity.notifire.R.id.ss_action_repost_btn);
        repost.setOnClickListener(new RepostStatusClickListener(this));

        AppCompatTextView share = v.findViewById(messenger.social.productivity.notifire.R.id.ss_action_share_btn);
        share.setOnClickListener(new ShareStatusClickListener(this));

        AppCompatTextView setAs = v.findViewById(messenger.social.productivity.notifire.R.id.ss_action_set_as_btn);
        // The check is case-sensitive and matches only a trailing ".mp4": "clip.mp4" hides set-as,
        // but "clip.MP4" still shows it.
        setAs.setVisibility(filePath.endsWith(".mp4") ? View.GONE : View.VISIBLE);
        setAs.setOnClickListener(new SetAsStatusClickListener(this));

        AppCompatTextView delete = v.findViewById(messenger.social.productivity.notifire.R.id.ss_action_delete_btn);
        delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new DeleteStatusClickListener(this));

        return v;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the caller's callback once the fragment leaves its host.
        if(listener != null) listener = null;
    }

    public void dismissDialog() {
        dismiss();
    }
}
