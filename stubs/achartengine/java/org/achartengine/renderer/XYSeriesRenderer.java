// Stand-in for AChartEngine's XYSeriesRenderer, written for this project: how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Color;

public class XYSeriesRenderer {
    int color = Color.BLUE;
    boolean fillPoints, displayChartValues;
    float lineWidth = 1;
    int displayChartValuesDistance = 100; // least pixels between two value labels of a line

    public void setColor(int color) { this.color = color; }
    public void setFillPoints(boolean fill) { fillPoints = fill; }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setDisplayChartValues(boolean display) { displayChartValues = display; }
    public void setDisplayChartValuesDistance(int distance) { displayChartValuesDistance = distance; }
}
