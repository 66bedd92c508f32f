/*
 * Shows the user's pregnancy age and an estimated delivery day, in Persian, on one screen.
 * onCreate reads the stored birth, last-period and sonography dates from G.preferences. It then
 * asks G.thisDB.getGestationalAgeFrom to compute the age for today's Jalali date and reads the
 * result back from the shared field G.GestationalAge. That age in days is split into 30-day
 * months, 7-day weeks and single days, each shown in its own TextView. The delivery day is either
 * the stored birth date or today plus the days left to 280.
 */
package com.miravo.GM;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

public class ActivitySpecificationDisplay extends Activity {
	
	String strSelectedDate = "";
	String curBirthDate = "";
	String curPeriodDate = "";
	String curSonoDate = "";
	int curAgeInSono = 0;
	
	boolean doChange = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_specification_display);
		 
		 ViewGroup Root = findViewById(R.id.Root);
			G.overrideFonts(G.currentActivity, Root);

	        TextView txtToday = findViewById(R.id.txtToday);

	        TextView txtMonth = findViewById(R.id.txtInfoMonth);
	        TextView txtWeek = findViewById(R.id.txtInfoWeek);
	        TextView txtDay = findViewById(R.id.txtInfoDay);
	        TextView txtBirthDay = findViewById(R.id.txtInfoBirthDay);

	        String birthDate = G.preferences.getString("BIRTH_DATE", "");
	        String periodDate = G.preferences.getString("PERIOD_DATE", "");
	        String sonoDate = G.preferences.getString("SONO_DATE", "");
	        int ageInSono = G.preferences.getInt("AGE_IN_SONO", 0);

	        // Copies of the stored values; the delivery-day branch below reads curBirthDate rather
	        // than the local birthDate.
	        curAgeInSono = ageInSono;
	        curPeriodDate = periodDate;
	        curBirthDate = birthDate;
	        curSonoDate = sonoDate;

	        // With no date in any of the three keys there is nothing to compute from, so a prompt
	        // to set one replaces today's line and every other field is cleared.
	        if (periodDate.isEmpty() && birthDate.isEmpty() && sonoDate.isEmpty()) {
	            txtToday.setText("برای مشاهده سن بارداری باید ابتدا تاریخ زایمان یا تاریخ آخرین پریودی یا تاریخ سونوگرافی خود را از بخش تعیین تاریخ زایمان تنظیم نمایید");
	            txtMonth.setText("");
	            txtWeek.setText("");
	            txtDay.setText("");
	            txtBirthDay.setText("");

	        } else {
	        	// Year, month and day come from the Persian calendar. The same instance is passed
	        	// to the database and, in the fallback branch, moved forward to the delivery day.
	        	JalaliCalendar now = JalaliCalendar.getInstance();
	            int thisYear = Integer.valueOf(now.get(Calendar.YEAR));
	            int thisMonth = Integer.valueOf(now.get(Calendar.MONTH));
	            int thisDay = Integer.valueOf(now.get(Calendar.DAY_OF_MONTH));
	            String thisDayName = now.getWeekDayName();
	            String thisMontName = now.getMonthName();
	            NumberFormat formatter2Digit = new DecimalFormat("00");
	            String mDate = thisYear + "/" + formatter2Digit.format(thisMonth) + "/" + formatter2Digit.format(thisDay);
	            txtToday.setText(G.En2Per(" امروز : " + thisDayName + " " + thisDay + " " + thisMontName + " " + thisYear));

	            // The result comes back through G.GestationalAge rather than as a return value, so
	            // it has to be read right after this call.
	            G.thisDB.getGestationalAgeFrom(now);

	            int thisGAge = G.GestationalAge;
	            // -1 and -999999999 are the two results that stop the display: the first shows a
	            // not-pregnant message, the second the same set-a-date prompt as above. Only other
	            // values reach the computation below.
	            if (thisGAge == -1) {
	                txtToday.setText("با توجه به تاریخ مشخص شده در بخش اطلاعات بارداری شما در دوران باردای نمی باشید");
	                txtMonth.setText("");
	                txtWeek.setText("");
	                txtDay.setText("");
	                txtBirthDay.setText("");
	            }
	            if (thisGAge == -999999999) {
	                txtToday.setText("برای مشاهده سن بارداری باید ابتدا تاریخ زایمان یا تاریخ آخرین پریودی یا تاریخ سونوگرافی خود را از بخش تعیین تاریخ زایمان تنظیم نمایید");
	                txtMonth.setText("");
	                txtWeek.setText("");
	                txtDay.setText("");
	                txtBirthDay.setText("");
	            }
	            if (thisGAge != -1 && thisGAge != -999999999) {
	                String strMonth;
	                // Integer division happens before Math.ceil, so this is the count of whole
	                // 30-day months; 95 days gives 3.
	                int monthElapsed = (int) Math.ceil(thisGAge / 30);

	                // A partial month before the ninth puts the user in the next month: 95 days
	                // gives month 4, with 95 % 30 = 5 days left, which is 0 weeks and 5 days. An
	                // exact multiple such as 90, or a count of 270 and above, takes the else
	                // branch and reports monthElapsed alone with no weeks or days.
	                if (thisGAge % 30 > 0 && monthElapsed < 9) {
	                    strMonth  = " شما در ماه " + (monthElapsed + 1) + " بارداری هستید. ";
	                    strMonth += "\n سن دقیق بارداری شما " + monthElapsed + " ماه و ";

	                    int thisWeek = thisGAge % 30 / 7;
	                    int thisDay2 = thisGAge % 30 % 7;

	                    if (thisDay2 > 0) {
	                    	strMonth += thisWeek + " هفته و " + thisDay2 + " روز می باشد ";
	                    } else if (thisDay2 == 0) {
	                    	strMonth += thisWeek + " هفته می باشد ";
	                    }
	                } else {
	                    strMonth  = " شما در ماه " + (monthElapsed ) + " بارداری هستید. ";
	                    strMonth += "\n سن دقیق بارداری شما " + monthElapsed + " ماه می باشد ";
	                }
	                txtMonth.setText(G.En2Per(strMonth));

	                // Same scheme in weeks: 95 days is 13 whole weeks and 4 days, so week 14. An
	                // exact multiple such as 91 gives week 13 with no days.
	                int weekElapsed = (int) Math.ceil(thisGAge / 7);
	                int dayNumOfWeekElapsed = thisGAge % 7;
	                if (dayNumOfWeekElapsed > 0)
	                    txtWeek.setText(G.En2Per(" شما در هفته " + (weekElapsed + 1) + " بارداری هستید. \n سن دقیق بارداری شما " + weekElapsed + " هفته و " + dayNumOfWeekElapsed + " روز می باشد "));
	                else
	                    txtWeek.setText(G.En2Per(" شما در هفته " + weekElapsed + " بارداری هستید. \n سن دقیق بارداری شما " + weekElapsed + " هفته می باشد "));

	                // 280 days is taken as the full term, so 95 days leaves 185; past 280 the
	                // figure goes negative.
	                txtDay.setText(G.En2Per(" شما در روز " + thisGAge + " بارداری هستید. \n ان شاء الله فرزند شما تا " + (280 - thisGAge) + " روز دیگر به دنیا می آید "));

	                if (!curBirthDate.isEmpty()) {
	                	JalaliCalendar thisBirthDate= JalaliCalendar.getInstance();
	                    // The stored date is read by fixed positions, so it must look like
	                    // yyyy/MM/dd, with one-character separators and a two-digit month and day;
	                    // a shorter string throws here. The month is lowered by one on set because
	                    // Calendar-style months count from zero.
	                    int year = Integer.valueOf(curBirthDate.substring(0, 4));
	                    int month = Integer.valueOf(curBirthDate.substring(5, 7));
	                    int day = Integer.valueOf(curBirthDate.substring(8, 10));
	                    thisBirthDate.set(year, month - 1, day);
	                    txtBirthDay.setText(G.En2Per(" ان شاء الله روز تقریبی زایمان شما " + thisBirthDate.getWeekDayName() + " " + day + " " + thisBirthDate.getMonthName() + " " + year + " می باشد."));
	                } else {
	                    int remindDay = 280 - thisGAge;
	                    // now is moved in place; it is not read again afterwards, so the today
	                    // line already shown is unaffected. For 95 days this adds 185 days to
	                    // today.
	                    now.add(Calendar.DAY_OF_MONTH, remindDay);
	                    txtBirthDay.setText(G.En2Per(" ان شاء الله روز تقریبی زایمان شما " + now.getWeekDayName() + " " + now.get(Calendar.DAY_OF_MONTH) + " " + now.getMonthName() + " " + now.get(Calendar.YEAR) + " می باشد."));
	                }
	            }
	        }
	}
	
	@Override
	public void onResume() {
		// Other classes reach the visible screen through G.currentActivity, so it is set each time
		// this screen comes to the front.
		G.currentActivity = this;
		super.onResume();
	}
}
