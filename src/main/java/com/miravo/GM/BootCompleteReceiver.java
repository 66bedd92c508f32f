/*
 * Re-arms up to two daily reminder alarms from saved preferences whenever a broadcast reaches it.
 * For each of REMIND_TIME1 and REMIND_TIME2 that holds a value, it parses "hour:minute" and finds
 * the next time that clock time comes. It then sets a repeating RTC_WAKEUP alarm through
 * G.alarmManager that opens ActivityAlarm once a day.
 */
package com.miravo.GM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

public class BootCompleteReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences shared = G.context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);

        String strTime = shared.getString("REMIND_TIME1", "");
        Log.i("alarm", "1-time 1 is :" + strTime);
        int hour, minute;
        // An empty string means this reminder is off. A saved value must be two ':'-separated
        // integers, or parseInt throws.
        if (!strTime.equals("")) {
            Log.i("alarm", "2-timeer 1 is :" + strTime);
            hour = Integer.parseInt(strTime.split(":")[0]);
            minute = Integer.parseInt(strTime.split(":")[1]);
            Calendar myTime = Calendar.getInstance();
            // Moves to tomorrow only when the current time is past the reminder. At 21:10 a
            // reminder of 08:30 moves to the next day, and at 07:00 it stays today. Within the
            // same minute it also stays today, because the minute test is strict.
            if (myTime.get(Calendar.HOUR_OF_DAY) > hour || (myTime.get(Calendar.HOUR_OF_DAY) == hour && myTime.get(Calendar.MINUTE) > minute))
                myTime.add(Calendar.DATE, 1);
            myTime.set(Calendar.HOUR_OF_DAY, hour);
            myTime.set(Calendar.MINUTE, minute);
            myTime.set(Calendar.SECOND, 0);
            Intent localIntent = new Intent(G.context, ActivityAlarm.class);
            // Request code 1 keeps this PendingIntent separate from the second reminder's code 2,
            // so both alarms can exist at once. FLAG_CANCEL_CURRENT replaces any earlier
            // PendingIntent with the same code.
            PendingIntent localPendingIntent = PendingIntent.getActivity(G.context, 1, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            G.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, localPendingIntent);
            Log.i("alarm", "3-timer 1 is enabled:");
        }
        // The second reminder repeats the same steps with its own key and request code 2.
        strTime = shared.getString("REMIND_TIME2", "");
        Log.i("alarm", "1-time 2 is :" + strTime);
        if (!strTime.equals("")) {
            Log.i("alarm", "2-time 2 is :" + strTime);
            hour = Integer.parseInt(strTime.split(":")[0]);
            minute = Integer.parseInt(strTime.split(":")[1]);
            Calendar myTime = Calendar.getInstance();
            if (myTime.get(Calendar.HOUR_OF_DAY) > hour || (myTime.get(Calendar.HOUR_OF_DAY) == hour && myTime.get(Calendar.MINUTE) > minute))
                myTime.add(Calendar.DATE, 1);
            myTime.set(Calendar.HOUR_OF_DAY, hour);
            myTime.set(Calendar.MINUTE, minute);
            myTime.set(Calendar.SECOND, 0);
            Intent localIntent = new Intent(G.context, ActivityAlarm.class);
            PendingIntent localPendingIntent = PendingIntent.getActivity(G.context, 2, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            G.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, localPendingIntent);
            Log.i("alarm", "3-time 2 is enabled:");
        }
    }
}
