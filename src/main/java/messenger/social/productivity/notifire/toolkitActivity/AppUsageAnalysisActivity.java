/*
 * Shows app usage as a pie chart plus a list. onCreate themes the screen, configures the chart,
 * sizes its margins and hole by screen width, and subscribes an observer to the stored usage
 * records. The observer, the chart selection listener and the back listener are each handed the
 * activity itself, whose public fields hold the chart, texts and lists. onDestroy removes a
 * pending refresh callback when both the handler and the runnable are set.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import androidx.appcompat.app.AppCompatActivity;

import app.model.ParcelableItem;
import app.ui.actions.AppUsageDataObserver;
import app.ui.actions.AppUsageChartSelectionListener;
import app.ui.actions.AppUsageBackClickListener;

import java.util.ArrayList;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.database.MessengerDatabase;

public class AppUsageAnalysisActivity extends AppCompatActivity {

    public ArrayList<Integer> chartColors = new ArrayList<>();
    public RecyclerView usageRecycler;
    public int totalLaunches = 0;
    public PieChart pieChart;
    public PieData pieData;
    public AppCompatImageView ringsImage;
    public AppCompatTextView totalLaunchesText;
    public AppCompatTextView centerText;
    public AppCompatTextView chartHintText;
    /**
     * Final, so the list object never changes; only its contents can.
     */
    public final ArrayList<ParcelableItem> usageEntries = new ArrayList<>();

    public ArrayList<ParcelableItem> usageItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme and background must be set before super.onCreate so the inflated views pick
        // them up.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setTheme(extras.getInt(
                    "app_theme_style", R.style.LightThemePastelGreen));
            getWindow().setBackgroundDrawableResource(extras.getInt(
                    "app_theme_bg", R.color.colorPrimary));
        }
        super.onCreate(savedInstanceState);
        util.AppUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_app_usage_analysis);


        ((Toolbar) findViewById(R.id.app_usage_analysis_activity_toolbar))
                .setNavigationOnClickListener(new AppUsageBackClickListener(this));

        ringsImage = findViewById(R.id.app_usage_analysis_activity_pie_chart_rings);
        chartHintText = findViewById(R.id.app_usage_analysis_activity_chart_hint_text);

        pieChart = findViewById(R.id.app_usage_analysis_activity_pie_chart);
        pieChart.setRotationEnabled(true);
        pieChart.setDragDecelerationEnabled(true);
        // A coefficient near 1 makes a flung chart slow down gradually and keep spinning longer.
        pieChart.setDragDecelerationFrictionCoef(0.96f);
        pieChart.getLegend().setEnabled(false);
        // The hole radius is a percentage of the chart radius; all three screen-width branches
        // below replace this 61.
        pieChart.setHoleRadius(61f);
        pieChart.setHoleColor(getColor(R.color.colorTransparent));
        // Alpha 0 hides the translucent ring drawn around the hole.
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setDescription(null);
        pieChart.setOnChartValueSelectedListener(
                new AppUsageChartSelectionListener(this)
        );

        // The cast requires the chart's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException here.
        ConstraintLayout.LayoutParams chartLayoutParams = (ConstraintLayout.LayoutParams) pieChart.getLayoutParams();

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Density converts dp margins to pixels: at density 3.0 and width 1440, the margin is 4 *
        // 3 = 12 px with hole 62. Width 1080 falls in the middle branch: 2.5 * 3 = 7 px after
        // truncation.
        float scale = getResources().getDisplayMetrics().density;

        // Pick chart margins and hole size by screen width.
        if (widthPixels > 1080) {
            int margin = (int) (4f * scale);
            chartLayoutParams.setMargins(margin, margin, margin, margin);
            pieChart.setHoleRadius(62f);
        } else if (widthPixels <= 720) {
            int margin = (int) (1.5f * scale);
            chartLayoutParams.setMargins(margin, margin, margin, margin);
            pieChart.setHoleRadius(64f);
        } else {
            int margin = (int) (2.5f * scale);
            chartLayoutParams.setMargins(margin, margin, margin, margin);
            pieChart.setHoleRadius(62f);
        }

        // Assigning the params again applies the changed margins to the view.
        pieChart.setLayoutParams(chartLayoutParams);

        totalLaunchesText = findViewById(R.id.app_usage_analysis_activity_total_launches);
        centerText = findViewById(R.id.app_usage_analysis_activity_center_text);

        usageRecycler = findViewById(R.id.app_usage_analysis_activity_recyclerView);

        // The observer is bound to this activity's lifecycle and gets the usage records whenever
        // they change while the activity is active.
        MessengerDatabase.getInstance(AppUsageAnalysisActivity.this)
                .getMessengerDao()
                .getUsages()
                .observe(AppUsageAnalysisActivity.this,
                        new AppUsageDataObserver(AppUsageAnalysisActivity.this));

        if (extras != null
                && extras.getLong("user_ad_free_time", 0) != 0) {
            long adFreeTime = extras.getLong("user_ad_free_time");
            // True once the current time has reached adFreeTime; a future timestamp gives false.
            boolean areAdsEnabled = System.currentTimeMillis() - adFreeTime >= 0;
            if (!areAdsEnabled) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Both stay null unless assigned elsewhere, so onDestroy checks each before use.
     */
    public Handler refreshHandler;
    public Runnable refreshRunnable;

    @Override
    public void onDestroy() {
        if (refreshHandler != null
                && refreshRunnable != null) {
            // Drops any queued run of the runnable so it cannot fire after the activity is
            // destroyed.
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
