/*
 * Syncs the fragment's results list, adapter, empty-state subtitle and bottom sheet with each
 * emission of the scan history list. Three cases are checked in order: a pending single-row update
 * (selectedIndex not -1), a non-empty list, and an empty list. A null emission changes nothing.
 * The flags selectedIndex and resultPending are set elsewhere in the fragment and are reset here
 * once handled.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class BarcodeHistoryObserver implements Observer {
    public final BarcodeScannerFragment fragment;

    @Override
    public final void onChanged(Object value) {
        List data = (List) value;

        if (data != null) {
            // When selectedIndex is set, only that row is redrawn and the list contents are not
            // copied. The adapter position is selectedIndex + 2, so selectedIndex 0 redraws
            // position 2.
            int selectedIndex = fragment.selectedIndex;
            if (selectedIndex != -1) {
                RecyclerView.Adapter adapter = fragment.resultsAdapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(selectedIndex + 2);
                }

                fragment.selectedIndex = -1;
            } else if (data.size() > 0) {
                // When resultPending is true, this one emission skips the copy and the full
                // refresh and only clears the flag. The next non-empty emission copies again.
                if (!fragment.resultPending) {
                    fragment.results.clear();
                    fragment.results.addAll(data);

                    RecyclerView.Adapter adapter = fragment.resultsAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    fragment.resultPending = false;
                }

                ViewGroup resultsList = fragment.resultsList;
                if (resultsList != null) {
                    resultsList.setVisibility(View.VISIBLE);
                }

                TextView subtitle = fragment.resultSubtitle;
                if (subtitle != null) {
                    subtitle.setVisibility(View.GONE);
                }

                BottomSheetBehavior bottomSheet = fragment.bottomSheet;

                if (bottomSheet != null) {
                    // The sheet is draggable whenever history entries exist and not when the list is
                    // empty.
                    bottomSheet.setDraggable(true);
                }
            } else {
                fragment.results.clear();
                fragment.resultPending = false;

                RecyclerView.Adapter adapter = fragment.resultsAdapter;
                if (adapter != null) {
                    // The list is hidden only when an adapter exists, because both steps sit
                    // inside this check.
                    fragment.resultsList.setVisibility(View.INVISIBLE);

                    adapter.notifyDataSetChanged();
                }

                TextView subtitle = fragment.resultSubtitle;
                if (subtitle != null) {
                    subtitle.setVisibility(View.VISIBLE);
                    fragment.resultSubtitle.setText(fragment.getString(R.string.no_history_available));
                }

                BottomSheetBehavior bottomSheet = fragment.bottomSheet;

                if (bottomSheet != null) {
                    bottomSheet.setDraggable(false);
                }
            }
        }
    }

    public BarcodeHistoryObserver(BarcodeScannerFragment fragment) {
        this.fragment = fragment;
    }
}
