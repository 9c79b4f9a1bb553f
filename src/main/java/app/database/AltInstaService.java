/*
 * Retrofit interface with one call that GETs a full URL supplied by the caller and emits the
 * parsed AltInstaPost.
 */
package app.database;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

import messenger.social.productivity.notifire.model.AltInstaPost;

public interface AltInstaService {
    @GET
    Observable<AltInstaPost> fetchAltPost(@Url String url);
}
