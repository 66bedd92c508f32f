/*
 * Plots one act's daily counts for one month as a landscape line chart. onCreate reads ACT_NAME
 * and an optional MONTH, defaulting to 1, from the extras and calls showChart. showChart fetches
 * the counts from G.thisDB.reportDailyThisAct and adds them as a single series. It sizes the axes
 * from the count list, labels the x positions from mDay and swaps the generated view into the
 * chart container.
 */
package com.miravo.GM;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ActivityReportSpecialShowChart extends Activity {
    private View mChart;

    /**
     * Thirty x labels in which only days 1, 5, 10, 15, 20, 25 and 30 carry text and the rest are
     * blank; entry i labels x = i, so index 4 shows "5" under day 5.
     */
    private String[] mDay = new String[]{
            "1", "", "", "", "5", "",
            "", "", "", "10", "",
            "", "", "", "15", "",
            "", "", "", "20", "",
            "", "", "", "25", "",
            "", "", "", "30"
    };

    /**
     * Month used when the extras have no MONTH key.
     */
    private int thisMonth=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_special_showchart);

        // Set font of all controls in screen
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);

        TextView txtLogo = (TextView) findViewById(R.id.txtLogo);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            final String thisActName =extras.getString("ACT_NAME");

            // The header text is set only when MONTH is present; without it the chart is still
            // drawn for the default month 1, but the header keeps its layout text.
            if (extras.containsKey("MONTH")) {
                thisMonth = extras.getInt("MONTH") ;
                txtLogo.setText(G.En2Per(thisActName));
            }

            // No extras means no chart at all, since showChart is called only inside this check.
            showChart(thisActName);
        }
    }

    private void showChart(final String _thisActName) {
        // Only the length, 30, is read: it bounds the label loop, not the data loop.
        int[] x = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
                    13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
                    25, 26, 27, 28, 29, 30};

        // Get the count of this act for each day of the selected month
        List<Integer> thisActCount = G.thisDB.reportDailyThisAct(_thisActName,thisMonth);

        //Group Channels and attach to datasets
        XYSeries thisActSeries = new XYSeries("");
        // Unlike the labels, the number of points follows the size of the list the query returns.
        for (int i = 0; i < thisActCount.size(); i++) {
            // Day d is plotted at x = d - 1, so day 1 is at 0 and day 30 at 29 (day 40 at 39 in month 9).
            thisActSeries.add(i, thisActCount.get(i));
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(thisActSeries);

        // Format Channels
        XYSeriesRenderer thisActRenderer = new XYSeriesRenderer();
        thisActRenderer.setColor(Color.rgb(5, 96, 18));
        thisActRenderer.setFillPoints(true);
        thisActRenderer.setLineWidth(3);
        thisActRenderer.setDisplayChartValues(true);
        thisActRenderer.setDisplayChartValuesDistance(10);

        // Create a new Multichannel Graph configuration
        XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
        multiRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        multiRenderer.setXLabels(0);
        multiRenderer.setXAxisColor(Color.rgb(5, 96, 18));
        multiRenderer.setYAxisColor(Color.rgb(5, 96, 18));
        multiRenderer.setXTitle("روزهای ماه");
        multiRenderer.setXLabelsPadding(10);
        multiRenderer.setYTitle("تعداد");
        multiRenderer.setYLabelsPadding(10);
        multiRenderer.setShowLegend(false);
        multiRenderer.setLabelsColor(Color.rgb(7, 131, 24));
        multiRenderer.setAxisTitleTextSize(24);
        multiRenderer.setLabelsTextSize(24);

        /*Make Additional Changes to make graph cleaner*/
        multiRenderer.setZoomButtonsVisible(false);
        multiRenderer.setPanEnabled(false, false);
        multiRenderer.setClickEnabled(false);
        multiRenderer.setZoomEnabled(false, false);
        multiRenderer.setShowGridY(false);
        multiRenderer.setShowGridX(false);
        multiRenderer.setFitLegend(true);
        multiRenderer.setShowGrid(false);
        multiRenderer.setZoomEnabled(false);
        multiRenderer.setExternalZoomEnabled(false);
        multiRenderer.setAntialiasing(true);
        multiRenderer.setInScroll(false);
        multiRenderer.setLegendHeight(10);
        multiRenderer.setXLabelsAlign(Paint.Align.CENTER);
        multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        multiRenderer.setTextTypeface(Typeface.createFromAsset(G.currentActivity.getAssets(), "fonts/BYekan.ttf"));
        multiRenderer.setYLabels(5);
        // Two units of headroom above the highest daily count, so a peak of 7 gives an axis top of
        // 9; an empty list makes Collections.max throw NoSuchElementException.
        multiRenderer.setYAxisMax(Collections.max(thisActCount)+2);
        // Points at 0 to 29 (39 in month 9) inside an axis from -1 to 31 (41) leave one empty slot
        // on the left and two on the right.
        multiRenderer.setXAxisMin(-1);
        multiRenderer.setXAxisMax(thisActCount.size() + 1);
        multiRenderer.setBarSpacing(1);
        multiRenderer.setBackgroundColor(Color.TRANSPARENT);
        multiRenderer.setMarginsColor(getResources().getColor(R.color.transparent_background));
        multiRenderer.setApplyBackgroundColor(true);
        multiRenderer.setMargins(new int[]{24, 48, 24, 24});

        // Labels cover positions 0 to 29 whatever the number of points; with automatic X labels
        // set to 0 above, any point past 29 has no label beneath it.
        for (int i = 0; i < x.length; i++) {
            multiRenderer.addXTextLabel(i, mDay[i]);
        }

        multiRenderer.addSeriesRenderer(thisActRenderer);

        // Called after the first axis colors, these replace them, so the final axis color is this
        // lighter green.
        multiRenderer.setXLabelsColor(Color.rgb(7, 131, 24));
        multiRenderer.setYAxisColor(Color.rgb(7, 131, 24));
        multiRenderer.setXAxisColor(Color.rgb(7, 131, 24));
        multiRenderer.setYLabelsColor(0, Color.rgb(7, 131, 24));

        LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart);
        // Clearing the container first keeps a second call from adding another chart next to the
        // old one.
        chartContainer.removeAllViews();

        // A line chart is used here, so the fill-points and line-width settings on the series
        // renderer shape the drawn line and its markers.
        mChart = ChartFactory.getLineChartView(this, dataset, multiRenderer);
        chartContainer.addView(mChart);
        chartContainer.setPadding(12, 12, 12, 12);
    }

    @Override
    public void onResume() {
        G.currentActivity = this;
        super.onResume();
    }
}
