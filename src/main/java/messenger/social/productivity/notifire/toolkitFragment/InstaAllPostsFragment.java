package messenger.social.productivity.notifire.toolkitFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestManager;

/**
 * The saved posts screen.
 */
public class InstaAllPostsFragment extends Fragment {

    public PostsHost host;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = (PostsHost) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public interface PostsHost {
        void onCloseRequested();

        int getColumnCount();

        RequestManager getImageLoader();
    }
}
