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
import messenger.social.productivity.notifire.viewmodel.BarcodeListViewModel;

import androidx.lifecycle.ViewModelProvider;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link BarcodeListFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class BarcodeListFragment extends Fragment {

    public OnFragmentInteractionListener listener;

    public BarcodeListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or onAttach throws. So listener
        // is non-null from attach until onDetach() clears it.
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
            // Drops the host reference once onDetach() has run, so the fragment no longer holds it.
            listener = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarcodeListViewModel viewModel = new ViewModelProvider(this).get(BarcodeListViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the fragment manager adds the returned view to the container
        // itself.
        View contentView = inflater.inflate(R.layout.fragment_scanner, container, false);
        // This is called before the view is returned, so it runs ahead of onViewCreated.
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
