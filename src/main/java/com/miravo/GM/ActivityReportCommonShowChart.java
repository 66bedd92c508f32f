/*
 * Draws a landscape bar chart of how often one act occurs in each of nine months. onCreate shows
 * the ACT_NAME extra, converted by G.En2Per, as the header and passes the same name to showChart.
 * showChart fetches the monthly counts from G.thisDB.reportMonthlyThisAct and turns them into a
 * single AChartEngine series with one renderer. It labels each bar from mMonth and swaps the
 * generated view into the chart container.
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
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ActivityReportCommonShowChart extends Activity {

    private View mChart;


    /**
     * Text labels for the nine bars; entry i is drawn under the bar at x = i, so the bar at 0 is
     * labelled "1" and the bar at 8 is labelled "9".
     */
    private String[] mMonth = new String[]{
            "1", "2", "3",
            "4", "5", "6",
            "7", "8", "9"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_common_showchart);

        // Set font of all controls in screen
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        TextView txtLogo = (TextView) findViewById(R.id.txtLogo);
        Bundle extras = getIntent().getExtras();
        // Without extras neither the header text nor the chart is set, so the layout's defaults
        // stay on screen.
        if(extras != null) {
            String thisActName =extras.getString("ACT_NAME");
            txtLogo.setText(G.En2Per(thisActName));
            showChart(thisActName);
        }
    }

    private void showChart(final String _thisActName) {
        // Only the length of this array is used: it fixes the nine bars and the nine labels, and
        // its values are never read.
        int[] x = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };

        // Get the count of this act for each month
        List<Integer> thisActCount = G.thisDB.reportMonthlyThisAct(_thisActName);

        //Group Channels and attach to datasets
        XYSeries thisActSeries = new XYSeries("");
        // Month m's count is expected at index m - 1 and is plotted at x = m - 1; the list needs
        // at least nine entries or get throws IndexOutOfBoundsException, and entries past the
        // ninth are ignored.
        for (int i = 0; i < x.length; i++) {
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
        // Zero automatic X labels leaves only the text labels added from mMonth below.
        multiRenderer.setXLabels(0);
        multiRenderer.setXAxisColor(Color.rgb(5, 96, 18));
        multiRenderer.setYAxisColor(Color.rgb(5,96,18));
        multiRenderer.setXTitle("ماه های بارداری");
        multiRenderer.setXLabelsPadding(10);
        multiRenderer.setYTitle("تعداد");
        multiRenderer.setYLabelsPadding(10);
        multiRenderer.setShowLegend(false);
        multiRenderer.setLabelsColor(Color.rgb(7, 131, 24));
        multiRenderer.setAxisTitleTextSize(24);
        multiRenderer.setLabelsTextSize(24);
        /*Make Additional Changes to make graph cleaner*/
        multiRenderer.setZoomButtonsVisible(false);
        multiRenderer.setPanEnabled(false,false);
        multiRenderer.setClickEnabled(false);
        multiRenderer.setZoomEnabled(false,false);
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
        multiRenderer.setTextTypeface(Typeface.createFromAsset(G.currentActivity.getAssets(), "fonts/BYekan.ttf") );
        multiRenderer.setYLabels(5);
        // The Y axis tops out at the largest monthly count, so counts peaking at 6 give a maximum
        // of 6; Collections.max throws NoSuchElementException on an empty list.
        multiRenderer.setYAxisMax(Collections.max(thisActCount));
        // With bars at 0 to 8, an axis from -1 to 9 leaves one empty unit before the first bar and
        // one after the last.
        multiRenderer.setXAxisMin(-1);
        multiRenderer.setXAxisMax(9);
        multiRenderer.setBarSpacing(2);
        multiRenderer.setBackgroundColor(Color.TRANSPARENT);
        multiRenderer.setMarginsColor(getResources().getColor(R.color.transparent_background));
        multiRenderer.setApplyBackgroundColor(true);
        multiRenderer.setMargins(new int[] { 24, 48, 24,24});


        for (int i = 0; i < x.length; i++) {
            multiRenderer.addXTextLabel(i, mMonth[i]);
        }

        multiRenderer.addSeriesRenderer(thisActRenderer);

        // These setters run after the earlier axis color calls, so the axes end up in this lighter
        // green rather than the darker one set above.
        multiRenderer.setXLabelsColor(Color.rgb(7, 131, 24));
        multiRenderer.setYAxisColor(Color.rgb(7,131,24));
        multiRenderer.setXAxisColor(Color.rgb(7, 131, 24));
        multiRenderer.setYLabelsColor(0,Color.rgb(7, 131, 24));

        LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart);
        // Clearing the container first keeps a repeated call from stacking a second chart beside
        // the first.
        chartContainer.removeAllViews();

        // AChartEngine needs one series renderer per dataset series, which holds here with exactly
        // one of each.
        mChart = ChartFactory.getBarChartView(this, dataset, multiRenderer, BarChart.Type.DEFAULT);
        chartContainer.addView(mChart );
        chartContainer.setPadding(12,12,12,12);
    }

    @Override
    public void onResume() {
        G.currentActivity = this;
        super.onResume();
    }
}
