/*
 * Maps a post's media JSON for Gson. The root holds a graphql object, and its shortcode_media is a
 * MediaObject carrying id, shortcode, flags, owner, sized display images, a video URL, caption
 * edges and sidecar children. Each JSON key is bound to a field by @SerializedName, so the Java
 * field names can change freely while the annotation strings must match the JSON. A caption is
 * reached through edge_media_to_caption, then each Edge's Node text. Multi-item posts nest further
 * MediaObjects under edge_sidecar_to_children through MediaObjectWrapper. @Keep stops the code
 * shrinker from removing or renaming these reflectively filled classes.
 */
package messenger.social.productivity.notifire.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the parse; graphql stays null when the JSON has no such key.
 */
@Keep
public class AltInstaPost {

    private GraphQl graphql;

    public GraphQl getGraphql() {
        return graphql;
    }

    public void setGraphql(GraphQl graphql) {
        this.graphql = graphql;
    }

    @Keep
    public static class GraphQl {
        @SerializedName("shortcode_media")
        private AltInstaPost.MediaObject shortcode_media;

        public MediaObject getShortcode_media() {
            return shortcode_media;
        }

        public void setShortcode_media(MediaObject shortcode_media) {
            this.shortcode_media = shortcode_media;
        }

    }

    /**
     * One media item. The same type serves both the post itself and each sidecar child, so
     * children reuse every field here. Any key missing in a child's JSON leaves the field null or
     * false.
     */
    @Keep
    public static class MediaObject {

        /**
         * Several renditions of one image, each pairing a width and height with its src; the list
         * keeps the order the JSON gives.
         */
        @SerializedName("display_resources")
        private ArrayList<DisplayResources> display_resources;

        @SerializedName("edge_media_to_caption")
        private MediaCaptionEdge edge_media_to_caption;

        @SerializedName("edge_sidecar_to_children")
        private ChildSidecar edge_sidecar_to_children;

        @SerializedName("id")
        private String id;

        /**
         * Primitive booleans read as false when the key is missing, so an absent flag and a false
         * flag cannot be told apart.
         */
        @SerializedName("is_ad")
        private boolean is_ad;

        @SerializedName("is_video")
        private boolean is_video;

        @SerializedName("owner")
        private AltInstaPost.PostOwner owner;

        @SerializedName("shortcode")
        private String shortcode;

        /**
         * When the key is missing this stays null, so read it together with is_video.
         */
        @SerializedName("video_url")
        private String video_url;

        @SerializedName("viewer_can_reshare")
        private boolean viewer_can_reshare;

        public ArrayList<DisplayResources> getDisplay_resources() {
            return display_resources;
        }

        public MediaCaptionEdge getEdge_media_to_caption() {
            return edge_media_to_caption;
        }

        public ChildSidecar getEdge_sidecar_to_children() {
            return edge_sidecar_to_children;
        }

        public String getId() {
            return id;
        }

        public PostOwner getOwner() {
            return owner;
        }

        public String getShortcode() {
            return shortcode;
        }

        public String getVideo_url() {
            return video_url;
        }

        public boolean isViewer_can_reshare() {
            return viewer_can_reshare;
        }

        /**
         * Gson fills the fields directly rather than through these accessors, so the
         * is_ad()/set_ad naming has no effect on parsing.
         */
        public boolean is_ad() {
            return is_ad;
        }

        public boolean is_video() {
            return is_video;
        }

        public void setDisplay_resources(ArrayList<DisplayResources> display_resources) {
            this.display_resources = display_resources;
        }

        public void setEdge_media_to_caption(MediaCaptionEdge edge_media_to_caption) {
            this.edge_media_to_caption = edge_media_to_caption;
        }

        public void setEdge_sidecar_to_children(ChildSidecar edge_sidecar_to_children) {
            this.edge_sidecar_to_children = edge_sidecar_to_children;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOwner(PostOwner owner) {
            this.owner = owner;
        }

        public void setShortcode(String shortcode) {
            this.shortcode = shortcode;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setViewer_can_reshare(boolean viewer_can_reshare) {
            this.viewer_can_reshare = viewer_can_reshare;
        }

        public void set_ad(boolean is_ad) {
            this.is_ad = is_ad;
        }

        public void set_video(boolean is_video) {
            this.is_video = is_video;
        }
    }

    /**
     * config_width and config_height stay 0 and src stays null when their keys are missing.
     */
    @Keep
    public static class DisplayResources {

        @SerializedName("config_height")
        private int config_height;

        @SerializedName("config_width")
        private int config_width;

        @SerializedName("src")
        private String src;

        public int getConfig_height() {
            return config_height;
        }

        public int getConfig_width() {
            return config_width;
        }

        public String getSrc() {
            return src;
        }

        public void setConfig_height(int config_height) {
            this.config_height = config_height;
        }

        public void setConfig_width(int config_width) {
            this.config_width = config_width;
        }

        public void setSrc(String src) {
            this.src = src;
        }

    }

    /**
     * The caption text sits at edges[i].node.text, so reading it means walking the edges, then
     * each Edge, then its Node. edges is null if the key is missing and can be an empty list when
     * the JSON gives one.
     */
    @Keep
    public static class MediaCaptionEdge {

        @SerializedName("edges")
        private ArrayList<Edge> edges;

        public ArrayList<Edge> getEdges() {
            return edges;
        }

        public void setEdges(ArrayList<Edge> edges) {
            this.edges = edges;
        }
    }

    @Keep
    public static class Edge {

        @SerializedName("node")
        private Node node;

        public Node getNode() {
            return node;
        }

        public void setNode(Node node) {
            this.node = node;
        }
    }

    @Keep
    public static class Node {
        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * Children of a multi-item post; each MediaObjectWrapper's node is a full MediaObject, which
     * makes the model recursive.
     */
    @Keep
    public static class ChildSidecar {

        @SerializedName("edges")
        private ArrayList<AltInstaPost.MediaObjectWrapper> edges;

        public ArrayList<MediaObjectWrapper> getEdges() {
            return edges;
        }

        public void setEdges(ArrayList<MediaObjectWrapper> edges) {
            this.edges = edges;
        }
    }

    @Keep
    public static class MediaObjectWrapper {

        @SerializedName("node")
        private AltInstaPost.MediaObject node;

        public MediaObject getNode() {
            return node;
        }

        public void setNode(MediaObject node) {
            this.node = node;
        }

    }

    @Keep
    public static class PostOwner {

        @SerializedName("full_name")
        private String full_name;

        @SerializedName("id")
        private String id;

        /**
         * Unlike the boolean flags on MediaObject, the verified flag is held as a String, and
         * InstaPost carries it on as a String too.
         */
        @SerializedName("is_verified")
        private String is_verified;

        @SerializedName("profile_pic_url")
        private String profile_pic_url;

        @SerializedName("username")
        private String username;

        public String getFull_name() {
            return full_name;
        }

        public String getId() {
            return id;
        }

        public String getIs_verified() {
            return is_verified;
        }

        public String getProfile_pic_url() {
            return profile_pic_url;
        }

        public String getUsername() {
            return username;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_verified(String is_verified) {
            this.is_verified = is_verified;
        }

        public void setProfile_pic_url(String profile_pic_url) {
            this.profile_pic_url = profile_pic_url;
        }

        public void setUsername(String username) {
            this.username = username;
        }

    }


}
