package app.database;

import m.i0.y;

import messenger.social.productivity.notifire.model.AltInstaPost;

/**
 * fetchAltPost takes the url as given; no path string is fixed in this interface.
 */
public interface AltInstaService {
    @m.i0.f_2
    f.a.d_2<AltInstaPost> fetchAltPost(@y String url);
}
