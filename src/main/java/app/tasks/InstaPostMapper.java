package app.tasks;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.InstaPostState;
import messenger.social.productivity.notifire.model.AltInstaPost;
import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Maps an array of results into result.posts. Only AltInstaPost elements are mapped; all others
 * are skipped.
 */
public final class InstaPostMapper implements Function<Object[], Object> {
    public final InstaPostState result;

    public InstaPostMapper(InstaPostState result) {
        this.result = result;
    }

    public final Object apply(Object[] it) {
        // The list is created only once and never cleared here. Repeated calls append to the same
        // list.
        if (result.posts == null) {
            result.posts = new ArrayList();
        }

        for (Object value : (Object[]) it) {
            if (value instanceof AltInstaPost) {
                AltInstaPost post = (AltInstaPost) value;
                InstaPost p = new InstaPost();

                String id = ((AltInstaPost) value)
                        .getGraphql()
                        .getShortcode_media()
                        .getId();

                p.setPostId(id);
                String shortcode = post.getGraphql()
                        .getShortcode_media()
                        .getShortcode();

                p.setShortCode(shortcode);
                // With no owner, the owner fields are not set at all. Null owner strings become
                // "".
                if (post.getGraphql()
                        .getShortcode_media()
                        .getOwner() != null) {

                    id = post.getGraphql()
                            .getShortcode_media()
                            .getOwner()
                            .getId();

                    if (id == null)
                        id = "";

                    p.setOwnerId(id);
                    id = post.getGraphql()
                            .getShortcode_media()
                            .getOwner()
                            .getProfile_pic_url();

                    if (id == null)
                        id = "";

                    p.setOwnerProfileImageUrl(id);

                    id = post.getGraphql()
                            .getShortcode_media()
                            .getOwner()
                            .getUsername();

                    if (id == null)
                        id = "";

                    p.setOwnerUsername(id);

                    id = post.getGraphql()
                            .getShortcode_media()
                            .getOwner()
                            .getFull_name();


                    if (id == null)
                        id = "";

                    p.setOwnerFullName(id);

                    p.setIsOwnerVerified(post.getGraphql()
                            .getShortcode_media()
                            .getOwner()
                            .getIs_verified());
                }

                // thumbUrl, contentUrl, videoUrl and savedContentPath are filled in step, one
                // entry per media item, so an index refers to the same item in all four.
                if (p.getThumbUrl() == null)
                    p.setThumbUrl(new ArrayList());
                else
                    p.getThumbUrl().clear();

                // Requires at least one display resource. The first one becomes the thumbnail and
                // the last one the content. With 3 resources, the thumbnail is index 0 and the
                // content is index 2.
                p.getThumbUrl().add(((AltInstaPost.DisplayResources) post.getGraphql()
                        .getShortcode_media()
                        .getDisplay_resources()
                        .get(0))
                        .getSrc());

                if (p.getContentUrl() == null)
                    p.setContentUrl(new ArrayList());
                else
                    p.getContentUrl().clear();

                p.getContentUrl().add(((AltInstaPost.DisplayResources) post.getGraphql()
                        .getShortcode_media()
                        .getDisplay_resources()
                        .get(post.getGraphql()
                                .getShortcode_media()
                                .getDisplay_resources()
                                .size() - 1))
                        .getSrc());

                p.setVideo(post.getGraphql()
                        .getShortcode_media()
                        .is_video());

                if (p.getVideoUrl() == null)
                    p.setVideoUrl(new ArrayList());
                else
                    p.getVideoUrl().clear();

                // When there is no video URL, the literal string "null" is stored, not a null
                // reference, so the lists keep equal length.
                p.getVideoUrl().add((post.getGraphql()
                        .getShortcode_media().is_video() &&
                        post.getGraphql()
                                .getShortcode_media()
                                .getVideo_url() != null
                ) ?
                        post.getGraphql()
                                .getShortcode_media()
                                .getVideo_url()
                        : "null");

                if (p.getSavedContentPath() == null)
                    p.setSavedContentPath(new ArrayList());
                else
                    p.getSavedContentPath().clear();

                // "null" marks content that has not been saved yet.
                p.getSavedContentPath().add("null");

                // Only the first edge's text is used; a post without a caption edge gets "".
                if (post.getGraphql().getShortcode_media().getEdge_media_to_caption().getEdges().isEmpty())
                    p.setCaption("");
                else
                    p.setCaption(((AltInstaPost.Edge) post.getGraphql().getShortcode_media()
                            .getEdge_media_to_caption()
                            .getEdges()
                            .get(0))
                            .getNode().getText());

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
                            p.getThumbUrl().add(((AltInstaPost.DisplayResources) media.get(i)
                                    .getNode()
                                    .getDisplay_resources()
                                    .get(0))
                                    .getSrc());

                            p.getContentUrl().add(((AltInstaPost.DisplayResources) media.get(i)
                                    .getNode()
                                    .getDisplay_resources()
                                    .get(((AltInstaPost.MediaObjectWrapper) media.get(i))
                                            .getNode().getDisplay_resources().size() - 1)).getSrc());

                            p.getVideoUrl().add((media.get(i)
                                    .getNode()
                                    .is_video() && media.get(i).getNode().getVideo_url() != null) ?
                                    media.get(i)
                                            .getNode()
                                            .getVideo_url() :
                                    "null");
                            p.getSavedContentPath().add("null");
                        }
                    }
                }
                // "\S+" runs up to the next whitespace, so "#sun, #sea" yields "sun," and "sea".
                Matcher matcher = Pattern
                        .compile("#(\\S+)")
                        .matcher(p.getCaption());

                if (p.getHashTag() == null)
                    p.setHashTag(new ArrayList());
                else
                    p.getHashTag().clear();

                while (matcher.find()) {
                    String hashTag = matcher.group(1);
                    p.getHashTag().add(hashTag);
                }

                result.posts.add(p);
            }
        }

        return (Object) result;
    }
}
