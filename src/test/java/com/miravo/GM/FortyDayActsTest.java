/*
 * Tests the forty-day act list, ActivityCalcActFortyMain, and ActivityCalcActFortyDetail, which
 * logs the dates of one act in tblActFortyDayCalc. The first test reaches the list from the main
 * menu after activation, adds two dates with the picker helper from DailyActsTest, deletes one,
 * and checks that the list's count and progress follow after a pause and resume. The second test
 * seeds 41 rows to check how the progress bar's maximum grows past 40 and what the detail screen's
 * add button does before and after its dialog's Yes.
 */
package com.miravo.GM;

import static com.miravo.GM.DailyActsTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The forty-day acts list and the log of one act. */
@RunWith(RobolectricTestRunner.class)
public class FortyDayActsTest extends AppTestSupport {

    private static final String GHUSL = "انجام غسل جمعه", TAVASSOL = "خواندن دعای توسل";

    /**
     * A null convertView makes the adapter build a fresh row for position i from its current data.
     */
    private static View row(Activity screen, int i) {
        ListView list = screen.findViewById(R.id.lstActFortyContent);
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * month0 is zero-based, so date(1403, 2, 11) is 1403/03/11.
     */
    private static JalaliCalendar date(int year, int month0, int day) {
        JalaliCalendar c = JalaliCalendar.getInstance();
        c.set(year, month0, day);
        return c;
    }

    private Object picker(ActivityCalcActFortyDetail detail) {
        return detail.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
    }

    @Test
    public void listShowsCountsAndDetailAddsAndDeletesEntries() {
        ActivityMain main = openMain();
        activate(main);
        Activity menu = tap(main, R.id.txtCalcAct);
        click(menu, R.id.txtRlgCalcForty);
        idleAnim();
        // Built through a controller from the intent the menu started, so the list can later be
        // paused and resumed.
        ActivityController<ActivityCalcActFortyMain> list = Robolectric.buildActivity(ActivityCalcActFortyMain.class, nextStarted()).setup();
        assertEquals(5, ((ListView) list.get().findViewById(R.id.lstActFortyContent)).getAdapter().getCount());
        View ghusl = row(list.get(), 0);
        assertEquals(GHUSL, text(ghusl, R.id.txtActName));
        // Counts are shown in Persian digits; a new act starts at ۰.
        assertEquals("۰", text(ghusl, R.id.txtActCount));

        ghusl.findViewById(R.id.layoutRoot).performClick();
        ActivityCalcActFortyDetail detail = (ActivityCalcActFortyDetail) followStarted();
        assertEquals(GHUSL, text(detail.getWindow().getDecorView(), R.id.txtActName));
        // Both the add button and the toolbar open the picker. Each date is stored as a weekday
        // name followed by the zero-padded date in Latin digits.
        DailyActsTest.pickDate(detail, R.id.btnAdd, date(1403, 2, 11));
        DailyActsTest.pickDate(detail, R.id.layout_toolbar, date(1403, 2, 18));
        // Ordering by xID_PK_ANO gives the entries in the order they were added.
        assertEquals("جمعه 1403/03/11,جمعه 1403/03/18", q("select xDate from tblActFortyDayCalc where xActName = ? order by xID_PK_ANO", GHUSL));
        assertEquals(G.En2Per("جمعه 1403/03/11"), text(row(detail, 0), R.id.txtActDate));
        // The header count follows each change: 2 after two adds, 1 after the delete below.
        assertEquals(G.En2Per(" تعداد : 2"), text(detail.getWindow().getDecorView(), R.id.txtActCount));

        row(detail, 0).findViewById(R.id.imgDel).performClick();
        latestDialog().findViewById(R.id.btnYes).performClick();
        // After the confirmed delete only the second date remains in the table and in the list.
        assertEquals("جمعه 1403/03/18", q("select xDate from tblActFortyDayCalc where xActName = ?", GHUSL));
        assertEquals(G.En2Per("جمعه 1403/03/18"), text(row(detail, 0), R.id.txtActDate));
        assertEquals(G.En2Per(" تعداد : 1"), text(detail.getWindow().getDecorView(), R.id.txtActCount));

        // Pausing and resuming the list makes it show the new count, 1, both as text and as the
        // progress bar's value.
        list.pause().resume();
        assertEquals("۱", text(row(list.get(), 0), R.id.txtActCount));
        assertEquals(1, ((ProgressBar) row(list.get(), 0).findViewById(R.id.prgActCount)).getProgress());

        // Opened with no act name, the detail header shows an empty name.
        ActivityCalcActFortyDetail unnamed = open(ActivityCalcActFortyDetail.class);
        assertEquals("", text(unnamed.getWindow().getDecorView(), R.id.txtActName));
    }

    @Test
    public void addingIsGatedAndFortyOrMoreStillAdds() {
        openMain();
        // 41 rows are inserted by SQL so the act starts above forty entries.
        for (int i = 0; i < 41; i++) {
            G.thisDB.database.execSQL("insert into tblActFortyDayCalc (xActName, xDate) values (?, ?)", new Object[]{TAVASSOL, "سه شنبه 1403/03/08"});
        }
        ActivityCalcActFortyMain list = open(ActivityCalcActFortyMain.class);
        View tavassol = row(list, 1);
        assertEquals(TAVASSOL, text(tavassol, R.id.txtActName));
        assertEquals("۴۱", text(tavassol, R.id.txtActCount));
        ProgressBar bar = tavassol.findViewById(R.id.prgActCount);
        // The progress bar's maximum rises to the count when it passes 40, while the act with
        // fewer entries keeps 40.
        assertEquals(41, bar.getMax());
        assertEquals(40, ((ProgressBar) row(list, 0).findViewById(R.id.prgActCount)).getMax());

        tavassol.findViewById(R.id.layoutRoot).performClick();
        ActivityCalcActFortyDetail detail = (ActivityCalcActFortyDetail) followStarted();
        click(detail, R.id.btnAdd);
        // The first two taps show a dialog and no picker; No and then Yes answer it.
        assertNull(picker(detail));
        latestDialog().findViewById(R.id.btnNo).performClick();
        click(detail, R.id.btnAdd);
        assertNull(picker(detail));
        latestDialog().findViewById(R.id.btnYes).performClick();

        click(detail, R.id.btnAdd);
        // After Yes the next tap shows the count toast (with its double space) and opens the
        // picker.
        assertEquals("شما این عمل را 41  مرتبه انجام داده اید", latestToast());
        assertNotNull(picker(detail));
        // The picker is left unanswered, so no entry is added and the count stays at 41.
        assertEquals("41", q("select count(*) from tblActFortyDayCalc"));
    }
}
