package app.network;

import java.util.List;

import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Mutable holder; posts stays null until assigned and complete defaults to false.
 */
public class InstaPostState {
    public boolean complete;
    public List<InstaPost> posts;
}
