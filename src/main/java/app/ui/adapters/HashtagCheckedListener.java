/*
 * Keeps the post preview screen's chosen hashtags in step with one checkbox in the hashtag list.
 * On each change it toggles the hashtag at the holder's adapter position in the activity's
 * selectedHashTags. It then rewrites the count label and copies the whole selection to the
 * clipboard. The holder's listener must be an InstaPostPreviewActivity, because it is cast to that
 * type.
 */
package app.ui.adapters;

import android.widget.CompoundButton;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

    public final class HashtagCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public final HashTagAdapter.HashTagHolder holder;

        public HashtagCheckedListener(HashTagAdapter.HashTagHolder hashTagHolder) {
            this.holder = hashTagHolder;
        }

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            HashTagAdapter.HashTagListener listener = holder.listener;
            int position = holder.getAdapterPosition();
            InstaPostPreviewActivity instaPostPreviewActivity = (InstaPostPreviewActivity) listener;
            StringBuilder stringBuilder;
            String text;
            int size;
            // Unchecking, or checking a hashtag already in the selection, removes it; only
            // checking one not yet present adds it, so this path never adds the same hashtag
            // twice.
            if (!isChecked || instaPostPreviewActivity.selectedHashTags.contains(instaPostPreviewActivity.post.getHashTag().get(position))) {
                instaPostPreviewActivity.selectedHashTags.remove(instaPostPreviewActivity.post.getHashTag().get(position));
                size = instaPostPreviewActivity.selectedHashTags.size();
                // The label depends on the new size: 0 gives the hashtags string resource, 1 gives
                // "1 hashtag copied" and 3 gives "3 hashtags copied".
                if (size == 0) {
                    text = instaPostPreviewActivity.getString(R.string.hashtags);
                } else if (size == 1) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(instaPostPreviewActivity.selectedHashTags.size());
                    stringBuilder.append(" hashtag copied");
                    text = stringBuilder.toString();
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(instaPostPreviewActivity.selectedHashTags.size());
                    stringBuilder.append(" hashtags copied");
                    text = stringBuilder.toString();
                }
            } else {
                instaPostPreviewActivity.selectedHashTags.add(instaPostPreviewActivity.post.getHashTag().get(position));
                size = instaPostPreviewActivity.selectedHashTags.size();
                if (size == 0) {
                    text = instaPostPreviewActivity.getString(R.string.hashtags);
                } else if (size == 1) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(instaPostPreviewActivity.selectedHashTags.size());
                    stringBuilder.append(" hashtag copied");
                    text = stringBuilder.toString();
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(instaPostPreviewActivity.selectedHashTags.size());
                    stringBuilder.append(" hashtags copied");
                    text = stringBuilder.toString();
                }
            }
            instaPostPreviewActivity.hashtagCountText.setText(text);
            // Copies the full selection that remains, so after the last hashtag is removed an
            // empty selection is passed.
            instaPostPreviewActivity.copyToClipboard(instaPostPreviewActivity.selectedHashTags);
        }
}
