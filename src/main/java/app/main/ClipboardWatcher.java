package app.main;

import android.content.ClipboardManager;

import app.viewmodel.MainViewModel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Objects;

import messenger.social.productivity.notifire.MainActivity;

/**
 * Adds post shortcodes found on the clipboard to viewModel.links and skips codes already in the
 * list.
 */
public final class ClipboardWatcher implements ClipboardManager.OnPrimaryClipChangedListener {
    public final MainActivity activity;
    public final ClipboardManager clipboardManager;

    @Override
    public final void onPrimaryClipChanged() {
        // Fails fast with a NullPointerException if the activity is missing.
        Objects.requireNonNull(activity);
        // A cleared clipboard has no primary clip, so there is nothing to collect.
        if (clipboardManager.getPrimaryClip() == null) return;
        // Collect Instagram post codes from up to 7 clipboard items
        for (int i = 0; i < Math.min(7, clipboardManager.getPrimaryClip().getItemCount()); i++) {
            // Items with no text are skipped, as are texts without the post URL prefix.
            if (clipboardManager.getPrimaryClip().getItemAt(i).getText() != null && clipboardManager.getPrimaryClip().getItemAt(i).getText().toString().contains("https://www.instagram.com/p/")) {
                // Keeps the text after the prefix up to the next slash, e.g. ".../p/AbC12/?x=1"
                // gives "AbC12"; words before the link, as in share texts, are dropped.
                String text = clipboardManager.getPrimaryClip().getItemAt(i).getText().toString();
                String shortcode = text.substring(text.indexOf("https://www.instagram.com/p/") + "https://www.instagram.com/p/".length()).split("/")[0];
                MainViewModel viewModel = activity.viewModel;
                // links and its list are both created on first use.
                if (viewModel.links == null) {
                    viewModel.links = new MutableLiveData<>();
                }
                if (viewModel.links.getValue() == null) {
                    viewModel.links.setValue(new ArrayList<>());
                }
                if (viewModel.links.getValue().isEmpty() || !viewModel.links.getValue().contains(shortcode)) {
                    viewModel.links.getValue().add(shortcode);
                }
            }
        }
    }

    public ClipboardWatcher(MainActivity mainActivity, ClipboardManager clipboard) {
        this.activity = mainActivity;
        this.clipboardManager = clipboard;
    }
}
