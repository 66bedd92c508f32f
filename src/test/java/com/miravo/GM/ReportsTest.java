/*
 * Robolectric tests of the report screens, which read daily records from tblActDailyCalc. Rows are
 * inserted straight into the database with record. The screens are then opened by taps from the
 * main screen, and their list rows and achartengine charts are read back. The common report totals
 * counts per act and draws a bar chart. The month lists total counts within one pregnancy month
 * and draw a line chart with one point per day of that month.
 */
package com.miravo.GM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The common report with its monthly bar chart, and the month lists with their daily line chart. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppTestSupport {

    private static final String QURAN = "تلاوت قرآن", MOHAMMAD = "خواندن سوره محمد";

    /** A daily record as the daily screen leaves it after a tick or an edit. */
    private static void record(String act, int day, int count, String kind) {
        // xDone is 1 for a positive count and 0 otherwise. The xDate column carries the kind, such
        // as ALWAYS or MONTHLY, rather than a date.
        G.thisDB.database.execSQL("insert into tblActDailyCalc (xActName, xGestationalAge, xDate, xDone, xCount) values (?, ?, ?, ?, ?)",
                new Object[]{act, day, kind, count > 0 ? 1 : 0, count});
    }

    private static View row(Activity screen, int listId, int i) {
        ListView list = screen.findViewById(listId);
        // Builds the row view straight from the adapter, so rows can be checked without the list
        // laying itself out.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static GraphicalView chart(Activity screen) {
        // The chart view is the first child placed in the R.id.chart container.
        return (GraphicalView) ((ViewGroup) screen.findViewById(R.id.chart)).getChildAt(0);
    }

    private static List<Integer> values(GraphicalView chart) {
        XYSeries series = chart.getDataset().getSeriesAt(0);
        List<Integer> ys = new ArrayList<>();
        for (int i = 0; i < series.getItemCount(); i++) {
            // The X values must run 0, 1, 2 and so on, so a list index equals the position on the
            // axis. Only the Y values are returned.
            assertEquals(i, series.getX(i), 0);
            ys.add((int) series.getY(i));
        }
        return ys;
    }

    @Test
    public void commonReportListsTotalsAndOpensMonthlyBarChart() {
        ActivityMain main = openMain();
        // Four records at days 30, 31, 60 and 275 with counts 2, 3, 4 and 1 add up to the total of
        // 10, which is shown in Persian digits.
        record(QURAN, 30, 2, "ALWAYS");
        record(QURAN, 31, 3, "ALWAYS");
        record(QURAN, 60, 4, "ALWAYS");
        record(QURAN, 275, 1, "ALWAYS");
        Activity common = tap(tap(main, R.id.txtReportAct), R.id.txtReportCommon);

        assertEquals(10, ((ListView) common.findViewById(R.id.lstCommonAct)).getAdapter().getCount());
        View quran = row(common, R.id.lstCommonAct, 0);
        assertEquals(QURAN, text(quran, R.id.txtActName));
        assertEquals("۱۰", text(quran, R.id.txtActCount));
        // The second act has no records, so it shows zero.
        assertEquals("۰", text(row(common, R.id.lstCommonAct, 1), R.id.txtActCount));

        quran.findViewById(R.id.layoutRoot).performClick();
        Activity shown = followStarted();
        assertEquals(ActivityReportCommonShowChart.class, shown.getClass());
        assertEquals(QURAN, text(shown.getWindow().getDecorView(), R.id.txtLogo));
        GraphicalView bars = chart(shown);
        assertSame(shown, bars.getContext());
        assertTrue(bars.isBarChart());
        // Days 31 and 60 share one bar (3 + 4 = 7), day 30 has a bar of its own, and day 275 falls
        // in the ninth bar.
        assertEquals(Arrays.asList(2, 7, 0, 0, 0, 0, 0, 0, 1), values(bars));
    }

    @Test
    public void monthListOpensDailyLineChart() {
        ActivityMain main = openMain();
        Activity months = tap(tap(main, R.id.txtReportAct), R.id.txtReportSpecial);
        Activity list = tap(months, R.id.txtM3);
        assertEquals(" گزارش اعمال اختصاصی ماه سوم بارداری ", text(list.getWindow().getDecorView(), R.id.txtLogo));
        assertEquals(4, ((ListView) list.findViewById(R.id.lstSpecialAct)).getAdapter().getCount());
        // With no records yet, the month-three list shows its acts at zero.
        assertEquals("۰", text(row(list, R.id.lstSpecialAct, 0), R.id.txtActCount));

        record(MOHAMMAD, 60, 9, "MONTHLY");
        record(MOHAMMAD, 61, 2, "MONTHLY");
        record(MOHAMMAD, 90, 5, "MONTHLY");
        record(MOHAMMAD, 91, 9, "MONTHLY");
        // The list is opened again, through the image this time, so it reads the newly inserted
        // records.
        list = tap(months, R.id.imgM3);
        assertEquals(1, ((ListView) list.findViewById(R.id.lstSpecialAct)).getAdapter().getCount());
        View mohammad = row(list, R.id.lstSpecialAct, 0);
        assertEquals(MOHAMMAD, text(mohammad, R.id.txtActName));
        // Only days 61 and 90 fall in month three: 2 + 5 = 7. Days 60 and 91 lie outside it.
        assertEquals("۷", text(mohammad, R.id.txtActCount));

        mohammad.findViewById(R.id.layoutRoot).performClick();
        Activity shown = followStarted();
        assertEquals(ActivityReportSpecialShowChart.class, shown.getClass());
        assertEquals(MOHAMMAD, text(shown.getWindow().getDecorView(), R.id.txtLogo));
        GraphicalView line = chart(shown);
        assertFalse(line.isBarChart());
        List<Integer> days = values(line);
        // The month-three chart has 30 points. Index 0 is day 61 and index 29 is day 90.
        assertEquals(30, days.size());
        assertEquals(2, (int) days.get(0));
        assertEquals(5, (int) days.get(29));
        assertEquals(7, days.stream().mapToInt(Integer::intValue).sum());

        // Listing the act under months 3 and 9 puts it in the month-nine list. There, days 250 and
        // 275 both count (1 + 1 = 2), and that month's chart has 40 points.
        G.thisDB.database.execSQL("update tblActDailyList set xMonth = '3,9' where xName = ?", new Object[]{MOHAMMAD});
        record(MOHAMMAD, 250, 1, "MONTHLY");
        record(MOHAMMAD, 275, 1, "MONTHLY");
        mohammad = row(tap(months, R.id.txtM9), R.id.lstSpecialAct, 0);
        assertEquals("۲", text(mohammad, R.id.txtActCount));
        mohammad.findViewById(R.id.layoutRoot).performClick();
        days = values(chart(followStarted()));
        assertEquals(40, days.size());
        assertEquals(2, days.stream().mapToInt(Integer::intValue).sum());
    }
}
