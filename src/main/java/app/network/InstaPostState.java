package app.network;

import java.util.List;

import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Mutable holder; posts stays null until assigned and enabled defaults to false.
 */
public class InstaPostState {
    public boolean enabled;
    public List<InstaPost> posts;
}
