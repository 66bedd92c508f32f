/*
 * Edits one stored appointment entry or creates a new one, and saves it to the database table
 * tblDoctorTimes and the shared list G.DoctorTimes. onCreate picks the mode from the launching
 * intent. If the intent has extras, it loads the entry at the given position and fills the date
 * button, time button, description field and type spinner. Otherwise it starts a new entry dated
 * today in the Jalali calendar. The OK button copies the screen values into the entry, writes an
 * INSERT or UPDATE, and finishes. Cancel finishes without writing anything.
 */
package com.miravo.GM;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityDoctorTimeEdit extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * True only for a new entry. OK reads it to choose INSERT over UPDATE; the field starts false,
     * so edit mode needs no assignment.
     */
    private boolean mustInsert;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctortime_edit);
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);

        final Button btnCancel = (Button) findViewById(R.id.btnCancel);
        final Button btnOK = (Button) findViewById(R.id.btnOk);
        final Button btnDate = (Button) findViewById(R.id.btnDate);
        final Button btnTime = (Button) findViewById(R.id.btnTime);
        final EditText edtDesc = (EditText) findViewById(R.id.edtDesc);
        final Spinner spActType = (Spinner) findViewById(R.id.spnActType);

        // The entry's Title is saved as the label text itself, not as an index. Edit mode
        // therefore finds the spinner row by matching that text, so renaming or reordering a label
        // changes which row older entries select.
        List<String> list = new ArrayList<String>();
        list.add("مراجعه به متخصص زنان و زایمان");
        list.add("مراجعه به متخصص داخلی");
        list.add("مراجعه به متخصص قلب");
        list.add("مراجعه به بیمارستان");
        list.add("مراجعه به خانه بهداشت");
        list.add("مراجعه به کارشناس مامایی");
        list.add("انجام آزمایش خون");
        list.add("انجام سونوگرافی");
        list.add("غربالگری سه ماهه اول");
        list.add("غربالگری سه ماهه دوم");
        list.add("سایر موارد");
        // The default date of a new entry, or the edited entry's date for its weekday name.
        final JalaliCalendar now = new JalaliCalendar();
        // The closed spinner uses the app's spinner_layout, while the open list uses the
        // platform's simple dropdown row.
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this, R.layout.spinner_layout, list);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spActType.setAdapter(adp1);


        // Final so the OK listener can capture it. It is either an object taken from G.DoctorTimes
        // or a fresh one that is added to that list on insert.
        final StructDoctorTime time;

        Bundle extras = getIntent().getExtras();

        // Any extras at all switch to edit mode. Bundle.getInt returns 0 for a missing "POSITION"
        // key, so such a call edits the first entry.
        if (extras != null) {
            int position = extras.getInt("POSITION");
            // This is the same object held in G.DoctorTimes, so the field assignments in OK also
            // update the list in place, and the update path needs no list change.
            time = G.DoctorTimes.get(position);
            btnTime.setText(time.Time);
            edtDesc.setText(time.Desc);
            // indexOf matches the stored title against the labels exactly; it gives -1 when the
            // text is not one of them.
            spActType.setSelection(list.indexOf(time.Title));

            // Dates use the Jalali "yyyy/MM/dd" form, e.g. "1394/01/05" gives 1394, 1, 5. An
            // empty date is left blank, as the list row shows it.
            strCurDate = time.Date;
            if (strCurDate.length() > 0) {
                curYear = Integer.valueOf(strCurDate.split("/")[0]);
                curMonth = Integer.valueOf(strCurDate.split("/")[1]);
                curDay = Integer.valueOf(strCurDate.split("/")[2]);
                // Calendar months are zero-based, so the stored month 1 is set as 0. This mirrors
                // the +1 applied to new entries below.
                now.set(curYear, curMonth - 1, curDay);
                // The weekday name comes from the date just set, so the button shows, for example,
                // the weekday name followed by 1394/01/05.
                curDayName = now.getWeekDayName();
                btnDate.setText(curDayName + " " + strCurDate);
            }
        } else {
            time = new StructDoctorTime();
            mustInsert = true;

            // Pads to two digits so a new date has the same "yyyy/MM/dd" shape that the edit path
            // splits. For example, year 1394, month 1, day 5 becomes "1394/01/05".
            NumberFormat formatter2Digit = new DecimalFormat("00");
            curYear = now.get(Calendar.YEAR);
            curMonth = now.get(Calendar.MONTH) + 1;
            curDay = now.get(Calendar.DAY_OF_MONTH);
            curDayName = now.getWeekDayName();
            strCurDate = curYear + "/" + formatter2Digit.format(curMonth) + "/" + formatter2Digit.format(curDay);
            btnDate.setText(curDayName + " " + strCurDate);
        }

        // Copies every field from the screen into the entry before it builds the SQL. Both
        // statements and the in-memory object therefore carry the same values.
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //--  Title --
                time.Title = spActType.getSelectedItem().toString();
                // Date
                time.Date = strCurDate;
                // Act Time
                time.Time = btnTime.getText().toString();
                // Desc
                time.Desc = edtDesc.getText().toString();

                // escape single quotes so the description can't break the SQL statement
                String desc = time.Desc.replace("'", "''");

                if (mustInsert) {
                    G.thisDB.execCmd("INSERT INTO tblDoctorTimes (xTitle,xDate,xTime,xDesc) VALUES ('" +
                            time.Title + "','" +
                            time.Date + "','" +
                            time.Time + "','" +
                            desc + "')");
                    // Added only after the INSERT runs. Edited entries are already in the list,
                    // which is why only this branch adds.
                    G.DoctorTimes.add(time);
                } else {
                    // Targets the row whose xID_PK_ANO equals the entry's NoteID, so an edited
                    // entry must have NoteID set when it is loaded.
                    G.thisDB.execCmd(
                            "update tblDoctorTimes set " +
                                    "xTitle='" + time.Title + "', " +
                                    "xDate='" + time.Date + "', " +
                                    "xTime='" + time.Time + "', " +
                                    "xDesc='" + desc + "' " +
                                    "where xID_PK_ANO = " + time.NoteID.toString());
                }
                // Closes the screen, returning to whatever started it.
                finish();
            }
        });

        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dpd = null;

                DatePickerDialog.Type calendarType = DatePickerDialog.Type.JALALI;

                // Seeds the picker with today's Jalali date, not with the entry's stored date.
                JalaliCalendar now = JalaliCalendar.getInstance();

                if (dpd == null) {
                    dpd = DatePickerDialog.newInstance(calendarType, ActivityDoctorTimeEdit.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                } else {
                    dpd.setCalendarType(calendarType);
                    dpd.initialize(ActivityDoctorTimeEdit.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                }
                // A failure to show the dialog is logged under the tag "error" instead of ending
                // the activity.
                try {
                    dpd.show(getSupportFragmentManager(), "DatePickerDialog");
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }
        });

        btnTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TimePickerDialog.OnTimeSetListener callback = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute,
                                          int second) {
                    }
                };


                // Reads the hour and minute from the button text, which must have the form "h:m".
                // For example, "08:30" gives h=8 and m=30. Text without a colon or with
                // non-numeric parts makes Integer.valueOf or the index throw.
                int h = Integer.valueOf(btnTime.getText().toString().split(":")[0]);
                int m = Integer.valueOf(btnTime.getText().toString().split(":")[1]);
                TimePickerDialog dialogTP = new TimePickerDialog();
                dialogTP = TimePickerDialog.newInstance(TimePickerDialog.Type.JALALI, callback,
                        h,
                        m, true);

                dialogTP.show(getSupportFragmentManager(), "");
            }
        });

        // Leaves the entry untouched, because fields are only assigned in the OK listener.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        // Makes this screen the shared current activity, which other screens use as the context
        // for the intents they build.
        G.currentActivity = this;
        super.onResume();
    }


    /**
     * Holds the date that OK saves. The initial value is overwritten in both branches of onCreate
     * before the screen is shown.
     */
    String strCurDate = "1394/01/01";
    String strDateName = "";
    /**
     * The parsed Jalali year, one-based month and day of strCurDate, which onCreate uses to build
     * the weekday name.
     */
    int curYear;
    int curMonth;
    int curDay;
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    String curDayName;
    String selectedDayName;
    DatePickerDialog dpd = null;

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    }


}
