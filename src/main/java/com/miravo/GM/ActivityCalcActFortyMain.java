/*
 * Lists the acts returned by G.thisDB.loadActForty and, above the list, describes the user's
 * gestational age. onCreate asks G.thisDB.getGestationalAgeFrom to set G.GestationalAge for the
 * current Jalali date. It then turns that day count into a month text and a weeks-plus-days text,
 * while two special values get fixed messages instead. onResume reloads the list each time the
 * screen returns and scrolls to selectedIndex.
 */
package com.miravo.GM;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;

public class ActivityCalcActFortyMain extends Activity {
    /**
     * This is the list position restored on each resume, and it is 0 unless changed.
     */
    public static int selectedIndex =0;
    ListView lstcalcActForty;
    private ArrayAdapter adapter;

    int curYear, curMonth, curDay;
    int selectedYear, selectedMonth, selectedDay;

    String strSelectedDate = "1394/01/01";
    String strCurDate = "1394/01/01";
    String strDateName = "";

    String selectedDayName, curDayName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_act_forty_main);

        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);

        lstcalcActForty = (ListView) findViewById(R.id.lstActFortyContent);
        TextView txtGestationalAge = (TextView) findViewById(R.id.txtGestationalAge);


        JalaliCalendar now = new JalaliCalendar();
        // The result is read from G.GestationalAge, not returned, and -1 and -999999999 mark the
        // two cases that have no age.
        G.thisDB.getGestationalAgeFrom(now);
        // -1 shows a message that, going by the saved pregnancy dates, the user is not pregnant.
        // -999999999 asks the user to set the delivery date or last-period date first.
        if (G.GestationalAge == -1) {
            txtGestationalAge.setText("با توجه به تاریخ مشخص شده در بخش اطلاعات بارداری شما در دوران باردای نمی باشید");
        }
        if (G.GestationalAge == -999999999) {
            txtGestationalAge.setText("[جهت نمایش سن بارداری در این قسمت باید تاریخ زایمان یا تاریخ آخرین پریودی خود را از بخش اطلاعات بارداری تنظیم نمایید");
        }
        if (G.GestationalAge != -1 && G.GestationalAge != -999999999) {
            int Age = G.GestationalAge;
            // Age / 30 is integer division, so the month is rounded up by the remainder check
            // below, and that step is skipped once MAge is 9. For example, 45 days give 1 plus 1,
            // which is month 2; 60 days stay month 2; and 280 days stay month 9.
            int MAge = (int) Math.ceil(Age / 30);
            if (Age % 30 > 0 && MAge < 9)
                MAge += 1;

            // WAge counts whole weeks and DAge the days left over. For example, 45 days give 6
            // weeks and 3 days, and 56 days give 8 weeks with no day part.
            int WAge = (int) Math.ceil(Age / 7);
            int DAge = Age % 7;
            if (DAge > 0) {
                txtGestationalAge.setText(G.En2Per("شما در ماه " + MAge + " بارداری هستید. \n سن بارداری شما " + WAge + " هفته و " + DAge + " روز می باشد "));
            } else {
                txtGestationalAge.setText(G.En2Per("شما در ماه " + MAge + " بارداری هستید. \n سن بارداری شما " + WAge + " هفته می باشد "));
            }
        }

        // load act forty
        G.lstActForty = G.thisDB.loadActForty();
        adapter = new AdapterCalcActFortyMain(G.lstActForty);
        lstcalcActForty.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onResume() {
        G.currentActivity = this;
        // The list is reloaded on every resume so changes made on other screens appear, and a new
        // adapter replaces the one from onCreate.
        G.lstActForty = G.thisDB.loadActForty();
        adapter = new AdapterCalcActFortyMain(G.lstActForty);
        lstcalcActForty.setAdapter(adapter);
        lstcalcActForty.setSelection(selectedIndex);
        super.onResume();
        adapter.notifyDataSetChanged();

    }

}
