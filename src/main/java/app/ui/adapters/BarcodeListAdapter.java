/*
 * Shows scan results in a RecyclerView as one of two tile layouts, chosen by each result's seen
 * flag, and removes a result when a swipe reports its position. The adapter reads and changes the
 * list it was given, so the caller and the adapter share that list. View types are the layout
 * resource ids themselves, which onCreateViewHolder inflates directly. Removals go to one
 * BarcodeItemListener, and each unseen holder asks that listener once, at creation, whether to
 * show the ad warning.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import app.timer.SwipeDismissCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;

/**
 * Each call to onItemDismissed shrinks barcodeItems in place, and positions above the removed one
 * shift down by one.
 */
public class BarcodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SwipeDismissCallback.OnItemDismissedListener {


    /**
     * Held by reference: removals here change the caller's list, and changes made outside show
     * only after the matching notify call.
     */
    @NonNull
    public final List<ScanResult> barcodeItems;

    /**
     * Passed to every holder at creation and told about each dismissed item.
     */
    @NonNull
    public final BarcodeItemListener listener;

    public BarcodeListAdapter(@NonNull List<ScanResult> barcodeItems, BarcodeItemListener listener) {
        this.barcodeItems = barcodeItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return barcodeItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type so it can be inflated as is; a seen result gets
        // the plain tile, an unseen one the tile with the action button.
        if (barcodeItems.get(position).seen)
            return R.layout.viewholder_barcode_item_tile;
        else
            return R.layout.viewholder_barcode_item_unseen_tile;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates the layout whose id arrived as viewType, using parent only for
        // layout params without attaching; any type other than the two from getItemViewType
        // throws.
        return switch (viewType) {
            case R.layout.viewholder_barcode_item_tile ->
                    new TileHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), listener);
            case R.layout.viewholder_barcode_item_unseen_tile ->
                    new UnseenTileHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), listener);
            default -> throw new IllegalStateException("Unexpected value: " + viewType);
        };
    }


    @Override
    public void onItemDismissed(int position) {
        ScanResult removedItem;

            // The item is fetched before removal so the listener still receives it, and the
            // adapter is notified before the listener runs so the view matches the shrunk list; an
            // out-of-range position throws from get before anything changes.
            removedItem = barcodeItems.get(position);
            barcodeItems.remove(position);
            notifyItemRangeRemoved(position, 1);
            listener.onItemRemoved(removedItem);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TileHolder tileHolder;
        UnseenTileHolder unseenTileHolder;
        ScanResult sr;
        // UnseenTileHolder is tested first; the two holder types are separate classes, so each
        // holder matches only one branch.
        if (holder instanceof UnseenTileHolder) {
            unseenTileHolder = (UnseenTileHolder) holder;
            sr = barcodeItems.get(position);
            unseenTileHolder.titleView.setText(sr.title);
            unseenTileHolder.descriptionView.setText(sr.displayValue);
            unseenTileHolder.iconView.setImageDrawable(unseenTileHolder.itemView.getContext().getDrawable(sr.iconRes));
            // 1000 * 60 * 2 is 120000 ms: a result scanned 90 seconds ago shows the just-now text,
            // while one scanned 3 minutes ago shows the formatted date and time.
            if (System.currentTimeMillis() - sr.timestamp <= 1000 * 60 * 2)
                unseenTileHolder.timeView.setText(unseenTileHolder.itemView.getContext().getString(R.string.just_now));
            else {
                // The holder's single Date is reset on each bind rather than a new one being made;
                // the text reads "on", the abbreviated month, day and year, a bar, then hour,
                // minutes and AM/PM in the default locale.
                unseenTileHolder.date.setTime(sr.timestamp);
                // The pattern leaves out the weekday, whose length depends on the locale; ''yy
                // prints an apostrophe before the two-digit year.
                unseenTileHolder.timeView.setText("on " + new SimpleDateFormat("MMM d, ''yy", Locale.getDefault()).format(unseenTileHolder.date) + " | " +
                        new SimpleDateFormat("h:mm a", Locale.getDefault()).format(unseenTileHolder.date));
            }
            // items of type 9 get the "connect" label on their action button, the others "view results"
            if (sr.type == Barcode.WIFI)
                unseenTileHolder.connectButton.setText(unseenTileHolder.itemView.getContext().getString(R.string.connect));
            else
                unseenTileHolder.connectButton.setText(unseenTileHolder.itemView.getContext().getString(R.string.view_results));
        } else if (holder instanceof TileHolder) {
            // Seen tiles show the same title, value, icon and time as unseen ones but have no
            // action button to label.
            tileHolder = (TileHolder) holder;
            sr = barcodeItems.get(position);
            tileHolder.titleView.setText(sr.title);
            tileHolder.descriptionView.setText(sr.displayValue);
            tileHolder.iconView.setImageDrawable(tileHolder.itemView.getContext().getDrawable(sr.iconRes));
            if (System.currentTimeMillis() - sr.timestamp <= 1000 * 60 * 2)
                tileHolder.timeView.setText(tileHolder.itemView.getContext().getString(R.string.just_now));
            else {
                tileHolder.date.setTime(sr.timestamp);
                tileHolder.timeView.setText("on " + new SimpleDateFormat("MMM d, ''yy", Locale.getDefault()).format(tileHolder.date) + " | " +
                        new SimpleDateFormat("h:mm a", Locale.getDefault()).format(tileHolder.date));
            }
        }
    }

    /**
     * Holder for unseen results; the button label is set on each bind, while the click handler and
     * the ad warning are fixed once here.
     */
    public static class UnseenTileHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView titleView;
        public final AppCompatTextView descriptionView;
        public final AppCompatImageView iconView;
        public final AppCompatTextView timeView;
        public final Date date;
        public final AppCompatButton   connectButton;

        public UnseenTileHolder(View view, BarcodeItemListener listener) {
            super(view);
            titleView = view.findViewById(R.id.barcode_unseen_tile_main_title);
            descriptionView = view.findViewById(R.id.barcode_unseen_tile_description);
            date = new Date();
            iconView = view.findViewById(R.id.barcode_unseen_tile_icon);
            timeView = view.findViewById(R.id.barcode_unseen_tile_time);
            connectButton = view.findViewById(R.id.barcode_unseen_tile_view_results);
            connectButton.setOnClickListener(new UnseenTileButtonClickListener(this, listener));
            // Ad warning visibility is read from the listener only at construction, so a recycled
            // holder keeps the value it had when inflated.
            view.findViewById(R.id.barcode_unseen_tile_ad_warning).setVisibility((listener.isAdVisible()) ? View.VISIBLE :
                    View.GONE);
        }
    }

    /**
     * Holder for seen results, where the whole row is the click target.
     */
    public static class TileHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView titleView;
        public final AppCompatTextView descriptionView;
        public final AppCompatImageView iconView;
        public final AppCompatTextView   timeView;
        public final Date date;

        public TileHolder(View view, BarcodeItemListener listener) {
            super(view);
            titleView = view.findViewById(R.id.barcode_tile_main_title);
            descriptionView = view.findViewById(R.id.barcode_tile_description);
            iconView = view.findViewById(R.id.barcode_tile_icon);
            date = new Date();
            timeView = view.findViewById(R.id.barcode_tile_time);

            itemView.setOnClickListener(new RowClickListener(this, listener));
        }
    }

    /**
     * onItemRemoved runs after the item has left barcodeItems and the adapter has been notified;
     * isAdVisible is asked once per unseen holder created.
     */
    public interface BarcodeItemListener {
        void onItemClicked(int position, boolean seen);

        void onItemRemoved(ScanResult item);

        boolean isAdVisible();
    }
}
