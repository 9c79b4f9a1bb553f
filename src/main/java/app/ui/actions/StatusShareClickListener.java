/*
 * Shares the selected status files of the current tab through a system chooser. The tab's fragment
 * supplies a list of selection flags, which is matched by index against the activity's file paths
 * for that tab. Each chosen file becomes a content URI from the app's file provider, and selection
 * mode is exited before the chooser opens.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

public final class StatusShareClickListener implements View.OnClickListener {
  public final StatusSaverActivity activity;
  public StatusShareClickListener(StatusSaverActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    // A current tab of -1 makes the tap do nothing.
    if(this.activity.currentTab != -1) {
      Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
      ArrayList<Boolean> selection = new ArrayList<>();
      ArrayList<File> files = new ArrayList<>();
      // Tabs 0, 1 and 2 set an image, video or wildcard MIME type. Any other value leaves the
      // selection empty and the intent without a type.
      switch (this.activity.currentTab) {
        case 0:
          selection.addAll(this.activity.imageFragment.getSelection());
          shareIntent.setType("image/jpeg");
          break;
        case 1:
          selection.addAll(this.activity.videoFragment.getSelection());
          shareIntent.setType("video/mp4");
          break;
        case 2:
          selection.addAll(this.activity.savedFragment.getSelection());
          shareIntent.setType("*/*");
          break;
      }
      // Flag i selects path i, so the selection and path lists must line up. For example, flags
      // [true, false, true] share paths 0 and 2.
      for (int i = 0; i < selection.size(); i++) {
        if (selection.get(i)) {
          files.add(new File(this.activity.getFilePaths(this.activity.currentTab).get(i)));
        }
      }
      ArrayList<Uri> uris = new ArrayList<>();
      for (File file : files) {
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for the app, or getUriForFile throws.
        uris.add(FileProvider.getUriForFile(
          this.activity, this.activity.getApplicationContext().getPackageName() + ".provider",
          file
        ));
      }
      // The read grant lets the receiving app open the content URIs.
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
      this.activity.exitSelectionMode();
      Toast.makeText(
        this.activity,
        this.activity.getString(R.string.please_wait),
        Toast.LENGTH_SHORT
      ).show();
      // A failure to launch the chooser is only printed, and the selection has already been
      // cleared by then.
      try {
        this.activity.startActivity(
          Intent.createChooser(
            shareIntent, this.activity.getResources().getString(R.string.share)
          )
        );
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
