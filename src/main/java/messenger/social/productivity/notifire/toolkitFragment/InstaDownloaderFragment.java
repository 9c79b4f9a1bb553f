package messenger.social.productivity.notifire.toolkitFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * The post downloader screen (navigation destination instaDownloaderFragment).
 */
public class InstaDownloaderFragment extends Fragment {

    public DownloaderHost listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (DownloaderHost) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public interface DownloaderHost {
        void onCloseRequested();

        MutableLiveData<List<String>> getAppListLiveData();

        RequestManager getImageLoader();
    }
}
