/*
 * Shows the daily activity list for one Jalali day, with a text above it built from
 * G.GestationalAge. The user can step a day forward or back, or pick a date in a dialog. Each path
 * updates the same JalaliCalendar, now, and rewrites the cur* fields and strCurDate. It then
 * relabels the date button, reloads G.lstActDaily through G.thisDB.loadActDaily with that calendar
 * and weekday name, recomputes the age text and installs a fresh AdapterCalcActDaily. onCreate
 * runs these steps once for today before registering the listeners.
 */
package com.miravo.GM;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog.Type;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog.Version;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

/**
 * Date state lives in instance fields so the anonymous listeners created in onCreate can update
 * it.
 */
public class ActivityCalcActDaily extends AppCompatActivity {

    /**
     * Static, so it is shared across instances of this class; it holds the year/MM/dd form, e.g.
     * 1394/01/05, with month and day zero-padded but the year not.
     */
    public static String strCurDate = "1394/01/01";
    /**
     * Also static; rewritten with the weekday name of now on each date change and passed to
     * loadActDaily.
     */
    public static String curDayName;
    /**
     * Replaced by a new AdapterCalcActDaily on every date change; onResume calls
     * notifyDataSetChanged on it, so onCreate must assign it first.
     */
    private ArrayAdapter adapter;
    /**
     * Kept equal to strCurDate after every date change.
     */
    String strSelectedDate = "1394/01/01";
    String strDateName = "";
    /**
     * Month is 1-based here, unlike Calendar.MONTH and the picker's monthOfYear, which are
     * 0-based.
     */
    int curYear, curMonth, curDay;
    /**
     * Built anew on each tap of the date button.
     */
    DatePickerDialog dpd = null;
    String curMonthName;
    /**
     * Set only once in onCreate to the starting date; the step and picker handlers leave them
     * unchanged.
     */
    int selectedYear, selectedMonth, selectedDay;
    String selectedDayName;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Pads month and day to two digits, e.g. 5 becomes 05.
        final NumberFormat formatter2Digit = new DecimalFormat("00");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_act_daily);
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);
        final ListView lstcalcActDaily = (ListView) findViewById(R.id.lstActDailyContent);


        final Button btnCalcActDailyDate = (Button) findViewById(R.id.btnCalcActDailyDate);
        final TextView txtGestationalAge = (TextView) findViewById(R.id.txtGestationalAge);


        final Button btnNext = (Button) findViewById(R.id.btnNext);
        final Button btnBack = (Button) findViewById(R.id.btnBack);

        final Type calendarType = Type.JALALI;

        // One calendar instance is captured by every listener; the step buttons move it and the
        // picker sets it, so the picker opens on the day last shown.
        final JalaliCalendar now = JalaliCalendar.getInstance();
        // Runs when the user confirms a date and repeats the refresh used by the step buttons.
        // Unlike them, it also shows a toast when the age is one of the two excluded values.
        OnDateSetListener dateSetlistener = new OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerDialog view, int year,
                                  int monthOfYear, int dayOfMonth) {
                curYear = year;
                // The picker's month is 0-based, so 1 is added for display; now.set below takes it
                // unchanged.
                curMonth = monthOfYear + 1;
                curDay = dayOfMonth;


                // Must run before reading the weekday and month names, which are taken from now.
                now.set(year, monthOfYear, dayOfMonth);
                curDayName = now.getWeekDayName();
                curMonthName = now.getMonthName();

                strCurDate = year + "/"
                        + formatter2Digit.format(monthOfYear + 1) + "/"
                        + formatter2Digit.format(dayOfMonth);

                strSelectedDate = strCurDate;
                btnCalcActDailyDate.setText(G.En2Per(curDayName + " " + curDay + " "
                        + curMonthName + " " + curYear));

                // The adapter below wraps this list, so the list must be loaded first.
                G.lstActDaily = G.thisDB.loadActDaily(now, curDayName);

                ////////////// Gestational Age Display ////////////////////////
                int thisGAge = G.GestationalAge;
                adapter = new AdapterCalcActDaily(G.lstActDaily);
                lstcalcActDaily.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                if (thisGAge != -1 && thisGAge != -999999999) {


                    // Same month and week arithmetic as in onCreate.
                    int monthElapsed = (int) Math.ceil((thisGAge / 30));
                    if (thisGAge % 30 > 0 && monthElapsed < 9) {
                        monthElapsed++;
                    }

                    int weekElapsed = (int) Math.ceil(thisGAge / 7);
                    int dayNumOfWeekElapsed = thisGAge % 7;

                    if (dayNumOfWeekElapsed > 0)
                        txtGestationalAge
                                .setText(G.En2Per(" شما در ماه " + monthElapsed + " بارداری هستید. \n سن بارداری شما "
                                + weekElapsed + " هفته و " + dayNumOfWeekElapsed + " روز می باشد "));
                    else
                        txtGestationalAge
                                .setText(G.En2Per(" شما در ماه " + monthElapsed + " بارداری هستید. \n سن بارداری شما "
                                + weekElapsed + " هفته می باشد "));

                } else {
                    // Both excluded values land here with one shared message, whereas onCreate
                    // shows a separate text for each.
                    txtGestationalAge
                            .setText("شما در دوران باردای نمی باشید");
                    G.showToast(G.currentActivity, "شما در دوران باردای نمی باشید");
                }

            }
        };

        /*********** Set Default Content **************/
        curYear = now.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added; the first month reads 0 and is stored as 1.
        curMonth = now.get(Calendar.MONTH) + 1;
        curDay = now.get(Calendar.DAY_OF_MONTH);
        curDayName = now.getWeekDayName();
        curMonthName = now.getMonthName();
        strCurDate = curYear + "/"
                + formatter2Digit.format(curMonth) + "/"
                + formatter2Digit.format(curDay);
        strSelectedDate = strCurDate;

        selectedYear = curYear;
        selectedMonth = curMonth;
        selectedDay = curDay;
        selectedDayName = curDayName;

        btnCalcActDailyDate.setText(G.En2Per(curDayName + " " + curDay + " "
                + curMonthName + " " + curYear));

        /*********** Load and Display default Content **************/

        G.lstActDaily = G.thisDB.loadActDaily(now, curDayName);


        ////////////// Gestational Age Display ////////////////////////
        int thisGAge = G.GestationalAge;
        // -1 and -999999999 each get their own message and skip the age calculation below; any
        // other value, including other negatives, is treated as a day count.
        if (thisGAge == -1) {
            txtGestationalAge
                    .setText("با توجه به تاریخ مشخص شده در بخش اطلاعات بارداری شما در دوران باردای نمی باشید");


        }
        if (thisGAge == -999999999) {
            txtGestationalAge
                    .setText("قبل از مشاهده اعمال روزانه بارداری باید تاریخ زایمان یا تاریخ آخرین پریودی خود را از بخش اطلاعات بارداری تنظیم نمایید");


        }

        if (thisGAge != -1 && thisGAge != -999999999) {


            // Integer division already floors before Math.ceil sees it, so a partial month is
            // added by the check below, and that check never lifts the count past 9. For example,
            // 100 gives 100/30 = 3 with remainder 10, so month 4; 275 gives 9 with remainder 5,
            // but 9 is not below 9, so it stays 9.
            int monthElapsed = (int) Math.ceil((thisGAge / 30));
            if (thisGAge % 30 > 0 && monthElapsed < 9) {
                monthElapsed++;
            }

            // Whole weeks plus leftover days. 100 gives 14 weeks and 2 days; 98 gives 14 weeks and
            // 0 days, so the shorter text without days is used.
            int weekElapsed = (int) Math.ceil(thisGAge / 7);
            int dayNumOfWeekElapsed = thisGAge % 7;

            if (dayNumOfWeekElapsed > 0)
                txtGestationalAge
                        .setText(G.En2Per(" شما در ماه " + monthElapsed + " بارداری هستید. \n سن بارداری شما "
                        + weekElapsed + " هفته و " + dayNumOfWeekElapsed + " روز می باشد "));
            else
                txtGestationalAge
                        .setText(G.En2Per(" شما در ماه " + monthElapsed + " بارداری هستید. \n سن بارداری شما "
                        + weekElapsed + " هفته می باشد "));

        }


        // Built only after the list is loaded; notifyDataSetChanged on a freshly set adapter only
        // asks the list to redraw.
        adapter = new AdapterCalcActDaily(G.lstActDaily);
        lstcalcActDaily.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ////////////Animation///////////////////////
        Animation anim = AnimationUtils.loadAnimation(G.currentActivity,
                R.anim.slide_in_left);
        // Applies slide_in_left to the list's children the next time the list lays them out.
        LayoutAnimationController controller = new LayoutAnimationController(
                anim);
        lstcalcActDaily.setLayoutAnimation(controller);

        // Steps one day forward; the calendar itself rolls over month and year ends.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                now.add(Calendar.DAY_OF_MONTH, 1);

                curYear = now.get(Calendar.YEAR);
                curMonth = now.get(Calendar.MONTH) + 1;
                curDay = now.get(Calendar.DAY_OF_MONTH);
                curDayName = now.getWeekDayName();
                curMonthName = now.getMonthName();
                strCurDate = curYear + "/"
                        + formatter2Digit.format(curMonth) + "/"
                        + formatter2Digit.format(curDay);
                strSelectedDate = strCurDate;
                btnCalcActDailyDate.setText(G.En2Per(curDayName + " " + curDay + " "
                        + curMonthName + " " + curYear));

                G.lstActDaily = G.thisDB.loadActDaily(now, curDayName);


                ////////////////// Gestational Age Display ///////////////////
                int thisGAge = G.GestationalAge;

                if (thisGAge != -1 && thisGAge != -999999999) {


                    int monthElapsed = (int) Math.ceil((thisGAge / 30));
                    if (thisGAge % 30 > 0 && monthElapsed < 9) {
                        monthElapsed++;
                    }

                    int weekElapsed = (int) Math.ceil(thisGAge / 7);
                    int dayNumOfWeekElapsed = thisGAge % 7;

                    if (dayNumOfWeekElapsed > 0)
                        txtGestationalAge
                                .setText(G.En2Per(" شما در ماه " + monthElapsed + " بارداری هستید. \n سن بارداری شما "
                                + weekElapsed + " هفته و " + dayNumOfWeekElapsed + " روز می باشد "));
                    else
                        txtGestationalAge
                                .setText(G.En2Per(" شما در ماه " + monthElapsed + " بارداری هستید. \n سن بارداری شما "
                                + weekElapsed + " هفته می باشد "));

                } else {
                    // Unlike the date picker path, no toast is shown here.
                    txtGestationalAge
                            .setText("شما در دوران باردای نمی باشید");

                }

                adapter = new AdapterCalcActDaily(G.lstActDaily);
                lstcalcActDaily.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });


        // Steps one day back with the same refresh steps as the forward button.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.DATE and DAY_OF_MONTH are the same field, so this mirrors the forward
                // step.
                now.add(Calendar.DATE, -1);
                curYear = now.get(Calendar.YEAR);
                curMonth = now.get(Calendar.MONTH) + 1;
                curDay = now.get(Calendar.DAY_OF_MONTH);
                curDayName = now.getWeekDayName();
                curMonthName = now.getMonthName();
                strCurDate = curYear + "/"
                        + formatter2Digit.format(curMonth) + "/"
                        + formatter2Digit.format(curDay);
                strSelectedDate = strCurDate;

                btnCalcActDailyDate.setText(G.En2Per(curDayName + " " + curDay + " "
                        + curMonthName + " " + curYear));

                G.lstActDaily = G.thisDB.loadActDaily(now, curDayName);


                ////////////////// Gestational Age Display //////////////////
                int thisGAge = G.GestationalAge;

                if (thisGAge != -1 && thisGAge != -999999999) {


                    int monthElapsed = (int) Math.ceil((thisGAge / 30));
                    if (thisGAge % 30 > 0 && monthElapsed < 9) {
                        monthElapsed++;
                    }

                    int weekElapsed = (int) Math.ceil(thisGAge / 7);
                    int dayNumOfWeekElapsed = thisGAge % 7;

                    if (dayNumOfWeekElapsed > 0)
                        txtGestationalAge
                                .setText(G.En2Per(" شما در ماه " + monthElapsed + " بارداری هستید. \n سن بارداری شما "
                                + weekElapsed + " هفته و " + dayNumOfWeekElapsed + " روز می باشد "));
                    else
                        txtGestationalAge
                                .setText(G.En2Per(" شما در ماه " + monthElapsed + " بارداری هستید. \n سن بارداری شما "
                                + weekElapsed + " هفته می باشد "));

                } else {
                    txtGestationalAge
                            .setText("شما در دوران باردای نمی باشید");

                }

                // Only this handler refreshes ActivityMain.mIsPremium, reading the GoldenPack flag
                // from the private Prefs preferences with false as the default.
                ActivityMain.mIsPremium = getSharedPreferences("Prefs", MODE_PRIVATE).getBoolean("GoldenPack", false);

                adapter = new AdapterCalcActDaily(G.lstActDaily);
                lstcalcActDaily.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });


        btnCalcActDailyDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Opens the picker on the day now holds, passing its 0-based month straight
                // through, as the picker's own callback also uses 0-based months.
                dpd = DatePickerDialog.newInstance(calendarType, dateSetlistener,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));
                // Any exception while styling or showing the dialog is logged under the tag error,
                // and no dialog appears.
                try {
                    dpd.setStyle(R.style.NumberPickerStyle,
                            R.style.NumberPickerStyle);
                    dpd.setVersion(Version.VERSION_1);
                    // The font is read from assets again on every tap.
                    dpd.setFont(Typeface.createFromAsset(G.context
                            .getAssets(), "fonts/BYekan.ttf"));
                    dpd.setOkText("تایید");
                    dpd.setCancelText("انصراف");
                    dpd.show(getSupportFragmentManager(),
                            "DatePickerDialog");
                } catch (Exception ex) {
                    Log.e("error", ex.getMessage());
                }
            }
        });


    }

    @Override
    public void onResume() {
        // onCreate runs before this, so the G.currentActivity it passed to overrideFonts and
        // loadAnimation was whatever had been set earlier.
        G.currentActivity = this;
        super.onResume();
        // Relies on onCreate having assigned adapter; it redraws the current day's list when the
        // screen returns.
        adapter.notifyDataSetChanged();
    }


}
