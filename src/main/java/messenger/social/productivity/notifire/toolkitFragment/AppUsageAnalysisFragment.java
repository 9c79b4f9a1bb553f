/*
 * Inflates the fragment_app_usage_analysis layout and keeps its host as a listener while attached.
 * onAttach accepts only a context that implements the empty OnFragmentInteractionListener
 * interface and throws otherwise, and onDetach clears that reference. onCreateView inflates with
 * attachToRoot false, because the fragment manager adds the returned view to the container itself,
 * then calls the empty onLayoutInflated hook before returning the view.
 */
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
 * {@link AppUsageAnalysisFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class AppUsageAnalysisFragment extends Fragment {

    public AppUsageAnalysisFragment() {
        // Required empty public constructor
    }
    public OnFragmentInteractionListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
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
            // Clears the host reference so it is not held after onDetach() runs.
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
        View contentView = inflater.inflate(R.layout.fragment_app_usage_analysis, container, false);
        // This hook runs right after inflation, so code added to it can rely on the layout
        // existing, but the view is not yet returned or attached to the container.
        onLayoutInflated();
        return contentView;
    }

    public final void onLayoutInflated() {

    }

    public interface OnFragmentInteractionListener {

    }
}
