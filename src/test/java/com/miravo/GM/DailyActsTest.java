/*
 * Tests ActivityCalcActDaily, reached from ActivityMain through the calc-act menu with the tap
 * animations allowed to finish. A pregnancy is set up by writing PERIOD_DATE as a Jalali date a
 * given number of days before today into G.preferences, and results are read straight from the
 * SQLite tables through G.thisDB. The tests cover the header text and the acts listed for each
 * day, stepping days with Next and Back, and picking a date. They also cover ticking acts,
 * including the forty-day log, and the row edit dialog with its count checks. Without activation,
 * both ticking and saving ask for activation first and store nothing until Yes.
 */
package com.miravo.GM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The daily acts screen, reached from the main screen through ActivityCalcAct. */
@RunWith(RobolectricTestRunner.class)
public class DailyActsTest extends AppTestSupport {

    /**
     * Act names as shown in each row's txtActName; row(daily, name) finds rows by this text.
     */
    private static final String QURAN = "تلاوت قرآن", YASIN = "خواندن سوره یس", RAHMAN = "خواندن سوره الرحمن",
            GHUSL = "انجام غسل جمعه", TAVASSOL = "خواندن دعای توسل";

    /**
     * A Jalali date shifted by the given number of days from now. Negative values go back, so -68
     * means 68 days ago.
     */
    static JalaliCalendar fromToday(int days) {
        JalaliCalendar c = JalaliCalendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    static String fmt(JalaliCalendar c) {
        // Formats as year/month/day, padding month and day to two digits and adding 1 to the
        // zero-based month field. Locale.US keeps the digits Latin; the result is the form the
        // tests store in PERIOD_DATE and read back from tblActFortyDayCalc.
        return String.format(Locale.US, "%d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns the first column of every row, joined with commas; no rows gives "". A count(*)
     * query therefore comes back as a plain number string such as "6".
     */
    static String q(String sql, String... args) {
        Cursor c = G.thisDB.database.rawQuery(sql, args);
        StringBuilder b = new StringBuilder();
        while (c.moveToNext()) b.append(b.length() > 0 ? "," : "").append(c.getString(0));
        c.close();
        return b.toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Builds the exact header text the screen shows, with Persian digits. The "and N days" part is
     * left out when days is 0, as in age(3, 10, 0).
     */
    private static String age(int month, int weeks, int days) {
        return G.En2Per(" شما در ماه " + month + " بارداری هستید. \n سن بارداری شما " + weeks + " هفته"
                + (days > 0 ? " و " + days + " روز" : "") + " می باشد ");
    }

    /**
     * Two taps: main screen to the calc menu, then the menu to the daily screen. Each tap waits
     * out the 150 ms animation and opens the intent it started.
     */
    private ActivityCalcActDaily openDaily(ActivityMain main) {
        Activity menu = tap(main, R.id.txtCalcAct);
        return (ActivityCalcActDaily) tap(menu, R.id.txtRlgCalcDaily);
    }

    /** Opens the daily screen on day 68 of the pregnancy (today). */
    private ActivityCalcActDaily openDay68(boolean activated) {
        // Activation comes before the date is written. PERIOD_DATE is written before the daily
        // screen is created so the screen reads it on opening; 68 days back makes today day 68.
        ActivityMain main = openMain();
        if (activated) activate(main);
        G.preferences.edit().putString("PERIOD_DATE", fmt(fromToday(-68))).commit();
        return openDaily(main);
    }

    private static List<String> names(Activity daily) {
        ListView list = daily.findViewById(R.id.lstActDailyContent);
        List<String> names = new ArrayList<>();
        // Each row is built through the adapter's getView, so the names come from the adapter's
        // data whether or not the ListView has laid those rows out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(text(row(daily, i), R.id.txtActName));
        return names;
    }

    private static View row(Activity daily, int i) {
        ListView list = daily.findViewById(R.id.lstActDailyContent);
        return list.getAdapter().getView(i, null, list);
    }

    private static View row(Activity daily, String name) {
        // The name must be listed: indexOf gives -1 otherwise, and getView(-1) fails.
        return row(daily, names(daily).indexOf(name));
    }

    private String done(String act, int day) {
        // Gives "xDone|xCount" for one act on one day, such as "1|1" after a tick. The day is
        // passed as a string because rawQuery arguments are strings.
        return q("select xDone || '|' || xCount from tblActDailyCalc where xActName = ? and xGestationalAge = ?", act, "" + day);
    }

    @Test
    public void dailyListStepsDaysPicksDateAndTicksActs() {
        ActivityCalcActDaily daily = openDay68(true);
        // Day 68 is 9 weeks and 5 days (9 × 7 + 5 = 68), shown as month 3.
        assertEquals(age(3, 9, 5), text(daily.getWindow().getDecorView(), R.id.txtGestationalAge));
        List<String> shown = names(daily);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(QURAN, "ذکر صلوات", YASIN, "خواندن سوره محمد", "خواندن سوره لقمان", RAHMAN)));
        // The screen stores one row in tblActDailyCalc for each act it lists on the day shown.
        assertEquals("" + shown.size(), q("select count(*) from tblActDailyCalc where xGestationalAge = 68"));

        // Two Next taps move from day 68 to day 70, which is exactly 10 weeks, so the days part is
        // dropped. The date button shows today plus two.
        click(daily, R.id.btnNext);
        click(daily, R.id.btnNext);
        View screen = daily.getWindow().getDecorView();
        assertEquals(age(3, 10, 0), text(screen, R.id.txtGestationalAge));
        JalaliCalendar day70 = fromToday(2);
        assertEquals(G.En2Per(day70.getWeekDayName() + " " + day70.get(Calendar.DAY_OF_MONTH) + " " + day70.getMonthName() + " "
                + day70.get(Calendar.YEAR)), text(screen, R.id.btnCalcActDailyDate));
        assertTrue(names(daily).contains(YASIN));
        assertFalse(names(daily).contains(RAHMAN));
        // Three Back taps from day 70 reach day 67, shown as 9 weeks and 4 days.
        for (int i = 0; i < 3; i++) click(daily, R.id.btnBack);
        assertEquals(age(3, 9, 4), text(screen, R.id.txtGestationalAge));
        assertFalse(names(daily).contains(YASIN));
        assertTrue(names(daily).contains(QURAN));

        int k = 0;
        while (!fromToday(k).getWeekDayName().equals("جمعه")) k++;
        JalaliCalendar friday = fromToday(k);
        pickDate(daily, R.id.btnCalcActDailyDate, friday);
        assertTrue(text(screen, R.id.txtGestationalAge).contains(G.En2Per("ماه 3 ")));
        assertTrue(names(daily).containsAll(Arrays.asList(GHUSL, "خواندن دعای ندبه صبح جمعه", "خواندن دعای سمات عصر جمعه")));
        assertEquals("" + names(daily).size(), q("select count(*) from tblActDailyCalc where xGestationalAge = ?", "" + (68 + k)));

        // Both acts go to 1|1, but only the first one gets a forty-day log entry, holding its
        // weekday name and the picked date. The single-row result shows that ticking the other act
        // adds no entry.
        row(daily, GHUSL).findViewById(R.id.imgActChecked).performClick();
        row(daily, QURAN).findViewById(R.id.imgActChecked).performClick();
        assertEquals("1|1", done(GHUSL, 68 + k));
        assertEquals("1|1", done(QURAN, 68 + k));
        assertEquals(GHUSL + "|جمعه " + fmt(friday), q("select xActName || '|' || xDate from tblActFortyDayCalc"));
        // Unticking resets the daily row to 0|0 and removes the log entry, leaving the table
        // empty.
        row(daily, GHUSL).findViewById(R.id.imgActChecked).performClick();
        assertEquals("0|0", done(GHUSL, 68 + k));
        assertEquals("0", q("select count(*) from tblActFortyDayCalc"));
    }

    @Test
    public void fortyDayActTickedOnOpeningDayLogsThatDay() {
        ActivityMain main = openMain();
        activate(main);
        // Setting '*' as the act's weekday makes it listed today, whatever today's weekday is.
        G.thisDB.execCmd("update tblActDailyList set xDayNameOfWeek = '*' where xName = '" + TAVASSOL + "'");
        G.preferences.edit().putString("PERIOD_DATE", fmt(fromToday(-68))).commit();
        JalaliCalendar today = fromToday(0);
        // The expected log entry carries the date of the day the screen opens on.
        String logged = TAVASSOL + "|" + today.getWeekDayName() + " " + fmt(today);
        ActivityCalcActDaily daily = openDaily(main);
        row(daily, TAVASSOL).findViewById(R.id.imgActChecked).performClick();
        assertEquals(logged, q("select xActName || '|' || xDate from tblActFortyDayCalc"));
        row(daily, TAVASSOL).findViewById(R.id.imgActChecked).performClick();
        assertEquals("0", q("select count(*) from tblActFortyDayCalc"));

        // After stepping to the next day and reopening, the screen is back on today, so a new tick
        // logs today's date, not the day last shown.
        click(daily, R.id.btnNext);
        daily.finish();
        daily = openDaily(main);
        row(daily, TAVASSOL).findViewById(R.id.imgActChecked).performClick();
        assertEquals(logged, q("select xActName || '|' || xDate from tblActFortyDayCalc"));

        // Saving a note through the row dialog leaves the logged entry as it was.
        row(daily, TAVASSOL).findViewById(R.id.layoutRoot).performClick();
        Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.edtActDesc)).setText("با خانواده");
        edit.findViewById(R.id.btnOk).performClick();
        assertEquals(logged, q("select xActName || '|' || xDate from tblActFortyDayCalc"));
    }

    /** Taps the date button and picks the date in the app's Jalali date picker. */
    static void pickDate(AppCompatActivity screen, int button, JalaliCalendar date) {
        // Clicking the button opens the picker fragment tagged "DatePickerDialog". Idling first
        // lets the fragment transaction commit so it can be found.
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog f = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        // The pickers take the calendar fields as they are, month included, without the +1 that
        // fmt adds. The positive button then applies the date, and the final idle lets the screen
        // refresh.
        f.getYearPicker().setValue(date.get(Calendar.YEAR));
        f.getMonthPicker().setValue(date.get(Calendar.MONTH));
        f.getDayPicker().setValue(date.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowDialogSavesCountUnitAndNoteOnceActivated() {
        // Not activated, so saving from the dialog must ask for activation first.
        ActivityCalcActDaily daily = openDay68(false);
        row(daily, QURAN).findViewById(R.id.layoutRoot).performClick();
        Dialog edit = latestDialog();
        assertEquals(QURAN, text(edit.findViewById(R.id.Root), R.id.txtActName));
        ((EditText) edit.findViewById(R.id.edtActCount)).setText("3");
        // Pressing OK without activation opens a separate activation dialog and stores nothing.
        // After Yes, the edit dialog is still showing, so OK must be pressed again to save.
        edit.findViewById(R.id.btnOk).performClick();
        Dialog activation = latestDialog();
        assertNotSame(edit, activation);
        assertEquals("0|0", done(QURAN, 68));
        activation.findViewById(R.id.btnYes).performClick();
        assertTrue(edit.isShowing());

        ((Spinner) edit.findViewById(R.id.spnActType)).setSelection(2);
        ((EditText) edit.findViewById(R.id.edtActDesc)).setText("با 'نیت' شفا");
        edit.findViewById(R.id.btnOk).performClick();
        assertFalse(edit.isShowing());
        // The saved row reads done 1, count 3, then the unit and the note.
        assertEquals("1|3|سوره|با 'نیت' شفا", q("select xDone || '|' || xCount || '|' || xActType || '|' || xActDesc from tblActDailyCalc "
                + "where xActName = ? and xGestationalAge = 68", QURAN));

        row(daily, QURAN).findViewById(R.id.layoutRoot).performClick();
        edit = latestDialog();
        assertEquals("3", ((EditText) edit.findViewById(R.id.edtActCount)).getText().toString());
        assertEquals("سوره", ((Spinner) edit.findViewById(R.id.spnActType)).getSelectedItem());
        ((EditText) edit.findViewById(R.id.edtActCount)).setText("");
        edit.findViewById(R.id.btnOk).performClick();
        assertEquals("تعداد را به عدد وارد کنید", latestToast());
        assertTrue(edit.isShowing());
        assertEquals("1|3", done(QURAN, 68));
        ((EditText) edit.findViewById(R.id.edtActCount)).setText("0");
        edit.findViewById(R.id.btnOk).performClick();
        assertEquals("0|0", done(QURAN, 68));

        // Opened with a bare intent, this screen still shows the act last edited, with count 0 and
        // the unit that was kept.
        Activity shown = open(ActivityCalcActDailyEdit.class);
        assertEquals(QURAN, text(shown.getWindow().getDecorView(), R.id.txtActName));
        assertEquals("0", ((EditText) shown.findViewById(R.id.edtActCount)).getText().toString());
        assertEquals("سوره", ((Spinner) shown.findViewById(R.id.spnActType)).getSelectedItem());
    }

    @Test
    public void tickWithoutActivationStoresNothingUntilAccepted() {
        ActivityCalcActDaily daily = openDay68(false);
        // Answering No leaves the row at 0|0. Idling runs any work the click posted before the
        // check.
        row(daily, QURAN).findViewById(R.id.imgActChecked).performClick();
        latestDialog().findViewById(R.id.btnNo).performClick();
        idle();
        assertEquals("0|0", done(QURAN, 68));

        // A second tick asks again and still stores nothing until Yes. Yes both stores GoldenPack
        // and records the tick as 1|1.
        row(daily, QURAN).findViewById(R.id.imgActChecked).performClick();
        assertEquals("0|0", done(QURAN, 68));
        latestDialog().findViewById(R.id.btnYes).performClick();
        idle();
        assertEquals("1|1", done(QURAN, 68));
        assertTrue(app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("GoldenPack", false));
    }

    @Test
    public void noDateOrDayOutsidePregnancyListsNothing() {
        ActivityMain main = openMain();
        ActivityCalcActDaily daily = openDaily(main);
        // With no PERIOD_DATE, the same prompt appears in both the header and a toast, and no acts
        // are listed.
        String noDate = "قبل از مشاهده اعمال روزانه بارداری باید تاریخ زایمان یا تاریخ آخرین پریودی خود را از بخش اطلاعات بارداری تنظیم نمایید";
        assertEquals(noDate, text(daily.getWindow().getDecorView(), R.id.txtGestationalAge));
        assertEquals(noDate, latestToast());
        assertEquals(0, names(daily).size());

        // A period date of tomorrow puts today at day -1, outside the pregnancy, so the list stays
        // empty.
        G.preferences.edit().putString("PERIOD_DATE", fmt(fromToday(1))).commit();
        daily = openDaily(main);
        View screen = daily.getWindow().getDecorView();
        assertEquals("با توجه به تاریخ مشخص شده در بخش اطلاعات بارداری شما در دوران باردای نمی باشید", text(screen, R.id.txtGestationalAge));
        assertEquals(0, names(daily).size());
        // Two Next taps reach day 1, shown as month 1 with 0 weeks and 1 day. The first two acts
        // then appear in this order.
        click(daily, R.id.btnNext);
        click(daily, R.id.btnNext);
        assertEquals(age(1, 0, 1), text(screen, R.id.txtGestationalAge));
        assertEquals(Arrays.asList(QURAN, "ذکر صلوات"), names(daily).subList(0, 2));
        // Going back to day -1 shows a shorter out-of-pregnancy message than the one shown on
        // opening.
        click(daily, R.id.btnBack);
        click(daily, R.id.btnBack);
        assertEquals("شما در دوران باردای نمی باشید", text(screen, R.id.txtGestationalAge));
    }
}
