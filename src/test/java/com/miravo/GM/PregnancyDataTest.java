/*
 * Drives ActivitySpecificationEdit, which saves one of three reference dates (the last period, the
 * due date, or an ultrasound date with the age measured then) into G.preferences, and
 * ActivitySpecificationDisplay, which shows the age and the birth date worked out from it. Dates
 * are taken relative to today so the expected ages stay fixed. The second test checks that saving
 * unchanged data closes without asking, while a changed reference first asks: No keeps the
 * preferences and the tblActDailyCalc rows, Yes saves the new date alone and clears those rows.
 */
package com.miravo.GM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The stored reference date, and the age and birth date worked out from it. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyDataTest extends AppTestSupport {

    /** Today moved by the given number of days. */
    private static JalaliCalendar day(int fromToday) {
        // A new JalaliCalendar holds today, which is then moved by the given days.
        JalaliCalendar date = new JalaliCalendar();
        date.add(Calendar.DAY_OF_MONTH, fromToday);
        return date;
    }

    /**
     * The zero-padded yyyy/MM/dd form, as found in the preferences.
     */
    private static String stored(JalaliCalendar d) {
        return String.format("%d/%02d/%02d", d.get(Calendar.YEAR), d.get(Calendar.MONTH) + 1, d.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The spoken form the screens show: weekday, unpadded day, month name and year.
     */
    private static String spoken(JalaliCalendar d) {
        return d.getWeekDayName() + " " + d.get(Calendar.DAY_OF_MONTH) + " " + d.getMonthName() + " " + d.get(Calendar.YEAR);
    }

    private void pick(ActivitySpecificationEdit screen, JalaliCalendar d) {
        idle();
        DatePickerDialog f = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        // The calendar's month is zero-based, as is the picker's, so it is passed unchanged.
        f.getYearPicker().setValue(d.get(Calendar.YEAR));
        f.getMonthPicker().setValue(d.get(Calendar.MONTH));
        f.getDayPicker().setValue(d.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Turns a picker as the user does, so that its change listener hears of it. */
    private static void turn(Dialog dialog, int id, int value) {
        // NumberPicker.setValue does not call the change listener, so the listener is called here
        // with the old and new value, as a user's turn would.
        NumberPicker picker = dialog.findViewById(id);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The defaults "-" and -1 tell a missing key from one saved as blank.
     */
    private static String prefs() {
        return G.preferences.getString("PERIOD_DATE", "-") + "|" + G.preferences.getString("BIRTH_DATE", "-") + "|"
                + G.preferences.getString("SONO_DATE", "-") + "|" + G.preferences.getInt("AGE_IN_SONO", -1);
    }

    private static long dailyRows() {
        return android.database.DatabaseUtils.queryNumEntries(G.thisDB.database, "tblActDailyCalc");
    }

    @Test
    public void periodDateIsSavedAndDisplayShowsAgeAndBirthDate() {
        ActivityMain main = openMain();
        Activity specification = tap(main, R.id.txtSpecification);
        ActivitySpecificationEdit edit = (ActivitySpecificationEdit) tap(specification, R.id.txtEdit);
        JalaliCalendar period = day(-100);
        click(edit, R.id.chkPeriodDate);
        click(edit, R.id.btnPeriodDate);
        pick(edit, period);
        // The picked date is shown at once on the edit screen, before saving.
        assertEquals(G.En2Per(" تاریخ اولین روز از آخرین پریودی شما : \n" + spoken(period)), text(edit, R.id.txtDateNameSpecification));
        click(edit, R.id.btnOK);
        assertTrue(edit.isFinishing());
        // Only the period date is saved; the other two keys are blanked and the ultrasound age is
        // 0.
        assertEquals(stored(period) + "|||0", prefs());

        Activity display = tap(specification, R.id.imgDisplay);
        assertEquals(G.En2Per(" امروز : " + spoken(day(0))), text(display, R.id.txtToday));
        // 100 days: 3 months of 30 days leave 10, which is 1 week and 3 days, so month 4; 100 = 14
        // weeks and 2 days, so week 15.
        assertEquals(G.En2Per(" شما در ماه 4 بارداری هستید. \n سن دقیق بارداری شما 3 ماه و 1 هفته و 3 روز می باشد "), text(display, R.id.txtInfoMonth));
        assertEquals(G.En2Per(" شما در هفته 15 بارداری هستید. \n سن دقیق بارداری شما 14 هفته و 2 روز می باشد "), text(display, R.id.txtInfoWeek));
        // The days left are 280 − 100 = 180, the same 180 used for the birth date below.
        assertEquals(G.En2Per(" شما در روز 100 بارداری هستید. \n ان شاء الله فرزند شما تا 180 روز دیگر به دنیا می آید "), text(display, R.id.txtInfoDay));
        assertEquals(G.En2Per(" ان شاء الله روز تقریبی زایمان شما " + spoken(day(180)) + " می باشد."), text(display, R.id.txtInfoBirthDay));
    }

    @Test
    public void sonoDateWithAgeIsSavedAndChangingItAsksFirstAndClearsDailyRecords() {
        openMain();
        ActivitySpecificationEdit edit = open(ActivitySpecificationEdit.class);
        JalaliCalendar sono = day(-10);
        click(edit, R.id.txtCalcBySonoDate);
        click(edit, R.id.btnSonoDate);
        Dialog sonoDialog = latestDialog();
        sonoDialog.findViewById(R.id.btnSelectSonoDate).performClick();
        pick(edit, sono);
        turn(sonoDialog, R.id.npWeek, 12);
        turn(sonoDialog, R.id.npDay, 3);
        sonoDialog.findViewById(R.id.btnOKSono).performClick();
        // 12 weeks and 3 days are 87 days, the AGE_IN_SONO value saved below.
        assertTrue(text(edit, R.id.txtDateNameSpecification).endsWith(G.En2Per("12 هفته و 3 روز ")));
        click(edit, R.id.btnOK);
        assertEquals("||" + stored(sono) + "|87", prefs());
        // The ultrasound was 10 days ago at age 87, so today is day 97, with 280 − 97 = 183 days
        // left.
        assertEquals(G.En2Per(" شما در روز 97 بارداری هستید. \n ان شاء الله فرزند شما تا 183 روز دیگر به دنیا می آید "),
                text(open(ActivitySpecificationDisplay.class), R.id.txtInfoDay));

        // A daily record is added so the later saves show whether it is kept or cleared.
        G.thisDB.database.execSQL("insert into tblActDailyCalc (xActName, xGestationalAge, xDate) values (?, ?, ?)", new Object[]{"ذکر", 97, "ALWAYS"});
        edit = open(ActivitySpecificationEdit.class);
        Dialog before = latestDialog();
        click(edit, R.id.btnOK);
        assertTrue(edit.isFinishing());
        // Saving unchanged data finishes the screen without showing a new dialog, and the record
        // stays.
        assertEquals(before, latestDialog());
        assertEquals(1, dailyRows());

        edit = open(ActivitySpecificationEdit.class);
        click(edit, R.id.btnSonoDate);
        sonoDialog = latestDialog();
        // Changing the age to 13 weeks makes the save ask first; No keeps the screen open and the
        // old data.
        turn(sonoDialog, R.id.npWeek, 13);
        sonoDialog.findViewById(R.id.btnOKSono).performClick();
        click(edit, R.id.btnOK);
        assertFalse(edit.isFinishing());
        latestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals("||" + stored(sono) + "|87", prefs());
        assertEquals(1, dailyRows());

        edit = open(ActivitySpecificationEdit.class);
        JalaliCalendar birth = day(50);
        click(edit, R.id.chkBirthDate);
        click(edit, R.id.btnBirthDate);
        pick(edit, birth);
        click(edit, R.id.btnOK);
        // A due date 50 days ahead is refused the same way on No.
        latestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals("||" + stored(sono) + "|87", prefs());
        assertEquals(1, dailyRows());
        click(edit, R.id.btnOK);
        // Yes saves the due date alone, with age 0, and clears every tblActDailyCalc row.
        latestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("|" + stored(birth) + "||0", prefs());
        assertEquals(0, dailyRows());

        Activity display = open(ActivitySpecificationDisplay.class);
        // With the birth 50 days ahead, today is day 280 − 50 = 230.
        assertEquals(G.En2Per(" شما در روز 230 بارداری هستید. \n ان شاء الله فرزند شما تا 50 روز دیگر به دنیا می آید "), text(display, R.id.txtInfoDay));
        assertEquals(G.En2Per(" ان شاء الله روز تقریبی زایمان شما " + spoken(birth) + " می باشد."), text(display, R.id.txtInfoBirthDay));
    }
}
