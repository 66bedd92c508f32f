/*
 * Drives the doctor-visit list screen and its edit screen under Robolectric, and checks each
 * change by reading tblDoctorTimes back through the ROW query. The first test meets the gate
 * dialog shown before activation, then adds a visit with a picked date, time, type and note, edits
 * it from its list row, deletes it, and finally edits a row stored with an empty date. The second
 * test opens ActivityDoctorTimeEdit directly: with no POSITION extra it saves a visit for today,
 * and with POSITION 0 it edits the first entry of G.DoctorTimes. The screen-driving helpers such
 * as openMain, tap, click, latestDialog and activate are inherited from AppTestSupport.
 */
package com.miravo.GM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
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

import java.util.Calendar;

/** Doctor visits, added (once activated), edited and deleted from the list screen. */
@RunWith(RobolectricTestRunner.class)
public class DoctorVisitsTest extends AppTestSupport {

    /**
     * Concatenates the four columns with '|' into one value per row; rows() then ends each one
     * with ';', so one visit reads "title|date|time|desc;" and an empty table reads "".
     */
    private static final String ROW = "select xTitle || '|' || xDate || '|' || xTime || '|' || xDesc from tblDoctorTimes";

    /** Picks a date in the picker the tapped button opened; asserts the date it opened on. */
    private void pickDate(AppCompatActivity screen, String opened, int year, int month0, int day) {
        // A DialogFragment's show is committed asynchronously, so the picker can be found by its
        // tag only after queued work has run.
        idle();
        DatePickerDialog f = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        // A null opened skips the check of the start date. The month picker is zero-based, hence
        // the +1, and nothing is zero-padded, so the string reads like "1403/10/5".
        if (opened != null) {
            assertEquals(opened, f.getYearPicker().getValue() + "/" + (f.getMonthPicker().getValue() + 1) + "/" + f.getDayPicker().getValue());
        }
        // month0 is zero-based: setValue(9) picks the tenth month, which is later stored as
        // "1403/10/05".
        f.getYearPicker().setValue(year);
        f.getMonthPicker().setValue(month0);
        f.getDayPicker().setValue(day);
        ((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's result reach the dialog's date button before the caller reads
        // it.
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Joins the first column of every row, each ended by ';'; a query with no rows gives "". The
     * cursor is closed before returning.
     */
    private static String rows(String sql) {
        Cursor c = G.thisDB.database.rawQuery(sql, null);
        StringBuilder all = new StringBuilder();
        while (c.moveToNext()) all.append(c.getString(0)).append(';');
        c.close();
        return all.toString();
    }

    /**
     * Gives the weekday name of a Jalali date, so that expected button and row texts need no
     * hard-coded weekday.
     */
    private static String weekDay(int year, int month0, int day) {
        JalaliCalendar date = new JalaliCalendar();
        date.set(year, month0, day);
        return date.getWeekDayName();
    }

    @Test
    public void visitIsAddedOnceActivatedThenEditedAndDeleted() {
        ActivityMain main = openMain();
        ActivityDoctorTime screen = (ActivityDoctorTime) tap(main, R.id.txtDoctorTime);
        ListView list = screen.findViewById(R.id.lstDoctorTimeContent);

        // Before activation the add button opens a gate dialog with no date button; its No answer
        // leads to a toast that mentions activation.
        click(screen, R.id.btnAdd);
        Dialog gate = latestDialog();
        assertNull(gate.findViewById(R.id.btnDate));
        gate.findViewById(R.id.btnNo).performClick();
        assertTrue(latestToast().contains("فعال سازی"));
        activate(main);

        click(screen, R.id.btnAdd);
        Dialog add = latestDialog();
        add.findViewById(R.id.btnDate).performClick();
        // No start date is asserted for a new visit; month0 9 selects month 10 of 1403.
        pickDate(screen, null, 1403, 9, 5);
        // The button shows the weekday and the zero-padded date, run through En2Per for display.
        assertEquals(G.En2Per(weekDay(1403, 9, 5) + " 1403/10/05"), text(add, R.id.btnDate));
        add.findViewById(R.id.btnTime).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) latestDialog();
        // The time picker's positive button stores the time; 9:05 shows up as Persian digits in
        // the row asserted below.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) add.findViewById(R.id.spnActType)).setSelection(6);
        ((EditText) add.findViewById(R.id.edtDesc)).setText("آزمایش قند");
        // Spinner position 6 is saved as the title asserted next, from the spinner's item list.
        add.findViewById(R.id.btnOk).performClick();
        idle();
        // The stored date keeps Latin digits while the time is stored in Persian digits.
        assertEquals("انجام آزمایش خون|1403/10/05|۰۹:۰۵|آزمایش قند;", rows(ROW));
        assertEquals(1, list.getAdapter().getCount());

        // A null convertView makes the adapter build a fresh row, so what it shows is read from
        // the adapter's current data.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(G.En2Per(" تاریخ : " + weekDay(1403, 9, 5) + " 1403/10/05"), ((TextView) row.findViewById(R.id.txtDate)).getText().toString());
        row.findViewById(R.id.layoutText).performClick();
        Dialog edit = latestDialog();
        assertEquals("آزمایش قند", text(edit, R.id.edtDesc));
        assertEquals(6, ((Spinner) edit.findViewById(R.id.spnActType)).getSelectedItemPosition());
        edit.findViewById(R.id.btnDate).performClick();
        // The edit picker opens on the stored date, read back unpadded as "1403/10/5"; month0 10
        // moves the visit to 1403/11/20.
        pickDate(screen, "1403/10/5", 1403, 10, 20);
        ((Spinner) edit.findViewById(R.id.spnActType)).setSelection(7);
        ((EditText) edit.findViewById(R.id.edtDesc)).setText("سونو 'دوم'");
        edit.findViewById(R.id.btnOk).performClick();
        idle();
        // The single quotes in the note are saved literally, so the update must not break on them;
        // the list's title follows the new spinner choice 7.
        assertEquals("انجام سونوگرافی|1403/11/20|۰۹:۰۵|سونو 'دوم';", rows(ROW));
        assertEquals("انجام سونوگرافی", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtTitle)).getText().toString());

        // Deleting asks for confirmation first; Yes removes the row from the table and from the
        // adapter.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgDel).performClick();
        latestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals("مراقبت انتخابی حذف گردید", latestToast());
        assertEquals("", rows(ROW));
        assertEquals(0, list.getAdapter().getCount());

        // A row with an empty date is inserted by SQL and the screen is opened again so that its
        // list shows the new row.
        G.thisDB.database.execSQL("insert into tblDoctorTimes (xTitle, xDate, xTime, xDesc) values ('سایر موارد', '', '۱۰:۰۰', '')");
        screen = open(ActivityDoctorTime.class);
        list = screen.findViewById(R.id.lstDoctorTimeContent);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layoutText).performClick();
        edit = latestDialog();
        edit.findViewById(R.id.btnDate).performClick();
        JalaliCalendar today = new JalaliCalendar();
        // With no stored date the picker opens on today, built here from a fresh JalaliCalendar in
        // the same unpadded form.
        pickDate(screen, today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH), 1403, 0, 1);
        edit.findViewById(R.id.btnOk).performClick();
        // Only the date changes; the title and time are kept, and the empty note leaves "|;" at
        // the end.
        assertEquals("سایر موارد|1403/01/01|۱۰:۰۰|;", rows(ROW));
    }

    @Test
    public void editScreenAddsTodaysVisitAndEditsTheOneItIsGiven() {
        openMain();
        open(ActivityDoctorTime.class);
        ActivityDoctorTimeEdit add = open(ActivityDoctorTimeEdit.class);
        JalaliCalendar now = new JalaliCalendar();
        // Today in the stored, zero-padded form; months from JalaliCalendar are zero-based, hence
        // the +1.
        String today = String.format("%d/%02d/%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Unlike the list screen's dialog, this screen's date button text is compared without
        // En2Per.
        assertEquals(now.getWeekDayName() + " " + today, ((TextView) add.findViewById(R.id.btnDate)).getText().toString());
        ((Spinner) add.findViewById(R.id.spnActType)).setSelection(1);
        ((EditText) add.findViewById(R.id.edtDesc)).setText("نوبت");
        click(add, R.id.btnOk);
        assertTrue(add.isFinishing());
        // With no time picked, the new visit is saved at ۰۸:۰۰; spinner position 1 gives the title
        // shown.
        assertEquals("مراجعه به متخصص داخلی|" + today + "|۰۸:۰۰|نوبت;", rows(ROW));
        assertEquals(1, G.DoctorTimes.size());

        // Reloads G.DoctorTimes from the table so that POSITION 0 refers to the visit just saved.
        G.thisDB.loadDoctorTimes();
        ActivityDoctorTimeEdit edit = open(ActivityDoctorTimeEdit.class,
                new android.content.Intent(app, ActivityDoctorTimeEdit.class).putExtra("POSITION", 0));
        assertEquals("نوبت", ((TextView) edit.findViewById(R.id.edtDesc)).getText().toString());
        assertEquals(1, ((Spinner) edit.findViewById(R.id.spnActType)).getSelectedItemPosition());
        ((EditText) edit.findViewById(R.id.edtDesc)).setText("نوبت دوم");
        click(edit, R.id.btnOk);
        assertEquals("مراجعه به متخصص داخلی|" + today + "|۰۸:۰۰|نوبت دوم;", rows(ROW));
        // The edit updates both the table row and the in-memory entry of G.DoctorTimes.
        assertEquals("نوبت دوم", G.DoctorTimes.get(0).Desc);
    }
}
