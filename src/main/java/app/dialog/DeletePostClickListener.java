package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

import app.tasks.DeletePostTask;

public final class DeletePostClickListener implements View.OnClickListener {

    public final InstaActionDialog owner;
    public final AppCompatTextView textView;

    @Override public void onClick(final View v) {

        // the first tap asks for confirmation, the second one deletes the post
        if(textView.getText() != null && textView.getText().equals(owner.getString(R.string.delete))) {
            textView.setText(owner.getString(R.string.sure_delete));
        } else {
            InstaDownloaderFragment fragment = (InstaDownloaderFragment) owner.listener;
            InstaPost post = fragment.postData.posts.get(owner.postPosition);
            // The delete runs on a new single-thread executor, off the UI thread.
            // owner.postPosition must still index into postData.posts.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DeletePostTask(fragment.postData.repository, post));
            // Its thread ends once the delete has run.
            executor.shutdown();
            owner.dismiss();
        }
    }

    public DeletePostClickListener(final InstaActionDialog owner,
                                   final AppCompatTextView textView) {
        this.owner = owner;
        this.textView = textView;
    }
}
