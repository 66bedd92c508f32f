// Stand-in for AChartEngine's BarChart, written for this project: only the bar type the app names;
// the drawing is done by org.achartengine.GraphicalView.
package org.achartengine.chart;

public class BarChart {
    public enum Type { DEFAULT }
}
