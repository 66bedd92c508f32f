/*
 * Shows the saved doctor-visit notes as list rows and lets the user edit or delete each one.
 * getView reuses row views through a ViewHolder kept in the view's tag, and fill binds one note's
 * number, title, time, description and Jalali date with its weekday name. Tapping the row text
 * opens an edit dialog. Its date and time pickers write into the holder's shared date fields and
 * into button labels, and OK copies those values into the note, updates tblDoctorTimes and
 * refreshes the list. The delete icon asks for confirmation, then removes the note from the
 * adapter and from the table.
 */
package com.miravo.GM;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdapterDoctorTime extends ArrayAdapter<StructDoctorTime> {
    /**
     * The adapter works on the list passed in, so the delete action's remove changes that same
     * list. Rows are inflated from adapter_doctortime using G.context.
     */
    public AdapterDoctorTime(List<StructDoctorTime> notes) {
        super(G.context, R.layout.adapter_doctortime, notes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StructDoctorTime item = getItem(position);
        ViewHolder holder;
        // Child views are looked up only when a new row view is inflated. A recycled convertView
        // already carries its holder as the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_doctortime, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on every call because a recycled holder still shows the previous note and
        // still has that note's listeners.
        holder.fill(this, item, position);
        return convertView;
    }

    /**
     * Holds one row's views plus the date state that the edit dialog and its date picker share. A
     * holder lives as long as its recycled row view, so the dialog resets that state each time it
     * opens.
     */
    private class ViewHolder {
        public ViewGroup layoutRoot;
        public Long noteID;
        public TextView txtTitle;
        public TextView txtDate;
        public TextView txtTime;
        public TextView txtDesc;
        public TextView txtNoteNo;
        public ViewGroup layoutText;

        public ImageView imgDelete;

        public ViewHolder(View view) {
            txtTitle = view.findViewById(R.id.txtTitle);
            txtDate = view.findViewById(R.id.txtDate);
            txtTime = view.findViewById(R.id.txtTime);
            txtDesc = view.findViewById(R.id.txtDesc);
            txtNoteNo = view.findViewById(R.id.txtNoteNo);
            layoutText = view.findViewById(R.id.layoutText);
            imgDelete = view.findViewById(R.id.imgDel);
            ViewGroup Root = view.findViewById(R.id.Root);
            // G.overrideFonts is run over the row root once, when the holder is created, not on
            // every bind.
            G.overrideFonts(G.currentActivity, Root);
        }

        boolean mustInsert;
        /**
         * strCurDate holds the date that the OK button saves, in the same year/month/day slash
         * form that the row parses. The date listener sets it and strSelectedDate together.
         */
        String strSelectedDate = "1394/01/01", strCurDate = "1394/01/01", strDateName = "";
        int selectedYear, selectedMonth, selectedDay;
        /**
         * curMonth is 1-based like the stored text. A curDay of -1 marks a note with no date, and
         * then the date picker starts on the current day.
         */
        int curYear, curMonth, curDay;
        String curDayName, selectedDayName;

        public void fill(final ArrayAdapter<StructDoctorTime> adapter,
                         final StructDoctorTime item, int position) {
            //set the data in items
            txtNoteNo.setText(G.En2Per("." + (position + 1)));
            txtTitle.setText(item.Title);
            txtTime.setText(G.En2Per(" ساعت : " + item.Time));
            noteID = (item.NoteID);

            txtDesc.setText(" " + G.En2Per(item.Desc));
            // An empty description hides the line. Both branches are needed because a recycled row
            // may have hidden it for an earlier note.
            if (item.Desc.isEmpty())
                txtDesc.setVisibility(View.GONE);
            else
                txtDesc.setVisibility(View.VISIBLE);
            // The date text is split on '/' only to get the weekday name. The month is reduced by
            // one because the calendar uses zero-based months, so a month part of "03" is set as
            // index 2. The digits shown come from item.Date as stored.
            if (item.Date.length() > 0) {
                JalaliCalendar now = new JalaliCalendar();
                int curYear = Integer.valueOf(item.Date.split("/")[0]);
                int curMonth = Integer.valueOf(item.Date.split("/")[1]);
                int curDay = Integer.valueOf(item.Date.split("/")[2]);
                now.set(curYear, curMonth - 1, curDay);

                txtDate.setText(G.En2Per(" تاریخ : " + now.getWeekDayName() + " " + item.Date));
            } else
                txtDate.setText("");
            //set listener in items
            layoutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                        // A new edit dialog is built on each tap. The only thing that carries over
                        // between opens is the holder's date fields.
                        final Dialog dialog = new Dialog(G.currentActivity);
                        // Android requires requestFeature to be called before setContentView. The
                        // transparent drawable removes the default window background behind the
                        // layout.
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.activity_doctortime_edit);
                        ViewGroup RootDialog = dialog.findViewById(R.id.Root);
                        G.overrideFonts(G.currentActivity, RootDialog);
                        Button btnCancel = dialog.findViewById(R.id.btnCancel);
                        final Button btnOK = dialog.findViewById(R.id.btnOk);
                        final Button btnDate = dialog.findViewById(R.id.btnDate);
                        final Button btnTime = dialog.findViewById(R.id.btnTime);
                        final EditText edtDesc = dialog.findViewById(R.id.edtDesc);
                        Spinner spActType = dialog.findViewById(R.id.spnActType);

                        // These eleven labels are both the spinner choices and the values saved as
                        // a note's Title. A stored title can only be reselected if it equals one
                        // of them exactly.
                        List<String> list = new ArrayList<>();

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

                        // Both the closed view and the dropdown rows load fonts/main.ttf and set
                        // their own text size. The casts rely on spinner_layout and the dropdown
                        // item layout being TextViews.
                        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(G.currentActivity, R.layout.spinner_layout, list) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View v = super.getView(position, convertView, parent);
                                Typeface externalFont = Typeface.createFromAsset(G.context.getAssets(), "fonts/main.ttf");
                                ((TextView) v).setTypeface(externalFont);
                                ((TextView) v).setTextSize(15);
                                return v;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View v = super.getDropDownView(position, convertView, parent);
                                Typeface externalFont = Typeface.createFromAsset(G.context.getAssets(), "fonts/main.ttf");
                                ((TextView) v).setTypeface(externalFont);
                                ((TextView) v).setTextSize(16);
                                v.setBackgroundColor(0xCCAFF6AA);
                                return v;
                            }
                        };

                        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spActType.setAdapter(adp1);


                        // The dialog edits the entry of G.DoctorTimes at this row's position,
                        // while the row's text came from item.
                        StructDoctorTime note = G.DoctorTimes.get(position);
                        btnTime.setText(G.En2Per(note.Time));
                        // Resets the shared date fields to this note's date so the picker opens on
                        // it. An empty date, as the row shows it, opens the picker on today.
                        strCurDate = note.Date;
                        JalaliCalendar now = new JalaliCalendar();
                        if (note.Date.length() > 0) {
                            curYear = Integer.valueOf(note.Date.split("/")[0]);
                            curMonth = Integer.valueOf(note.Date.split("/")[1]);
                            curDay = Integer.valueOf(note.Date.split("/")[2]);
                            now.set(curYear, curMonth - 1, curDay);
                            // When the note has no date, the button label is not set here.
                            btnDate.setText(G.En2Per((now.getWeekDayName() + " " + item.Date)));
                        } else
                            curDay = -1;
                        edtDesc.setText(G.En2Per(note.Desc));
                        // indexOf needs an exact match with the stored title. A title that is not
                        // among the labels gives -1.
                        spActType.setSelection(list.indexOf(note.Title));
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The note object is updated first and its fields are then written
                                // into the SQL, so the table and the in-memory note get the same
                                // values. The saved date is whatever strCurDate holds, so an
                                // untouched picker keeps the note's own date. After the update,
                                // loadDoctorTimes runs before the adapter is notified and the
                                // dialog closes.
                                note.Title = spActType.getSelectedItem().toString();
                                note.Date = strCurDate;
                                note.Time = (btnTime.getText().toString());
                                note.Desc = edtDesc.getText().toString();

                                // quotes are doubled so the values stay inside the SQL string literals
                                G.thisDB.execCmd("update tblDoctorTimes set xTitle='" + note.Title.replace("'", "''") + "', " +
                                        "xDate='" + note.Date.replace("'", "''") + "', xTime='" + note.Time.replace("'", "''") + "', xDesc='" +
                                        note.Desc.replace("'", "''") + "' where xID_PK_ANO = " + note.NoteID.toString());
                                G.thisDB.loadDoctorTimes();
                                G.thisDB.loadDoctorTimes();
                                AdapterDoctorTime.this.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                            }
                        });
                        btnDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // onDateSet receives a zero-based month. For example, monthOfYear
                                // 2 and dayOfMonth 5 become curMonth 3 and the text "/03/05" after
                                // the year, the zero-padded form that the row parser splits. The
                                // cur fields are updated too, so reopening the picker in the same
                                // dialog starts on the picked date.
                                DatePickerDialog.OnDateSetListener dateSetlistener =
                                        new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                                NumberFormat formatter2Digit = new DecimalFormat("00");
                                                curYear = year;
                                                curMonth = monthOfYear + 1;
                                                curDay = dayOfMonth;
                                                JalaliCalendar persianCalendar = JalaliCalendar.getInstance();
                                                persianCalendar.set(year, monthOfYear, dayOfMonth);
                                                curDayName = persianCalendar.getWeekDayName();
                                                strCurDate = year + "/" + formatter2Digit.format(monthOfYear + 1) + "/" +
                                                        formatter2Digit.format(dayOfMonth);
                                                strSelectedDate = strCurDate;
                                                btnDate.setText(G.En2Per(curDayName + " " + strSelectedDate));
                                            }
                                        };

                                DatePickerDialog dpd = null;
                                DatePickerDialog.Type calendarType;
                                calendarType = DatePickerDialog.Type.JALALI;

                                // The picker starts on the current day unless the holder has a
                                // date. curMonth is 1-based, which is why one is subtracted.
                                JalaliCalendar now = JalaliCalendar.getInstance();
                                if (curDay != -1) {
                                    now.set(curYear, curMonth - 1, curDay);
                                }
                                if (dpd == null) {
                                    dpd = DatePickerDialog.newInstance(
                                            calendarType,
                                            dateSetlistener,
                                            now.get(Calendar.YEAR),
                                            now.get(Calendar.MONTH),
                                            now.get(Calendar.DAY_OF_MONTH)
                                    );
                                } else {
                                    dpd.setCalendarType(calendarType);
                                    dpd.initialize(
                                            dateSetlistener,
                                            now.get(Calendar.YEAR),
                                            now.get(Calendar.MONTH),
                                            now.get(Calendar.DAY_OF_MONTH)
                                    );
                                }
                                dpd.setStyle(R.style.NumberPickerStyle, R.style.NumberPickerStyle);
                                dpd.setVersion(DatePickerDialog.Version.VERSION_1);
                                dpd.setFont(Typeface.createFromAsset(G.context.getAssets(), "fonts/BYekan.ttf"));
                                dpd.setOkText("تایید");
                                dpd.setCancelText("انصراف");

                                // Showing the picker needs the support FragmentManager, which
                                // comes from casting the current activity to ActivityDoctorTime.
                                // Any exception here is only logged, and the edit dialog stays
                                // open without a picker.
                                try {
                                    dpd.show(((ActivityDoctorTime) G.currentActivity).getSupportFragmentManager(), "DatePickerDialog");
                                } catch (Exception ex) {
                                    Log.e("error", ex.getMessage());
                                }

                            }
                        });
                        btnTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Values are zero-padded, so hour 9 and minute 5 become "09:05"
                                // while 14 and 30 stay "14:30". The result is written only to the
                                // button, and OK reads it back from there.
                                TimePickerDialog.OnTimeSetListener timelistener = new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker arg0, int arg1, int arg2) {

                                        String h = "", m = "";
                                        if (arg1 > 9)
                                            h = "" + arg1;
                                        else
                                            h = "0" + arg1;
                                        if (arg2 > 9)
                                            m = "" + arg2;
                                        else
                                            m = "0" + arg2;
                                        btnTime.setText(G.En2Per(h + ":" + m));
                                    }
                                };
                                // The picker opens at the button's current text, which the dialog
                                // set from note.Time. That text must split on ':' into two
                                // integers.
                                int h = Integer.valueOf(btnTime.getText().toString().split(":")[0]);
                                int m = Integer.valueOf(btnTime.getText().toString().split(":")[1]);
                                // The final true selects the 24-hour view, which matches the 0 to
                                // 23 hours that onTimeSet pads.
                                TimePickerDialog td = new TimePickerDialog(G.currentActivity, timelistener, h, m, true);
                                td.show();
                            }
                        });
                        dialog.show();


                }
            });
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                        // Deletion is confirmed in a separate dialog, set up with the same window
                        // steps as the edit dialog.
                        final Dialog dialogAlarmDelete = new Dialog(G.currentActivity);
                        dialogAlarmDelete.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialogAlarmDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogAlarmDelete.setContentView(R.layout.activity_dialog_confirm);
                        ViewGroup RootDialog = dialogAlarmDelete.findViewById(R.id.Root);
                        G.overrideFonts(G.currentActivity, RootDialog);
                        Button btnYes = dialogAlarmDelete.findViewById(R.id.btnYes);
                        Button btnNo = dialogAlarmDelete.findViewById(R.id.btnNo);
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row's item is removed from the adapter's list first, and
                                // then its record is deleted from tblDoctorTimes by NoteID. The
                                // toast and notifyDataSetChanged follow, so the list redraws
                                // without it.
                                adapter.remove(item);
                                G.thisDB.execCmd("delete from tblDoctorTimes where xID_PK_ANO=" + item.NoteID.toString());
                                G.showToast(G.currentActivity, "مراقبت انتخابی حذف گردید");
                                AdapterDoctorTime.this.notifyDataSetChanged();
                                dialogAlarmDelete.dismiss();
                            }
                        });
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogAlarmDelete.dismiss();
                            }
                        });
                        dialogAlarmDelete.show();


                }
            });
        }
    }

}
