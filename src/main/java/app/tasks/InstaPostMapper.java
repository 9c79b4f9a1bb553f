/*
 * Turns a batch of response objects into InstaPost records and appends them to one InstaPostState,
 * which it returns. Entries that are not AltInstaPost are skipped. For each post it copies the ids
 * and owner details, then builds four parallel lists (thumbnail, content, video and saved path)
 * with one entry per media item: the post first, then sidecar children from the second onward. It
 * takes the caption from the first caption edge and pulls hashtags out of it.
 */
package app.tasks;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.InstaPostState;
import messenger.social.productivity.notifire.model.AltInstaPost;
import messenger.social.productivity.notifire.model.InstaPost;

public final class InstaPostMapper implements Function<Object[], Object> {
    /**
     * Mutated in place: apply creates its posts list if missing and only ever appends, so posts
     * from earlier calls stay in it.
     */
    public final InstaPostState result;

    public InstaPostMapper(InstaPostState result) {
        this.result = result;
    }

    public final Object apply(Object[] results) {
        if (result.posts == null) {
            result.posts = new ArrayList();
        }

        // A non-AltInstaPost entry adds nothing, so posts can end up shorter than results.
        for (Object value : results) {
            if (value instanceof AltInstaPost) {
                AltInstaPost post = (AltInstaPost) value;
                InstaPost instaPost = new InstaPost();

                // The local id is reused below as a scratch string for each owner field.
                String id = post
                        .getGraphql()
                        .getShortcode_media()
                        .getId();

                instaPost.setPostId(id);
                String shortcode = post.getGraphql()
                        .getShortcode_media()
                        .getShortcode();

                instaPost.setShortCode(shortcode);
                // Owner fields are set only when an owner is present; each missing string becomes
                // "" and verification is copied as given.
                if (post.getGraphql()
                        .getShortcode_media()
                        .getOwner() != null) {

                    id = post.getGraphql()
                            .getShortcode_media()
                            .getOwner()
                            .getId();

                    if (id == null)
                        id = "";

                    instaPost.setOwnerId(id);
                    id = post.getGraphql()
                            .getShortcode_media()
                            .getOwner()
                            .getProfile_pic_url();

                    if (id == null)
                        id = "";

                    instaPost.setOwnerProfileImageUrl(id);

                    id = post.getGraphql()
                            .getShortcode_media()
                            .getOwner()
                            .getUsername();

                    if (id == null)
                        id = "";

                    instaPost.setOwnerUsername(id);

                    id = post.getGraphql()
                            .getShortcode_media()
                            .getOwner()
                            .getFull_name();


                    if (id == null)
                        id = "";

                    instaPost.setOwnerFullName(id);

                    instaPost.setIsOwnerVerified(post.getGraphql()
                            .getShortcode_media()
                            .getOwner()
                            .getIs_verified());
                }

                // Each list is emptied or created before the post's own entry is added, so index 0
                // of every list describes the post itself.
                if (instaPost.getThumbUrl() == null)
                    instaPost.setThumbUrl(new ArrayList());
                else
                    instaPost.getThumbUrl().clear();

                // The thumbnail uses the first display resource and the content uses the last.
                // With three resources the thumbnail is index 0 and the content is index 2. An
                // empty resource list makes get(0) throw IndexOutOfBoundsException.
                instaPost.getThumbUrl().add(post.getGraphql()
                        .getShortcode_media()
                        .getDisplay_resources()
                        .get(0)
                        .getSrc());

                if (instaPost.getContentUrl() == null)
                    instaPost.setContentUrl(new ArrayList());
                else
                    instaPost.getContentUrl().clear();

                instaPost.getContentUrl().add(post.getGraphql()
                        .getShortcode_media()
                        .getDisplay_resources()
                        .get(post.getGraphql()
                                .getShortcode_media()
                                .getDisplay_resources()
                                .size() - 1)
                        .getSrc());

                instaPost.setVideo(post.getGraphql()
                        .getShortcode_media()
                        .is_video());

                if (instaPost.getVideoUrl() == null)
                    instaPost.setVideoUrl(new ArrayList());
                else
                    instaPost.getVideoUrl().clear();

                // The literal string "null" stands in when there is no video URL, so the video
                // list gets an entry for every media item just like the thumbnail and content
                // lists.
                instaPost.getVideoUrl().add((post.getGraphql()
                        .getShortcode_media().is_video() &&
                        post.getGraphql()
                                .getShortcode_media()
                                .getVideo_url() != null
                ) ?
                        post.getGraphql()
                                .getShortcode_media()
                                .getVideo_url()
                        : "null");

                if (instaPost.getSavedContentPath() == null)
                    instaPost.setSavedContentPath(new ArrayList());
                else
                    instaPost.getSavedContentPath().clear();

                // The saved path is always the string "null" here, one entry per media item like
                // the other three lists.
                instaPost.getSavedContentPath().add("null");

                // Only the first edge's text is used; a post without a caption edge gets "".
                if (post.getGraphql().getShortcode_media().getEdge_media_to_caption().getEdges().isEmpty())
                    instaPost.setCaption("");
                else
                    instaPost.setCaption(post.getGraphql().getShortcode_media()
                            .getEdge_media_to_caption()
                            .getEdges()
                            .get(0)
                            .getNode().getText());

                // Both the sidecar object and its edges are null-checked before use. For a sidecar
                // with three children, each list ends up with three entries: the post, then
                // children 1 and 2.
                if (post.getGraphql()
                        .getShortcode_media()
                        .getEdge_sidecar_to_children() != null && post.getGraphql()
                        .getShortcode_media()
                        .getEdge_sidecar_to_children()
                        .getEdges() != null) {
                    if (post.getGraphql()
                            .getShortcode_media()
                            .getEdge_sidecar_to_children()
                            .getEdges()
                            .size() > 0) {
                        ArrayList<AltInstaPost.MediaObjectWrapper> media = post.getGraphql()
                                .getShortcode_media()
                                .getEdge_sidecar_to_children()
                                .getEdges();

                        // the first child is already covered by the post itself
                        for (int i = 1; i < media.size(); i++) {
                            instaPost.getThumbUrl().add(media.get(i)
                                    .getNode()
                                    .getDisplay_resources()
                                    .get(0)
                                    .getSrc());

                            instaPost.getContentUrl().add(media.get(i)
                                    .getNode()
                                    .getDisplay_resources()
                                    .get(media.get(i)
                                            .getNode().getDisplay_resources().size() - 1).getSrc());

                            instaPost.getVideoUrl().add((media.get(i)
                                    .getNode()
                                    .is_video() && media.get(i).getNode().getVideo_url() != null) ?
                                    media.get(i)
                                            .getNode()
                                            .getVideo_url() :
                                    "null");
                            instaPost.getSavedContentPath().add("null");
                        }
                    }
                }
                // The pattern takes each "#" followed by a run of non-whitespace. "Sunset #beach
                // #sea!" yields "beach" and "sea!", and "#a#b" yields the single tag "a#b",
                // because the run is greedy and keeps punctuation.
                Matcher matcher = Pattern
                        .compile("#(\\S+)")
                        .matcher(instaPost.getCaption());

                if (instaPost.getHashTag() == null)
                    instaPost.setHashTag(new ArrayList());
                else
                    instaPost.getHashTag().clear();

                while (matcher.find()) {
                    String hashTag = matcher.group(1);
                    instaPost.getHashTag().add(hashTag);
                }

                result.posts.add(instaPost);
            }
        }

        // The shared state object is returned, not a copy.
        return result;
    }
}
