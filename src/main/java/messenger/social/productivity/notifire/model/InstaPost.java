/*
 * Holds one post's data in flat form and lets it travel between Android components as a
 * Parcelable. The data covers IDs, caption, hashtags, lists of media, thumbnail and saved-file
 * paths, a video flag, owner details and a save date value. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The two sequences must therefore change together whenever a field is added or moved.
 * rawLink and thumbUrl are outside that sequence, so they are not carried and come back null after
 * a round trip.
 */
package messenger.social.productivity.notifire.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Objects;

@Keep
public class InstaPost implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates the typed array.
     */
    public static final Parcelable.Creator<InstaPost> CREATOR = new Parcelable.Creator<InstaPost>() {
        @Override
        public InstaPost createFromParcel(Parcel source) {
            return new InstaPost(source);
        }

        @Override
        public InstaPost[] newArray(int size) {
            return new InstaPost[size];
        }
    };
    /**
     * The setters store the given list itself without copying, so callers holding the same list
     * see each other's changes.
     */
    private List<String> contentUrl;
    private List<String> videoUrl;
    private List<String> hashTag;
    private List<String> thumbUrl;
    private List<String> savedContentPath;

    private String postId;
    private String shortCode;
    private String caption;

    private boolean isVideo;

    private String ownerId;
    private String ownerProfileImageUrl;
    private String ownerUsername;
    private String ownerFullName;
    private String isOwnerVerified;

    private long saveDate;

    /**
     * Leaves every field null, false or 0, for code that fills the object through setters.
     */
    public InstaPost() {
    }

    /**
     * Each read must mirror writeToParcel exactly: one read out of order shifts every later field
     * and can throw or yield wrong values. A list written as null comes back null from
     * createStringArrayList.
     */
    public InstaPost(Parcel in) {
        this.postId = in.readString();
        this.shortCode = in.readString();
        this.saveDate = in.readLong();
        this.savedContentPath = in.createStringArrayList();
        this.contentUrl = in.createStringArrayList();
        this.videoUrl = in.createStringArrayList();
        this.caption = in.readString();
        this.hashTag = in.createStringArrayList();
        // The video flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // as true.
        this.isVideo = in.readByte() != 0;
        this.ownerId = in.readString();
        this.ownerProfileImageUrl = in.readString();
        this.ownerUsername = in.readString();
        this.ownerFullName = in.readString();
        this.isOwnerVerified = in.readString();
    }

    public String getCaption() {
        return caption;
    }

    public List<String> getContentUrl() {
        return contentUrl;
    }

    public List<String> getHashTag() {
        return hashTag;
    }

    public String getIsOwnerVerified() {
        return isOwnerVerified;
    }

    public String getOwnerFullName() {
        return ownerFullName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerProfileImageUrl() {
        return ownerProfileImageUrl;
    }

    public String getOwnerUsername() {
        return ownerUsername;
    }

    public String getPostId() {
        return postId;
    }

    public String getRawLink() {
        return rawLink;
    }

    public long getSaveDate() {
        return saveDate;
    }

    public List<String> getSavedContentPath() {
        return savedContentPath;
    }

    public String getShortCode() {
        return shortCode;
    }

    public List<String> getThumbUrl() {
        return thumbUrl;
    }

    public List<String> getVideoUrl() {
        return videoUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    private String rawLink;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setContentUrl(List<String> contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setHashTag(List<String> hashTag) {
        this.hashTag = hashTag;
    }

    public void setIsOwnerVerified(String isOwnerVerified) {
        this.isOwnerVerified = isOwnerVerified;
    }

    public void setOwnerFullName(String ownerFullName) {
        this.ownerFullName = ownerFullName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerProfileImageUrl(String ownerProfileImageUrl) {
        this.ownerProfileImageUrl = ownerProfileImageUrl;
    }

    public void setOwnerUsername(String ownerUsername) {
        this.ownerUsername = ownerUsername;
    }

    public void setPostId(String postId) {
        // Only postId is checked. A null here throws NullPointerException with this message before
        // the field changes, yet the Parcel constructor can still leave postId null.
        Objects.requireNonNull(postId, "postId is marked non-null but is null");
        this.postId = postId;
    }

    public void setRawLink(String rawLink) {
        this.rawLink = rawLink;
    }

    public void setSaveDate(long saveDate) {
        this.saveDate = saveDate;
    }

    public void setSavedContentPath(List<String> savedContentPath) {
        this.savedContentPath = savedContentPath;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setThumbUrl(List<String> thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoUrl(List<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is postId, shortCode, saveDate, the three path and URL lists, caption,
        // hashTag, the video byte and then the five owner strings. It must stay identical to the
        // constructor's order, and flags is not used.
        dest.writeString(this.postId);
        dest.writeString(this.shortCode);
        dest.writeLong(this.saveDate);
        dest.writeStringList(this.savedContentPath);
        dest.writeStringList(this.contentUrl);
        dest.writeStringList(this.videoUrl);
        dest.writeString(this.caption);
        dest.writeStringList(this.hashTag);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.ownerId);
        dest.writeString(this.ownerProfileImageUrl);
        dest.writeString(this.ownerUsername);
        dest.writeString(this.ownerFullName);
        dest.writeString(this.isOwnerVerified);
    }

}
