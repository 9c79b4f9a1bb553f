/*
 * Watches the Instagram downloader's URL field. When a post link is pasted, it opens
 * InstaNewPostDialog with the path segment that follows the post prefix.
 */
package app.media;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Collections;

import app.dialog.InstaNewPostDialog;
import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public class InstaUrlWatcher implements TextWatcher {

    private static final String POST_URL_PREFIX = "https://www.instagram.com/p/";

    public final InstaDownloaderFragment fragment;

    public InstaUrlWatcher(InstaDownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence source, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence source, int start, int before, int count) {
        // count is the number of characters this edit inserted. The check therefore fires on a
        // paste or batch insert of more than 26 characters that starts with the prefix, not on
        // typing one letter at a time.
        if(count>26 && source.toString().contains(POST_URL_PREFIX) && source.toString().startsWith(POST_URL_PREFIX)){
            final ArrayList<String> data = new ArrayList<>(Collections.singletonList(source.toString().replace(POST_URL_PREFIX,"").split("/")[0]));
            new InstaNewPostDialog(data, fragment).show(fragment.getChildFragmentManager(), InstaNewPostDialog.class.getSimpleName());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) { }
}
