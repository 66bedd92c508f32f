// Stand-in for AChartEngine's GraphicalView, written for this project: the chart's View; the
// renderer draws the dataset on it as bars or as lines.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final boolean bars;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, boolean bars) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.bars = bars;
    }

    public XYMultipleSeriesDataset getDataset() { return dataset; }
    public XYMultipleSeriesRenderer getRenderer() { return renderer; }
    public boolean isBarChart() { return bars; }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas, dataset, getWidth(), getHeight(), bars);
    }
}
