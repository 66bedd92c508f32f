/*
 * Shows the recorded dates of one act, named by the ACT_NAME extra, and lets the user add a date
 * to it. onCreate loads that act's rows from G.thisDB into the shared G.lstActFortyDetail and
 * binds them to the list. The add button and the toolbar both lead to AddNewAct, which first
 * checks the activation flag in the "Prefs" preferences. When the app is active, a Jalali date
 * picker returns a date, which is inserted into tblActFortyDayCalc, and the list is then reloaded
 * and rebound. Toasts and dialogs go through G.currentActivity, which onResume points at this
 * screen.
 */
package com.miravo.GM;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

public class ActivityCalcActFortyDetail extends AppCompatActivity {
    ListView lstcalcActForty;
    private ArrayAdapter adapter;
    TextView txtActName;
    public ViewGroup layout_toolbar;

    /**
     * The cur fields are filled by the picker callback with the chosen year, the 1-based month and
     * the day, and they stay 0 until a date is picked.
     */
    int curYear, curMonth, curDay;
    int selectedYear, selectedMonth, selectedDay;

    /**
     * Both date strings hold the last picked date as year/MM/dd, which is the date part of the
     * value written to the database.
     */
    String strSelectedDate = "1394/01/01";
    String strCurDate = "1394/01/01";
    String strDateName = "";

    String selectedDayName, curDayName;
    String actNameEn = "";
    /**
     * It is static so that the static refreshCount can reach the count label. It is set in
     * onCreate and is null before that runs.
     */
    static TextView txtActCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_act_forty_detail);


        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);


        lstcalcActForty = (ListView) findViewById(R.id.lstActFortyContent);

        Button btnAdd = (Button) findViewById(R.id.btnAdd);
        txtActName = (TextView) findViewById(R.id.txtActName);
        layout_toolbar = (ViewGroup) findViewById(R.id.layout_toolbar);
        txtActCount = (TextView) findViewById(R.id.txtActCount);


        Time time = new Time();
        selectedYear = curYear;
        selectedMonth = curMonth;
        selectedDay = curDay;
        selectedDayName = curDayName;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The English act name is the key for loading and inserting rows. Only its displayed
            // form goes through G.En2Per.
            actNameEn = extras.getString("ACT_NAME");
            txtActName.setText(G.En2Per(actNameEn));

            // load act forty
            G.lstActFortyDetail = G.thisDB.loadThisActForty(actNameEn);
            // A fresh adapter over the list just loaded makes the view show only this act's rows.
            adapter = new AdapterCalcActFortyDetail(G.lstActFortyDetail);
            lstcalcActForty.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


        // The add button and the whole toolbar start the same flow.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewAct();
            }
        });
        layout_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewAct();
            }
        });
    }


    private void AddNewAct() {
        // The flag is read again from preferences on every tap, so an activation saved anywhere is
        // seen here, and the static field is updated to match.
        ActivityMain.mIsPremium = G.currentActivity.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("GoldenPack", false);
        if (!ActivityMain.mIsPremium) {
            G.showToast(G.currentActivity ,"جهت استفاده از تمام قابلیت های نرم افزار نیاز به فعال سازی نرم افزار می باشد");
            // When the app is not activated, a dialog with no title and a transparent background
            // asks the user to accept the activation terms, and the date picker does not open.
            final Dialog dialogActivation = new Dialog(G.currentActivity);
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
                @Override
                public void onClick(View v) {
                    // save in system
                    SharedPreferences shared_Prefs = G.currentActivity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the next GoldenPack read already returns true. mIsPremium is
                    // set as well so it matches the stored flag.
                    SharedPreferences.Editor editor = shared_Prefs.edit();
                    editor.putBoolean("GoldenPack", true);
                    editor.apply();
                    ActivityMain.mIsPremium = true;
                    G.showToast(G.currentActivity , "تمام قابلیت های نرم افزار برای شما فعال گردید");
                    G.showToast(G.currentActivity,"از نیت خوبتان سپاسگذاریم");
                    G.showToast(G.currentActivity,"ما را از دعای خیرتان فراموش نکنید");
                    dialogActivation.dismiss();
                }
            });
            // Declining only dismisses the dialog. Nothing is stored, so the next tap shows the
            // dialog again.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    G.showToast(G.currentActivity,"از صداقتتان سپاسگزاریم");
                    G.showToast(G.currentActivity,"فعال سازی نرم افزار منوط به ذکر صلوات در هر بار اجرای نرم افزار می باشد");
                    dialogActivation.dismiss();
                }
            });
            dialogActivation.show();
        }else{
            // Reaching 40 entries only shows a toast with the current count. The picker still
            // opens, so more than 40 dates can be added.
            if (lstcalcActForty.getCount() >= 40) {
                G.showToast(G.currentActivity ,"شما این عمل را " + lstcalcActForty.getCount() + "  مرتبه انجام داده اید");
            }


            // JALALI makes the picker show and return Jalali dates. The same now instance supplies
            // the start date and is reused in the callback to get the weekday name.
            DatePickerDialog.Type myCalType = DatePickerDialog.Type.JALALI;
            final JalaliCalendar now = JalaliCalendar.getInstance();
            final NumberFormat formatter2Digit = new DecimalFormat("00");
            DatePickerDialog.OnDateSetListener dateSetlistener =
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int selyear, int selmonthOfYear, int selectedDay) {

                            curYear = selyear;
                            // The picker's month is zero-based, so 1 is added before it is stored
                            // and shown. For example, month index 2 with day 7 becomes .../03/07
                            // after two-digit padding.
                            curMonth = selmonthOfYear + 1;
                            curDay = selectedDay;

                            // load date Name
                            now.set(selyear, selmonthOfYear, selectedDay);
                            // now is moved to the chosen date only so that its weekday name can be
                            // read.
                            curDayName = now.getWeekDayName();

                            strCurDate = selyear + "/" + formatter2Digit.format(selmonthOfYear + 1) + "/" + formatter2Digit.format(selectedDay);
                            strSelectedDate = strCurDate;

                            // Save this Data in DB
                            String strDate = curDayName+ " "+strCurDate;
                            // quotes are doubled so the act name cannot break out of the SQL literal
                            String safeActName = String.valueOf(actNameEn).replace("'", "''");
                            // xDate gets the weekday name, a space and then the padded date, for
                            // example a day name followed by .../03/07.
                            String cmd = "insert into tblActFortyDayCalc (xActName,xDate) values('" + safeActName + "','" + strDate + "')";
                            G.thisDB.execCmd(cmd);
                            // Rows are read back from the database instead of being appended in
                            // memory, so the list and G.lstActFortyDetail match what was stored.
                            G.lstActFortyDetail = G.thisDB.loadThisActForty(actNameEn);
                            adapter = new AdapterCalcActFortyDetail(G.lstActFortyDetail);
                            lstcalcActForty.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    };


            // The picker opens on today's date from now and is passed its zero-based month, the
            // same convention the callback undoes with +1.
            DatePickerDialog dpd = DatePickerDialog.newInstance(myCalType, dateSetlistener, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            // If styling or showing the picker throws, the error is logged under the tag "error"
            // and no picker appears.
            try {
                dpd.setStyle(R.style.NumberPickerStyle, R.style.NumberPickerStyle);
                dpd.setVersion(DatePickerDialog.Version.VERSION_1);
                dpd.setFont(Typeface.createFromAsset(G.context.getAssets(), "fonts/BYekan.ttf"));
                dpd.setOkText("تایید");
                dpd.setCancelText("انصراف");
                dpd.show(getSupportFragmentManager(), "DatePickerDialog");


            } catch (Exception ex) {
                Log.e("error", ex.getMessage());
            }


        }
    }

    /**
     * Puts the size of the shared G.lstActFortyDetail into txtActCount, with its digits converted
     * by G.En2Per. It must run after onCreate has set txtActCount, and it reflects the list only
     * as it was last loaded.
     */
    public static void refreshCount() {
        int ActCount = G.lstActFortyDetail.size();
        txtActCount.setText(G.En2Per(" تعداد : " + ActCount));
    }


    @Override
    public void onResume() {
        // It is set before super so that AddNewAct's dialogs, toasts and preference reads use this
        // screen.
        G.currentActivity = this;
        super.onResume();
        // Without extras onCreate made no adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

}
