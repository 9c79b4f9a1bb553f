/*
 * Reads saved posts from the database and fetches posts from a server over HTTP. The constructor
 * gets the DAO, reads the server address from prefs and builds a Retrofit service on that address.
 * fetchPosts sends one request per short code, joins the results with a zip and delivers the
 * callbacks on the main thread, writing into the subject that it returns.
 */
package app.tasks;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.database.AltInstaService;
import app.database.InstaPostDao;
import app.network.InstaPostState;
import app.network.UserAgentInterceptor;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import messenger.social.productivity.notifire.database.InstaPostDatabase;
import messenger.social.productivity.notifire.model.AltInstaPost;
import messenger.social.productivity.notifire.model.InstaPost;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Saved posts (insta_post_table) and the post fetches. The server's address is the setting
 * "post_server_url" in the app's prefs, by default the site the post links point at.
 */
public class PostRepository {
    public static final String DEFAULT_SERVER = "https://www.instagram.com/";

    public final InstaPostDao dao;
    /**
     * Each fetchPosts call replaces this, so observers of an earlier call's LiveData get nothing
     * from later fetches.
     */
    public MutableLiveData<InstaPostState> subject = new MutableLiveData<>();
    public final AltInstaService service;
    public final String server;

    public PostRepository(Context context) {
        dao = InstaPostDatabase.getInstance(context).getInstaPostDao();
        // Retrofit's baseUrl needs a trailing slash, and fetchPosts appends p/ straight onto this
        // value, so a stored address must end with /.
        server = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString("post_server_url", DEFAULT_SERVER);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 Mobile")).build();
        service = new Retrofit.Builder().baseUrl(server).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(AltInstaService.class);
    }

    public LiveData<List<InstaPost>> getPosts() {
        return dao.getAll();
    }

    // Fetches the posts of the given short codes together into a new subject of its own; the state
    // is published once all are mapped.
    public MutableLiveData<InstaPostState> fetchPosts(List<String> shortCodes) {
        subject = new MutableLiveData<>();
        InstaPostState state = new InstaPostState();
        List<Observable<AltInstaPost>> requests = new ArrayList<>();
        for (String code : shortCodes) {
            // Each request subscribes on the io scheduler, so the requests run at the same time.
            // The address is the server, then p/, the code and the query.
            requests.add(service.fetchAltPost(server + "p/" + code + "/?__a=1").subscribeOn(Schedulers.io()));
        }
        // zip emits only after every request has emitted, and one failed request sends the error
        // to PostErrorCallback instead. With no short codes, zip completes without emitting, so
        // neither callback runs.
        Observable.zip(requests, new InstaPostMapper(state)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostCountCallback(this, state, shortCodes), new PostErrorCallback(this, state));
        return subject;
    }
}
