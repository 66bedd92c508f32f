/*
 * Drives the personal-act screen, whose dialog of month, week and day toggles plus a name field
 * writes rows with xisPersonalAct = 1 to tblActDailyList; LIST reads them back as
 * name|months|weeks|days. The first test adds an act, edits it, sees it listed on a matching day
 * of ActivityCalcActDaily with a tblActDailyCalc record, and deletes it, which removes both. The
 * second test checks the toasts that refuse an act with no choices or no name, and that a second
 * act meets the activation gate.
 */
package com.miravo.GM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Personal acts, and their showing on the matching days of the daily acts. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActsTest extends AppTestSupport {

    private static final String LIST = "select xName || '|' || xMonth || '|' || xWeek || '|' || xDayNameOfWeek from tblActDailyList where xisPersonalAct = 1";

    /**
     * Clicks the views in the given order, so an id given twice toggles that choice on and then
     * off.
     */
    private static void tap(Dialog dialog, int... ids) {
        for (int id : ids) dialog.findViewById(id).performClick();
    }

    private static void name(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.edtActName)).setText(name);
    }

    /**
     * Same row joining as the query strings elsewhere, with selection arguments; no rows give "".
     */
    private static String rows(String sql, String... args) {
        Cursor c = G.thisDB.database.rawQuery(sql, args);
        StringBuilder all = new StringBuilder();
        while (c.moveToNext()) all.append(c.getString(0)).append(';');
        c.close();
        return all.toString();
    }

    /**
     * Looks through G.lstActDaily, the acts loaded for the day the daily screen shows.
     */
    private static boolean listed(String act) {
        for (StructCalcAct a : G.lstActDaily) if (a.ActName.equals(act)) return true;
        return false;
    }

    @Test
    public void actIsAddedEditedShownOnItsDaysAndDeleted() {
        ActivityMain main = openMain();
        ActivityPersonalAct screen = (ActivityPersonalAct) tap(main, R.id.txtPersoanlAct);
        ListView list = screen.findViewById(R.id.lstPersonalActContent);

        click(screen, R.id.btnAdd);
        Dialog add = latestDialog();
        // Month 3, week 2 and day 2 are stored as "3|2|2"; the list row names day 2 as Monday.
        tap(add, R.id.imgM3, R.id.imgW2, R.id.imgD2);
        name(add, "ذکر صلوات");
        tap(add, R.id.btnOK);
        assertFalse(add.isShowing());
        assertEquals("ذکر صلوات|3|2|2;", rows(LIST));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(" روز : دوشنبه ", ((TextView) row.findViewById(R.id.txtDay)).getText().toString());

        row.findViewById(R.id.layoutText).performClick();
        Dialog edit = latestDialog();
        assertEquals("ذکر صلوات", ((TextView) edit.findViewById(R.id.edtActName)).getText().toString());
        // imgM5 adds month 5, giving "3,5", while imgD6 tapped twice ends unselected, so the days
        // stay "2".
        tap(edit, R.id.imgM5, R.id.imgD6, R.id.imgD6);
        // A name with single quotes must be stored as typed.
        name(edit, "ذکر 'صلوات'");
        tap(edit, R.id.btnOK);
        assertEquals("ذکر 'صلوات'|3,5|2|2;", rows(LIST));

        // 1403/01/01 is the period date, so 1403/03/07 (a Monday) is day 68: month 3, week 2.
        G.preferences.edit().putString("PERIOD_DATE", "1403/01/01").commit();
        // The daily screen's picker month is zero-based, so the value 2 below is month 3.
        ActivityCalcActDaily daily = open(ActivityCalcActDaily.class);
        click(daily, R.id.btnCalcActDailyDate);
        DatePickerDialog picker = (DatePickerDialog) daily.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.getYearPicker().setValue(1403);
        picker.getMonthPicker().setValue(2);
        picker.getDayPicker().setValue(7);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Day 68 matches month 3, week 2 and Monday, so the act is shown and recorded at
        // gestational age 68.
        assertTrue(listed("ذکر 'صلوات'"));
        String calc = "select xGestationalAge from tblActDailyCalc where xisPersonalAct = 1 and xActName = ?";
        assertEquals("68;", rows(calc, "ذکر 'صلوات'"));
        click(daily, R.id.btnNext);
        // The next day, 69, is a Tuesday, so the act is no longer listed.
        assertFalse(listed("ذکر 'صلوات'"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.imgDel).performClick();
        latestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals("عمل انتخابی حذف گردید", latestToast());
        assertEquals("", rows(LIST));
        // Deleting the act also removes its records from tblActDailyCalc.
        assertEquals("", rows(calc, "ذکر 'صلوات'"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void emptyChoicesAndNameAreRefusedAndSecondActNeedsActivation() {
        ActivityMain main = openMain();
        ActivityPersonalAct screen = open(ActivityPersonalAct.class);
        click(screen, R.id.btnAdd);
        Dialog add = latestDialog();
        String noChoice = "شما باید حداقل یک روز و یک هفته و یک ماه را انتخاب کنید";
        name(add, "دعای عهد");
        // A name alone is refused while no month, week or day is chosen.
        tap(add, R.id.btnOK);
        assertEquals(noChoice, latestToast());
        // All months and all weeks without a day are still refused with the same toast.
        tap(add, R.id.imgAllMonth, R.id.imgAllWeek, R.id.btnOK);
        assertEquals(noChoice, latestToast());
        tap(add, R.id.imgD0);
        // With day 0 chosen, an empty name is refused and the dialog stays open with nothing
        // saved.
        name(add, "");
        tap(add, R.id.btnOK);
        assertEquals("شما باید نامی برای عمل خود مشخص نمایید", latestToast());
        assertTrue(add.isShowing());
        assertEquals("", rows(LIST));
        name(add, "دعای عهد");
        tap(add, R.id.btnOK);
        // The all-months and all-weeks choices are stored as "*".
        assertEquals("دعای عهد|*|*|0;", rows(LIST));

        click(screen, R.id.btnAdd);
        Dialog gate = latestDialog();
        // The second add before activation shows a gate dialog with no name field; its No gives
        // the activation toast.
        assertNull(gate.findViewById(R.id.edtActName));
        tap(gate, R.id.btnNo);
        assertTrue(latestToast().contains("فعال سازی"));

        activate(main);
        click(screen, R.id.btnAdd);
        Dialog second = latestDialog();
        tap(second, R.id.imgAllMonth, R.id.imgAllWeek, R.id.imgAllDay);
        name(second, "ذکر");
        tap(second, R.id.btnOK);
        // After activation the second act is added, with all three choices stored as "*".
        assertEquals("دعای عهد|*|*|0;ذکر|*|*|*;", rows(LIST));
    }
}
