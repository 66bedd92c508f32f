// Stand-in for AChartEngine's XYMultipleSeriesRenderer, written for this project: the look of an
// XY chart (ranges, axes, labels, titles, colours, margins), its series renderers, and the drawing.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    /**
     * AChartEngine also has `VERTICAL`. Here only `HORIZONTAL` exists, and `draw` never reads the
     * orientation.
     */
    public enum Orientation { HORIZONTAL }

    final List<XYSeriesRenderer> renderers = new ArrayList<>();
    final TreeMap<Double, String> xTextLabels = new TreeMap<>();
    Orientation orientation = Orientation.HORIZONTAL;
    String xTitle = "", yTitle = "";
    int xLabels = 5, yLabels = 5, legendHeight;
    int xAxisColor = Color.LTGRAY, yAxisColor = Color.LTGRAY, labelsColor = Color.LTGRAY;
    int xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY, backgroundColor = Color.BLACK, marginsColor;
    boolean applyBackgroundColor, showLegend = true, showGridX, showGridY, antialiasing = true, fitLegend;
    boolean zoomButtonsVisible, panX = true, panY = true, clickEnabled, zoomX = true, zoomY = true, externalZoom, inScroll;
    float xLabelsPadding, yLabelsPadding, axisTitleTextSize = 12, labelsTextSize = 10;
    Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.CENTER;
    Typeface textTypeface;
    double xAxisMin = Double.NaN, xAxisMax = Double.NaN, yAxisMax = Double.NaN, barSpacing;
    int[] margins = {20, 30, 10, 20}; // top, left, bottom, right

    public void addSeriesRenderer(XYSeriesRenderer renderer) { renderers.add(renderer); }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public void setOrientation(Orientation orientation) { this.orientation = orientation; }
    public void setXTitle(String title) { xTitle = title; }
    public void setYTitle(String title) { yTitle = title; }
    public void setXLabels(int count) { xLabels = count; } // kept only: just the text labels are drawn
    public void setYLabels(int count) { yLabels = count; }
    public void setXAxisColor(int color) { xAxisColor = color; }
    public void setYAxisColor(int color) { yAxisColor = color; }
    public void setLabelsColor(int color) { labelsColor = color; } // axis titles
    public void setXLabelsColor(int color) { xLabelsColor = color; }
    public void setYLabelsColor(int scale, int color) { yLabelsColor = color; } // one Y scale only
    public void setXLabelsPadding(float padding) { xLabelsPadding = padding; }
    public void setYLabelsPadding(float padding) { yLabelsPadding = padding; }
    public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
    public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
    public void setTextTypeface(Typeface typeface) { textTypeface = typeface; }
    /**
     * No legend is ever drawn here, so this setting and the legend fit and height settings change
     * nothing. AChartEngine shows a legend by default.
     */
    public void setShowLegend(boolean show) { showLegend = show; }
    public void setShowGrid(boolean show) { showGridX = showGridY = show; }
    public void setShowGridX(boolean show) { showGridX = show; }
    public void setShowGridY(boolean show) { showGridY = show; }
    public void setAntialiasing(boolean antialiasing) { this.antialiasing = antialiasing; }
    public void setXAxisMin(double min) { xAxisMin = min; } // unset (NaN) ends follow the data
    public void setXAxisMax(double max) { xAxisMax = max; }
    public void setYAxisMax(double max) { yAxisMax = max; }
    public void setBarSpacing(double spacing) { barSpacing = spacing; } // gap, in bar widths
    public void setBackgroundColor(int color) { backgroundColor = color; } // plot area
    public void setMarginsColor(int color) { marginsColor = color; } // around the plot area
    public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
    public void setMargins(int[] margins) { this.margins = margins; }
    // Kept only: the chart has no zoom, pan, click or scroll handling.
    public void setZoomButtonsVisible(boolean visible) { zoomButtonsVisible = visible; }
    public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; }
    public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
    public void setZoomEnabled(boolean x, boolean y) { zoomX = x; zoomY = y; }
    public void setZoomEnabled(boolean enabled) { zoomX = zoomY = enabled; }
    public void setExternalZoomEnabled(boolean enabled) { externalZoom = enabled; }
    public void setInScroll(boolean inScroll) { this.inScroll = inScroll; }
    public void setFitLegend(boolean fit) { fitLegend = fit; }
    public void setLegendHeight(int height) { legendHeight = height; }

    private static String format(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    private static void text(Canvas c, Paint p, String s, float x, float y, int color, Paint.Align align) {
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        p.setTextAlign(align);
        c.drawText(s, x, y, p);
    }

    /** Draws the dataset as bars or as lines on a canvas of the given size. */
    public void draw(Canvas c, XYMultipleSeriesDataset data, int width, int height, boolean bars) {
        // AChartEngine draws in its chart classes, not in the renderer, so nothing in this method
        // shows how the library lays out a chart.
        Paint p = new Paint();
        p.setAntiAlias(antialiasing);
        p.setTypeface(textTypeface);
        p.setTextSize(labelsTextSize);
        // Ranges: those set here, else the data's; Y always includes 0.
        double xMin = Double.MAX_VALUE, xMax = -Double.MAX_VALUE, y0 = 0, yMax = -Double.MAX_VALUE;
        for (int s = 0; s < data.getSeriesCount(); s++) {
            XYSeries ser = data.getSeriesAt(s);
            for (int i = 0; i < ser.getItemCount(); i++) {
                xMin = Math.min(xMin, ser.getX(i));
                xMax = Math.max(xMax, ser.getX(i));
                y0 = Math.min(y0, ser.getY(i));
                yMax = Math.max(yMax, ser.getY(i));
            }
        }
        xMin = Double.isNaN(xAxisMin) ? Math.min(xMin, 0) : xAxisMin;
        xMax = Double.isNaN(xAxisMax) ? xMax : xAxisMax;
        yMax = Double.isNaN(yAxisMax) ? yMax : yAxisMax;
        if (!(xMax > xMin)) xMax = xMin + 1;
        if (!(yMax > y0)) yMax = y0 + 1;
        float ts = axisTitleTextSize, ls = labelsTextSize, labelWidth = Math.max(p.measureText(format(y0)), p.measureText(format(yMax)));
        float left = margins[1] + ts + 4 + labelWidth + yLabelsPadding, right = width - margins[3];
        float top = margins[0], bottom = height - margins[2] - ts - 8 - ls - xLabelsPadding;
        if (right <= left || bottom <= top) return;
        float sx = (float) ((right - left) / (xMax - xMin)), sy = (float) ((bottom - top) / (yMax - y0));
        if (applyBackgroundColor) {
            c.drawColor(marginsColor);
            p.setColor(backgroundColor);
            c.drawRect(left, top, right, bottom, p);
        }
        for (int i = 0; i <= yLabels; i++) { // Y labels and grid
            double v = y0 + i * (yMax - y0) / Math.max(1, yLabels);
            float y = (float) (bottom - (v - y0) * sy);
            text(c, p, format(v), left - yLabelsPadding, y + ls / 3, yLabelsColor, yLabelsAlign);
            if (showGridY) c.drawLine(left, y, right, y, p);
        }
        for (Map.Entry<Double, String> e : xTextLabels.subMap(xMin, true, xMax, true).entrySet()) { // X labels and grid
            float x = (float) (left + (e.getKey() - xMin) * sx);
            text(c, p, e.getValue(), x, bottom + xLabelsPadding + ls, xLabelsColor, xLabelsAlign);
            if (showGridX) c.drawLine(x, top, x, bottom, p);
        }
        p.setTextSize(ts);
        text(c, p, xTitle, (left + right) / 2, height - margins[2] - 4, labelsColor, Paint.Align.CENTER);
        c.save();
        c.rotate(-90, margins[1] + ts, (top + bottom) / 2);
        text(c, p, yTitle, margins[1] + ts, (top + bottom) / 2, labelsColor, Paint.Align.CENTER);
        c.restore();
        p.setTextSize(ls);

        c.save();
        c.clipRect(left, 0, right, bottom);
        int n = data.getSeriesCount();
        float zero = (float) (bottom - (Math.min(0, yMax) - y0) * sy), barWidth = (float) (sx / (1 + barSpacing)) / Math.max(1, n);
        for (int s = 0; s < n; s++) {
            XYSeries ser = data.getSeriesAt(s);
            XYSeriesRenderer r = renderers.isEmpty() ? new XYSeriesRenderer() : renderers.get(s % renderers.size());
            float lastX = 0, lastY = 0, lastLabel = -Float.MAX_VALUE;
            for (int i = 0; i < ser.getItemCount(); i++) {
                float x = (float) (left + (ser.getX(i) - xMin) * sx), y = (float) (bottom - (ser.getY(i) - y0) * sy);
                p.setColor(r.color);
                p.setStrokeWidth(r.lineWidth);
                p.setStyle(bars || r.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                if (bars) {
                    x += (s - n / 2f + 0.5f) * barWidth; // the series side by side around x
                    c.drawRect(x - barWidth / 2, Math.min(y, zero), x + barWidth / 2, Math.max(y, zero), p);
                } else {
                    c.drawCircle(x, y, r.lineWidth + 2, p);
                    if (i > 0) c.drawLine(lastX, lastY, x, y, p);
                }
                if (r.displayChartValues && (bars || Math.abs(x - lastLabel) >= r.displayChartValuesDistance)) {
                    text(c, p, format(ser.getY(i)), x, y - 6, r.color, Paint.Align.CENTER);
                    lastLabel = x;
                }
                lastX = x;
                lastY = y;
            }
        }
        c.restore();
        p.setStrokeWidth(1); // the axes, over the bars
        p.setColor(xAxisColor);
        c.drawLine(left, bottom, right, bottom, p);
        p.setColor(yAxisColor);
        c.drawLine(left, top, left, bottom, p);
    }
}
