// Stand-in for the time picker of the materialdatetimepicker fork, written for this project:
// a DialogFragment showing hour / minute NumberPickers in an AlertDialog with OK and Cancel.
package com.wdullaer.materialdatetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

/**
 * Hour and minute come from two NumberPickers, and OK passes them to the listener with the second
 * always 0, since there is no seconds picker. The calendar type is only stored, and the OK and
 * Cancel labels are fixed here, whereas the library lets callers set them.
 */
public class TimePickerDialog extends DialogFragment {
    public enum Type { JALALI }

    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener listener;
    private Type calendarType = Type.JALALI;
    private int hour, minute;
    private boolean is24Hour = true;
    private NumberPicker hourPicker, minutePicker;

    public static TimePickerDialog newInstance(Type type, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.calendarType = type;
        dialog.listener = listener;
        dialog.hour = hourOfDay;
        dialog.minute = minute;
        dialog.is24Hour = is24HourMode;
        return dialog;
    }

    // The pickers (hour 0..23, minute 0..59), once the dialog is shown.
    public NumberPicker getHourPicker() { return hourPicker; }
    public NumberPicker getMinutePicker() { return minutePicker; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireActivity();
        hourPicker = picker(context, 23, hour);
        minutePicker = picker(context, 59, minute);
        // In 12-hour mode the hours 0..23 are shown as 1..12 with ق.ظ (am) / ب.ظ (pm).
        hourPicker.setFormatter(h -> is24Hour ? String.format("%02d", h) : ((h + 11) % 12 + 1) + (h < 12 ? " ق.ظ" : " ب.ظ"));
        minutePicker.setFormatter(m -> String.format("%02d", m));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(hourPicker);
        row.addView(minutePicker);
        return new AlertDialog.Builder(context).setView(row)
                .setPositiveButton("تایید", (d, which) -> {
                    if (listener != null) listener.onTimeSet(this, hourPicker.getValue(), minutePicker.getValue(), 0);
                })
                .setNegativeButton("انصراف", null).create();
    }

    private static NumberPicker picker(Context context, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMaxValue(max);
        p.setValue(Math.max(0, Math.min(max, value)));
        return p;
    }
}
