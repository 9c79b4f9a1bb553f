/*
 * Fills a home-screen RecyclerView with one tile per ParcelableItem, followed by a launch-count
 * pie chart and a spacer row. The row type depends on the position and on the host's column count,
 * which is read through the callbacks object cast to HomeFragment. One column gives large tiles
 * with a launch-count line, and more columns give small icon tiles. Binding the chart copies and
 * sorts the items, gives the top nine used apps their own slices and merges the rest into a tenth.
 * It also stores the sorted list, the total and the selected slice in the holder, so that tapping
 * a slice can show that app's share.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import lombok.NonNull;

import app.model.ParcelableItem;
import app.timer.ItemViewHolder;
import util.ViewInflater;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

public class MessengerTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    public final HomeCallbacks callbacks;
    /**
     * Read live on every count and bind; the chart holder sorts a copy, so this list's order is
     * not changed here.
     */
    @NonNull
    public final ArrayList<ParcelableItem> items;

    public MessengerTileAdapter(@NonNull ArrayList<ParcelableItem> messengerItems, HomeCallbacks callbacks) {
        this.items = Objects.requireNonNull(messengerItems, "messengerItems is marked non-null but is null");
        this.callbacks = callbacks;
    }

    @Override
    public int getItemCount() {
        // Two rows follow the items: position items.size() is the chart and items.size()+1 the
        // spacer, so an empty list still yields 2 rows.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are layout resource ids, which lets onCreateViewHolder inflate viewType
        // directly. Example with 4 items: positions 0 to 3 are tiles, 4 is the chart and 5 the
        // spacer.
        if(position == items.size()) {
            return R.layout.viewholder_app_usage_chart;
        } else if(position == items.size() + 1) {
            return R.layout.viewholder_dummy_100dp;
        } else if(((HomeFragment) callbacks).host.getHomeGridColumns() == 1) {
            return R.layout.viewholder_messenger_large_tile;
        } else
            return R.layout.viewholder_messenger_small_tile;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Of the four types getItemViewType returns, only the spacer layout falls through to the
        // plain ItemViewHolder, which binding ignores.
        if (viewType == R.layout.viewholder_messenger_small_tile)
            return new SmallTileViewHolder(ViewInflater.inflate(parent, viewType, parent, false), callbacks);
        else if (viewType == R.layout.viewholder_messenger_large_tile)
            return new LargeTileViewHolder(ViewInflater.inflate(parent, viewType, parent, false), callbacks);
        else if (viewType == R.layout.viewholder_app_usage_chart)
            return new PieChartViewHolder(ViewInflater.inflate(parent, viewType, parent, false), callbacks);
        else
            return new ItemViewHolder(ViewInflater.inflate(parent, viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SmallTileViewHolder) {
            SmallTileViewHolder smallTileViewHolder = (SmallTileViewHolder) holder;
            // Tile holders are only created for positions below items.size(), so this get stays in
            // range.
            final ParcelableItem appInfo = items.get(position);
            smallTileViewHolder.name.setText(appInfo.title);
            smallTileViewHolder.icon.setImageDrawable(appInfo.icon);
        } else if (holder instanceof LargeTileViewHolder) {
            LargeTileViewHolder largeTileViewHolder = (LargeTileViewHolder) holder;
            ParcelableItem messengerItem = items.get(position);
            largeTileViewHolder.title.setText(messengerItem.title);
            largeTileViewHolder.icon.setImageDrawable(messengerItem.icon);
            // A count of 0 or 1 uses a string resource; larger counts show the number followed by
            // fixed English text, e.g. 7 gives "7 times launched".
            switch (messengerItem.launchCount) {
                case 0:
                    largeTileViewHolder.description.setText(largeTileViewHolder.itemView.getContext().getString(R.string.never_launched));
                    break;
                case 1:
                    largeTileViewHolder.description.setText(largeTileViewHolder.itemView.getContext().getString(R.string.used_only_once));
                    break;
                default:
                    largeTileViewHolder.description.setText(String.valueOf(messengerItem.launchCount));
                    largeTileViewHolder.description.append(" times launched");
                    break;
            }
        } else if (holder instanceof PieChartViewHolder) {
            PieChartViewHolder pieChartViewHolder = (PieChartViewHolder) holder;
            ArrayList<PieEntry> entries = new ArrayList<>();

            // The copy lives in the holder so showHighlight can map a selected slice back to an
            // item later; it is refilled rather than replaced on each bind.
            if (pieChartViewHolder.sortedItems == null)
                pieChartViewHolder.sortedItems = new ArrayList<>(items);
            else {
                pieChartViewHolder.sortedItems.clear();
                pieChartViewHolder.sortedItems.addAll(items);
            }

            // With no items the method returns before touching the chart, leaving any earlier data
            // and texts in place.
            if (pieChartViewHolder.sortedItems.size() == 0)
                return;

            // Entry k is later read back as sortedItems.get(k), so the sort must place items with
            // a positive launchCount before zero-count ones for the indexes to line up.
            Collections.sort(pieChartViewHolder.sortedItems, DescendingComparator.INSTANCE);

            int nonZeroItems = 0;
            float otherValues = 0.0f;
            // The total and the color list are reset because the holder is reused across binds and
            // the loop adds to both.
            pieChartViewHolder.totalLaunches = 0;
            pieChartViewHolder.colors.clear();
            for (int i = 0; i < pieChartViewHolder.sortedItems.size(); i++) {
                // nonZeroItems counts the slices added so far; while it is under 9, each
                // positive-count item gets its own slice and the next of the colors pie0 to pie8,
                // and zero counts are passed over without using a color.
                if (nonZeroItems < 9) {
                    if (pieChartViewHolder.sortedItems.get(i).launchCount > 0) {
                        pieChartViewHolder.totalLaunches += pieChartViewHolder.sortedItems.get(i).launchCount;
                        // The value is the launch count; the item's sorted index is stored as the
                        // entry's data object.
                        entries.add(new PieEntry(pieChartViewHolder.sortedItems.get(i).launchCount, i));
                        switch (nonZeroItems) {
                            case 0:
                                pieChartViewHolder.colors.add(pieChartViewHolder.itemView.getContext().getColor(R.color.pie0));
                                break;
                            case 1:
                                pieChartViewHolder.colors.add(pieChartViewHolder.itemView.getContext().getColor(R.color.pie1));
                                break;
                            case 2:
                                pieChartViewHolder.colors.add(pieChartViewHolder.itemView.getContext().getColor(R.color.pie2));
                                break;
                            case 3:
                                pieChartViewHolder.colors.add(pieChartViewHolder.itemView.getContext().getColor(R.color.pie3));
                                break;
                            case 4:
                                pieChartViewHolder.colors.add(pieChartViewHolder.itemView.getContext().getColor(R.color.pie4));
                                break;
                            case 5:
                                pieChartViewHolder.colors.add(pieChartViewHolder.itemView.getContext().getColor(R.color.pie5));
                                break;
                            case 6:
                                pieChartViewHolder.colors.add(pieChartViewHolder.itemView.getContext().getColor(R.color.pie6));
                                break;
                            case 7:
                                pieChartViewHolder.colors.add(pieChartViewHolder.itemView.getContext().getColor(R.color.pie7));
                                break;
                            case 8:
                                pieChartViewHolder.colors.add(pieChartViewHolder.itemView.getContext().getColor(R.color.pie8));
                                break;
                        }
                        nonZeroItems++;
                    }
                } else {
                    // everything past the ninth used app is merged into one slice
                    for (; i < pieChartViewHolder.sortedItems.size(); i++) {
                        if (pieChartViewHolder.sortedItems.get(i).launchCount > 0) {
                            otherValues += pieChartViewHolder.sortedItems.get(i).launchCount;
                            pieChartViewHolder.totalLaunches += pieChartViewHolder.sortedItems.get(i).launchCount;
                        }
                    }
                    // The inner loop resumes at the same i, adds every remaining positive count to
                    // otherValues and to the total, and the break then ends the outer loop. This
                    // slice is added even when all remaining counts are zero, and it is not added
                    // when the ninth used app is the last item. Example: counts
                    // 10,9,8,7,6,5,4,3,2,1,1 give nine slices plus a tenth of 2, for a total of
                    // 56.
                    entries.add(new PieEntry(otherValues, 9));
                    pieChartViewHolder.colors.add(pieChartViewHolder.itemView.getContext().getColor(R.color.pie9));
                    break;
                }
            }

            PieDataSet pieDataSet = new PieDataSet(entries, null);
            pieDataSet.setSliceSpace(5);
            pieDataSet.setValueTextSize(12);
            pieDataSet.setColors(pieChartViewHolder.colors);
            PieData pieData = new PieData(pieDataSet);
            // A value text size set on PieData applies to its data sets, so this 0 overrides the
            // 12 set on the data set just above.
            pieData.setValueTextSize(0);

            // The overall total is written first, and a selection that is still valid overwrites
            // it in showHighlight below.
            pieChartViewHolder.totalLaunchesText.setText(String.valueOf(pieChartViewHolder.totalLaunches));
            pieChartViewHolder.pieChart.setVisibility(View.VISIBLE);
            pieChartViewHolder.pieChart.setData(pieData);
            pieChartViewHolder.pieChart.invalidate();
            pieChartViewHolder.pieChart.notifyDataSetChanged();

            // A selected slice that the new data no longer has (the list got shorter) is dropped,
            // and the card shows the totals again, as when nothing is selected.
            if (pieChartViewHolder.selectedHighlight != null && pieChartViewHolder.selectedHighlight.getX() >= entries.size()) {
                pieChartViewHolder.selectedHighlight = null;
                pieChartViewHolder.centerText.setText(pieChartViewHolder.itemView.getContext().getString(R.string.total_app_launches));
                pieChartViewHolder.hintText.setText(pieChartViewHolder.itemView.getContext().getString(R.string.click_on_chart_sector_area_for_its_detail));
                pieChartViewHolder.ringsImage.setImageTintList(null);
            }
            // Re-applies the surviving selection so a rebind keeps showing that slice's
            // percentage, name and color instead of the totals just written.
            if (pieChartViewHolder.selectedHighlight != null)
                pieChartViewHolder.showHighlight(pieChartViewHolder.selectedHighlight);
        }
    }

    public static class LargeTileViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView icon;
        public final AppCompatTextView title;
        public final AppCompatTextView description;

        public LargeTileViewHolder(View v, HomeCallbacks callbacks) {
            super(v);
            title = v.findViewById(R.id.tile_main_title);
            description = v.findViewById(R.id.tile_description);
            icon = v.findViewById(R.id.tile_icon);
            itemView.setOnClickListener(new LargeTileClickListener(this, callbacks));
        }
    }

    public static class PieChartViewHolder extends RecyclerView.ViewHolder {

        public final static int DEFAULT_INDEX = 0;

        /**
         * Holds one color per slice in entry order: pie0 to pie8, plus pie9 for the merged slice.
         * It is cleared and refilled on each bind.
         */
        public final ArrayList<Integer> colors = new ArrayList<>(9);
        public final AppCompatTextView totalLaunchesText, centerText, hintText;
        public final PieChart pieChart;
        public final AppCompatImageView ringsImage;
        /**
         * sortedItems, selectedHighlight and totalLaunches are set during binding and by the chart
         * listener, and showHighlight reads all three, so its output is only meaningful after a
         * bind with a non-empty list.
         */
        public ArrayList<ParcelableItem> sortedItems;
        public Highlight selectedHighlight;
        public int totalLaunches = 0;

        /**
         * Fills the center texts and the ring tint for the slice at the parsed index: indexes 0 to
         * 8 stand for single items, and 9 for the merged rest.
         */
        public final void showHighlight(Highlight h) {
            // the highlighted entry index is read from the single digit in Highlight's text form
            int index = Integer.parseInt(h.toString().substring(14, 15));
            if (index < 9) {
                // The share is launchCount over totalLaunches as a percentage, cut to four
                // characters: 25 of 80 gives "31.25", which is shown as "31.2".
                String text = String.valueOf((sortedItems.get(index).launchCount / (float) totalLaunches) * 100.0f);
                totalLaunchesText.setText((text.length() > 4) ? text.substring(0, 4) : text);
                centerText.setText(sortedItems.get(index).title);
                centerText.append(" %");
                hintText.setText(String.valueOf(sortedItems.get(index).launchCount));
                hintText.append(" times\nlaunched from here");
            } else {
                float otherValues = 0.0f;
                // Starts at sorted index 9, where the merged slice begins when the first nine used
                // items sit at indexes 0 to 8; zero counts add nothing to the sum.
                for (int i = 9; i < sortedItems.size(); i++)
                    otherValues += sortedItems.get(i).launchCount;
                String text = String.valueOf(otherValues / (float) totalLaunches * 100.0f);
                text = ((text.length() > 4) ? text.substring(0, 4) : text);
                totalLaunchesText.setText(text);
                // With exactly ten items the merged slice holds one item, so that item's title and
                // count replace the generic rest texts.
                if (sortedItems.size() == 10) {
                    centerText.setText(sortedItems.get(index).title);
                    hintText.setText(String.valueOf(sortedItems.get(index).launchCount));
                    hintText.append(" times\nlaunched from here");
                } else {
                    centerText.setText(itemView.getContext().getString(R.string.rest_apps));
                    hintText.setText(itemView.getContext().getString(R.string.see_below_app_usage));
                }
                centerText.append(" %");
            }
            // Tints the ring with the same color resource the slice got during binding, so the
            // slice and the ring match.
            switch (index) {
                case 0:
                    ringsImage.setImageTintList(itemView.getContext().getColorStateList(R.color.pie0));
                    break;
                case 1:
                    ringsImage.setImageTintList(itemView.getContext().getColorStateList(R.color.pie1));
                    break;
                case 2:
                    ringsImage.setImageTintList(itemView.getContext().getColorStateList(R.color.pie2));
                    break;
                case 3:
                    ringsImage.setImageTintList(itemView.getContext().getColorStateList(R.color.pie3));
                    break;
                case 4:
                    ringsImage.setImageTintList(itemView.getContext().getColorStateList(R.color.pie4));
                    break;
                case 5:
                    ringsImage.setImageTintList(itemView.getContext().getColorStateList(R.color.pie5));
                    break;
                case 6:
                    ringsImage.setImageTintList(itemView.getContext().getColorStateList(R.color.pie6));
                    break;
                case 7:
                    ringsImage.setImageTintList(itemView.getContext().getColorStateList(R.color.pie7));
                    break;
                case 8:
                    ringsImage.setImageTintList(itemView.getContext().getColorStateList(R.color.pie8));
                    break;
                case 9:
                    ringsImage.setImageTintList(itemView.getContext().getColorStateList(R.color.pie9));
                    break;
            }
        }

        public PieChartViewHolder(View v, HomeCallbacks callbacks) {
            super(v);
            ringsImage = v.findViewById(R.id.app_usage_analysis_activity_pie_chart_rings);
            hintText = v.findViewById(R.id.app_usage_analysis_activity_chart_hint_text);
            totalLaunchesText = v.findViewById(R.id.app_usage_analysis_activity_total_launches);
            centerText = v.findViewById(R.id.app_usage_analysis_activity_center_text);
            final AppCompatTextView unlockPieChart = v.findViewById(R.id.vhauc_heading);
            unlockPieChart.setOnClickListener(new UsageAnalysisClickListener(callbacks));
            final AppCompatTextView seeFullUsage = v.findViewById(R.id.vhauc_see_full);
            seeFullUsage.setOnClickListener(new CallOnClickListener(unlockPieChart));
            pieChart = v.findViewById(R.id.app_usage_analysis_activity_pie_chart);
            pieChart.setRotationEnabled(true);
            pieChart.setDragDecelerationEnabled(true);
            pieChart.setDragDecelerationFrictionCoef(0.96f);
            pieChart.getLegend().setEnabled(false);
            pieChart.setHoleColor(v.getContext().getColor(R.color.colorTransparent));
            pieChart.setTransparentCircleAlpha(0);
            pieChart.setDescription(null);
            ConstraintLayout.LayoutParams chartLayoutParams = (ConstraintLayout.LayoutParams) pieChart.getLayoutParams();
            // widthPixels is the screen width in raw pixels, so the thresholds compare pixels:
            // above 1080, at most 720, or in between, each with its own margin and hole radius.
            // Example: at density 3, the 4 dp case gives (int)(4*3) = 12 px on each side.
            int dpWidth = v.getContext().getResources().getDisplayMetrics().widthPixels;
            float pixelDensity = v.getContext().getResources().getDisplayMetrics().density;
            if (dpWidth > 1080) {
                chartLayoutParams.setMargins((int) (4 * pixelDensity), (int) (4 * pixelDensity), (int) (4 * pixelDensity), (int) (4 * pixelDensity));
                // The hole radius is given as a percentage of the chart radius.
                pieChart.setHoleRadius(62f);
            } else if (dpWidth <= 720) {
                chartLayoutParams.setMargins((int) (1.5f * pixelDensity), (int) (1.5f * pixelDensity), (int) (1.5f * pixelDensity), (int) (1.5f * pixelDensity));
                pieChart.setHoleRadius(64f);
            } else {
                chartLayoutParams.setMargins((int) (2.5f * pixelDensity), (int) (2.5f * pixelDensity), (int) (2.5f * pixelDensity), (int) (2.5f * pixelDensity));
                pieChart.setHoleRadius(62f);
            }
            pieChart.setLayoutParams(chartLayoutParams);
            // Selecting a slice stores its Highlight so that later binds can restore it.
            // Deselecting restores the total, the default texts and the untinted ring, and clears
            // the stored selection.
            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    selectedHighlight = h;
                    showHighlight(h);
                }

                @Override
                public void onNothingSelected() {
                    totalLaunchesText.setText(String.valueOf(totalLaunches));
                    centerText.setText(v.getContext().getString(R.string.total_app_launches));
                    hintText.setText(v.getContext().getString(R.string.click_on_chart_sector_area_for_its_detail));
                    ringsImage.setImageTintList(null);
                    selectedHighlight = null;
                }
            });
        }

    }

    public static class SmallTileViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView icon;
        public final AppCompatTextView name;

        public SmallTileViewHolder(View v, HomeCallbacks callbacks) {
            super(v);
            icon = v.findViewById(R.id.vhmst_appIconImageView);
            name = v.findViewById(R.id.vhmst_appNameTextView);
            itemView.setOnClickListener(new SmallTileClickListener(this, callbacks));
        }
    }

    public interface HomeCallbacks {

    }


}
