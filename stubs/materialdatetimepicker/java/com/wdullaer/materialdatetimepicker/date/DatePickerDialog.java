// Stand-in for the Jalali date picker of the materialdatetimepicker fork, written for this project:
// a DialogFragment showing year / month / day NumberPickers in an AlertDialog with OK and Cancel.
package com.wdullaer.materialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;

/**
 * A date picked with OK reaches the listener with a 0-based month and a day cut to the picked
 * month's length, and any change of year or month resets the day picker's maximum. Unlike the
 * library, the calendar type and version given here are only stored and change nothing: the dialog
 * is always the same three NumberPickers, whereas in the library they choose the calendar and the
 * layout.
 */
public class DatePickerDialog extends DialogFragment {
    public enum Type { JALALI }

    public enum Version { VERSION_1 }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private Type calendarType = Type.JALALI;
    private Version version = Version.VERSION_1;
    private int year, month, day, pickerStyle, pickerTheme; // month is 0-based
    private Typeface font;
    private String okText = "تایید", cancelText = "انصراف";
    private NumberPicker yearPicker, monthPicker, dayPicker;

    public static DatePickerDialog newInstance(Type type, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setCalendarType(type);
        dialog.initialize(listener, year, monthOfYear, dayOfMonth);
        return dialog;
    }

    public void initialize(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        this.listener = listener;
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
    }

    public void setCalendarType(Type type) { calendarType = type; }
    public void setVersion(Version version) { this.version = version; }
    public void setFont(Typeface font) { this.font = font; }
    public void setOkText(String text) { okText = text; }
    public void setCancelText(String text) { cancelText = text; }

    /** Kept only: the app passes a NumberPicker style here, not a dialog theme. */
    @Override
    public void setStyle(int style, int theme) { pickerStyle = style; pickerTheme = theme; }

    // The pickers, once the dialog is shown. The month picker's value is the 0-based month.
    public NumberPicker getYearPicker() { return yearPicker; }
    public NumberPicker getMonthPicker() { return monthPicker; }
    public NumberPicker getDayPicker() { return dayPicker; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireActivity();
        dayPicker = picker(context, 1, JalaliCalendar.monthLength(year, month), day);
        monthPicker = picker(context, 0, 11, month);
        monthPicker.setDisplayedValues(JalaliCalendar.monthNames());
        yearPicker = picker(context, Math.min(year, 1300), Math.max(year, 1500), year);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(yearPicker);
        row.addView(monthPicker);
        row.addView(dayPicker);
        return new AlertDialog.Builder(context).setView(row)
                .setPositiveButton(okText, (d, which) -> {
                    int y = yearPicker.getValue(), m = monthPicker.getValue();
                    int dd = Math.min(dayPicker.getValue(), JalaliCalendar.monthLength(y, m));
                    if (listener != null) listener.onDateSet(this, y, m, dd);
                })
                .setNegativeButton(cancelText, null).create();
    }

    private NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker p = new NumberPicker(context) {
            @Override
            public void setValue(int v) {
                super.setValue(v);
                updateDays();
            }
        };
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(Math.max(min, Math.min(max, value)));
        p.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        p.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
        for (int i = 0; font != null && i < p.getChildCount(); i++) {
            if (p.getChildAt(i) instanceof EditText) ((EditText) p.getChildAt(i)).setTypeface(font);
        }
        return p;
    }

    // The day picker ends at the length of the picked month in the picked year.
    private void updateDays() {
        if (yearPicker != null && monthPicker != null && dayPicker != null) {
            dayPicker.setMaxValue(JalaliCalendar.monthLength(yearPicker.getValue(), monthPicker.getValue()));
        }
    }
}
