/*
 * Lists the user's doctor appointments and adds new ones through a dialog. On creation the
 * activity loads the records with G.thisDB.loadDoctorTimes and binds G.DoctorTimes to an
 * AdapterDoctorTime. Tapping the toolbar or the add button calls showDialogAddDoctorTime. That
 * method first checks the "GoldenPack" preference and shows either an activation prompt or the
 * edit dialog. The edit dialog collects a visit type, a Jalali date, a 24-hour time and a
 * description. It then writes a row to tblDoctorTimes, reloads the records and refreshes the list.
 */
package com.miravo.GM;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityDoctorTime extends AppCompatActivity
{

    ListView lstDoctorTimeContent;
    private ArrayAdapter adapter;
    String curDayName;
    /**
     * The -1 values mean no date has been chosen yet; the date button's click handler checks
     * curDay against -1 before seeding the picker.
     */
    int curYear = -1;
    int curMonth = -1;
    int curDay = -1;
    /**
     * Chooses between insert and update when OK is pressed; showDialogAddDoctorTime sets it to
     * true each time it opens the editor.
     */
    boolean mustInsert;
    /**
     * strCurDate is the date that OK saves, formatted as yyyy/MM/dd; both defaults are overwritten
     * as soon as the edit dialog opens.
     */
    String strSelectedDate = "1394/01/01";
    String strCurDate = "1394/01/01";
    int selectedYear, selectedDay, selectedMonth;
    String selectedDayName;
    String strDateName = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctortime);

        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        // Fonts are overridden on the whole root view group so every child text view in the layout
        // uses the app font.
        G.overrideFonts(G.currentActivity, Root);

        lstDoctorTimeContent = (ListView) findViewById(R.id.lstDoctorTimeContent);
        Button btnAdd = (Button) findViewById(R.id.btnAdd);

        ViewGroup layout_toolbar = (ViewGroup) findViewById(R.id.layout_toolbar);

        // Records are loaded before the adapter is built, so the list has content on first
        // display.
        G.thisDB.loadDoctorTimes();
        adapter = new AdapterDoctorTime(G.DoctorTimes);
        lstDoctorTimeContent.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // The toolbar and the add button share one entry point, so the premium check below applies
        // to both.
        layout_toolbar.setOnClickListener(new android.view.View.OnClickListener()
        {

            public void onClick(View v)
            {
                showDialogAddDoctorTime();
            }

        });

        btnAdd.setOnClickListener(new android.view.View.OnClickListener()
        {

            public void onClick(View v)
            {
                showDialogAddDoctorTime();

            }

        });

    }

    private void showDialogAddDoctorTime() {
        // The flag is re-read from preferences on every tap, so a "GoldenPack" value stored by the
        // Yes button takes effect without restarting. Accepting does not open the editor; the user
        // taps again and then reaches the else branch.
        SharedPreferences sharedPreferences = G.currentActivity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        ActivityMain.mIsPremium = sharedPreferences.getBoolean("GoldenPack", false);

        if (!ActivityMain.mIsPremium) {
            final Dialog dialogActivation = new Dialog(G.currentActivity);
            // Window features must be requested before setContentView, so this call has to stay
            // above the layout inflation.
            dialogActivation.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialogActivation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogActivation.setContentView(R.layout.activity_dialog_confirm);

            ViewGroup RootDialog = (ViewGroup) dialogActivation.findViewById(R.id.Root);
            G.overrideFonts(G.currentActivity, RootDialog);

            Button btnYes = (Button) dialogActivation.findViewById(R.id.btnYes);
            Button btnNo = (Button) dialogActivation.findViewById(R.id.btnNo);
            TextView txtMsg = (TextView) dialogActivation.findViewById(R.id.txtMsg);
            txtMsg.setText("هزینه فعال سازی نرم افزار ذکر یک صلوات در هر بار اجرای نرم افزار برای سلامتی و تعجیل در فرج امام زمان می باشد  \n  آیا متعهد به ذکر صلوات در هر بار اجرای نرم افزار می شوید؟");

            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SharedPreferences shared = G.currentActivity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared.edit();

                    // apply() writes asynchronously, so mIsPremium is also set directly; that way
                    // the next tap sees premium even before the write completes.
                    editor.putBoolean("GoldenPack", true);
                    editor.apply();
                    ActivityMain.mIsPremium = true;

                    G.showToast(G.currentActivity, "تمام قابلیت های نرم افزار برای شما فعال گردید");
                    G.showToast(G.currentActivity, "از نیت خوبتان سپاسگذاریم");
                    G.showToast(G.currentActivity, "ما را از دعای خیرتان فراموش نکنید");

                    dialogActivation.dismiss();
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    G.showToast(G.currentActivity, "از صداقتتان سپاسگزاریم");
                    G.showToast(G.currentActivity, "فعال سازی نرم افزار منوط به ذکر یک صلوات در هر بار اجرای نرم افزار می باشد");
                    dialogActivation.dismiss();
                }
            });

            dialogActivation.show();

        } else {
            // Each opening of the editor gets a fresh record object, which the OK handler fills
            // and, on insert, appends to G.DoctorTimes.
            final StructDoctorTime note =  new StructDoctorTime();
            mustInsert = true;

            final Dialog dialog = new Dialog(G.currentActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.activity_doctortime_edit);


            ViewGroup RootDialog = (ViewGroup) dialog.findViewById(R.id.Root);
            G.overrideFonts(G.currentActivity, RootDialog);

            final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            final Button btnOK = (Button) dialog.findViewById(R.id.btnOk);
            final Button btnDate = (Button) dialog.findViewById(R.id.btnDate);
            final Button btnTime = (Button) dialog.findViewById(R.id.btnTime);
            final EditText edtDesc = (EditText) dialog.findViewById(R.id.edtDesc);
            /////////////////////////////////////////////////////////////Spinner////////////////////////////////////////////
            final Spinner spActType = (Spinner) dialog.findViewById(R.id.spnActType);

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

            // The anonymous adapter restyles both the closed spinner (size 15) and the drop-down
            // rows (size 16) with the asset font. A typeface is created from the asset on every
            // row bind.
            ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this, R.layout.spinner_layout, list) {
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v =super.getView(position, convertView, parent);
                    Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/main.ttf");
                    ((TextView) v).setTypeface(externalFont);
                    ((TextView) v).setTextSize(15);
                    return v;

                }
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v =super.getDropDownView(position, convertView, parent);
                    Typeface externalFont= Typeface . createFromAsset(getAssets(), "fonts/main.ttf");
                    ((TextView) v).setTypeface(externalFont);
                    ((TextView) v).setTextSize(16);

                    // The 0xCC alpha byte makes the drop-down row background partly transparent.
                    v.setBackgroundColor(0xCCAFF6AA);

                    return v;
                }
            };

            adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spActType.setAdapter(adp1);
            /////////////////////////////////////////////////////////////Spinner////////////////////////////////////////////

            JalaliCalendar now = new JalaliCalendar();
            // Calendar.MONTH is zero-based, so 1 is added for display. For example, the first
            // month with day 5 in year 1402 becomes "1402/01/05" through the two-digit formatter.
            curYear = now.get(Calendar.YEAR);
            curMonth = now.get(Calendar.MONTH) + 1;
            curDay = now.get(Calendar.DAY_OF_MONTH);
            curDayName = now.getWeekDayName();
            DecimalFormat formatter2Digit = new DecimalFormat("00");
            strCurDate = curYear + "/" + formatter2Digit.format(curMonth) + "/" + formatter2Digit.format(curDay);

            // The button shows the weekday name and the date, passed through G.En2Per; only
            // strCurDate, not this text, is saved.
            btnDate.setText(G.En2Per(curDayName + " " + strCurDate));

            String strCurTime = formatter2Digit.format(now.get(Calendar.HOUR_OF_DAY)) + ":" + formatter2Digit.format(now.get(Calendar.MINUTE));
            btnTime.setText(G.En2Per(strCurTime));

            edtDesc.setText("");
            // The dialog always opens with an empty description and the first visit type selected.
            spActType.setSelection(0);

            dialog.show();

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is the spinner's display text itself, so the stored value is one
                    // of the list strings above.
                    note.Title = spActType.getSelectedItem().toString();
                    // The date comes from strCurDate, which starts as today and is replaced by
                    // onDateSet. The time is read back from the button text instead.
                    note.Date = strCurDate;
                    note.Time = btnTime.getText().toString();
                    note.Desc = edtDesc.getText().toString();

                    if(mustInsert)
                    {
                        String[] masterFlds = {"xTitle", "xDate", "xTime", "xDesc"};
                        String[] masterValues = {note.Title, note.Date, note.Time, note.Desc};
                        // insert returns the new key, which is kept on the record so a later
                        // update can target it by xID_PK_ANO.
                        note.NoteID = G.thisDB.insert("tblDoctorTimes", masterFlds, masterValues);
                        G.DoctorTimes.add(note);
                    }
                    else
                    {
                        // single quotes are doubled so user text stays inside the SQL literals
                        String sql = "update tblDoctorTimes set xTitle='" + note.Title.replace("'", "''") + "', xDate='" + note.Date.replace("'", "''") + "', xTime='" + note.Time.replace("'", "''") + "', xDesc='" + note.Desc.replace("'", "''") + "' where xID_PK_ANO = " + note.NoteID.toString();
                        G.thisDB.execCmd(sql);
                    }

                    // Records are reloaded from the database after either branch, and the adapter
                    // is notified so the list redraws.
                    G.thisDB.loadDoctorTimes();
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog.OnDateSetListener dateSetlistener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                            DecimalFormat formatter2Digit = new DecimalFormat("00");

                            curYear = year;
                            // The picker reports a zero-based month, so curMonth is stored
                            // one-based. The picker-opening code subtracts 1 again when it
                            // restores the date.
                            curMonth = monthOfYear + 1;
                            curDay = dayOfMonth;

                            JalaliCalendar persianCalendar = JalaliCalendar.getInstance();
                            // The same zero-based month goes back into the Jalali calendar so that
                            // getWeekDayName returns the picked day's name.
                            persianCalendar.set(year, monthOfYear, dayOfMonth);
                            curDayName = persianCalendar.getWeekDayName();
                            strCurDate = year + "/" + formatter2Digit.format(monthOfYear + 1) + "/" + formatter2Digit.format(dayOfMonth);
                            strSelectedDate = strCurDate;

                            btnDate.setText(G.En2Per(curDayName + " " + strSelectedDate));
                        }
                    };

                    DatePickerDialog.Type calendarType = DatePickerDialog.Type.JALALI;
                    JalaliCalendar now = JalaliCalendar.getInstance();
                    // Reopening the picker starts on the last chosen date; the guard keeps today's
                    // date when curDay is still the initial -1.
                    if (curDay != -1) now.set(curYear, curMonth - 1, curDay);
                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            calendarType,
                            dateSetlistener,
                            now.get(Calendar.YEAR),
                            now.get(Calendar.MONTH),
                            now.get(Calendar.DAY_OF_MONTH)
                    );
                    dpd.setStyle(R.style.NumberPickerStyle, R.style.NumberPickerStyle);
                    // The picker is styled with its own font and confirm and cancel labels,
                    // separately from the app-wide font override.
                    dpd.setVersion(DatePickerDialog.Version.VERSION_1);
                    dpd.setFont(Typeface.createFromAsset(G.context.getAssets(), "fonts/BYekan.ttf"));
                    dpd.setOkText("تایید");
                    dpd.setCancelText("انصراف");

                    // A failure to show the fragment is only logged, so the edit dialog stays
                    // usable.
                    try {
                        dpd.show(getSupportFragmentManager(), "DatePickerDialog");
                    } catch (Exception ex) {
                        Log.e("error",ex.getMessage());
                    }
                }
            });

            btnTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimePickerDialog.OnTimeSetListener timelistener = new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            // Values below 10 are zero-padded by hand. For example, 7:05 gives
                            // "07" and "05", so the text is "07:05", matching the "HH:mm" form
                            // read back when the clock reopens.
                            String h = (hourOfDay > 9) ? "" + hourOfDay : "0" + hourOfDay;
                            String m = (minute > 9) ? "" + minute : "0" + minute;
                            String time = h + ":" + m;
                            btnTime.setText(G.En2Per(time));
                        }
                    };

                    // The hour and minute are parsed back from the button's "HH:mm" text, split at
                    // the colon, so the clock opens at the currently shown time. The last argument
                    // selects 24-hour mode.
                    int h = Integer.valueOf(btnTime.getText().toString().split(":")[0]);
                    int m = Integer.valueOf(btnTime.getText().toString().split(":")[1]);
                    TimePickerDialog tpd = new TimePickerDialog(G.currentActivity, timelistener, h, m, true);
                    tpd.show();
                }
            });
        }
    }

    public void onResume() {
        // G.currentActivity is set before anything else, so dialogs and toasts created through G
        // target this activity after it returns to the foreground.
        G.currentActivity = this;
        super.onResume();
        // The list is redrawn on resume so any change to G.DoctorTimes made while the activity was
        // paused becomes visible.
        adapter.notifyDataSetChanged();

    }

}
