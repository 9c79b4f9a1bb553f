package messenger.social.productivity.notifire.toolkitFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import messenger.social.productivity.notifire.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AppTimerFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class AppTimerFragment extends Fragment {

    public OnFragmentInteractionListener listener;

    public AppTimerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OnFragmentInteractionListener. Any other context makes
        // onAttach throw, so listener stays set from here until onDetach() clears it.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            // Releases the host reference so the fragment does not keep it once onDetach() has run.
            listener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; adding it here too would attach it twice.
        View contentView = inflater.inflate(R.layout.fragment_app_timer, container, false);
        onLayoutInflated();
        return contentView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    public final void onLayoutInflated() {

    }

    public interface OnFragmentInteractionListener {

    }

}
