/*
 * Shows a reminder dialog over the current screen, vibrates and plays a ringtone. onCreate first
 * decides which of two reminders is ringing by comparing the current hour and minute with the
 * saved second reminder time, and stores the result in ringNumber. That number then picks the
 * ringtone and the request code of any pending intent. Each of the three buttons silences the
 * ringtone through stopSound and closes the dialog: Yes opens the app, No leaves a notification
 * instead, and Snooze schedules this same activity to open again one hour later.
 */
package com.miravo.GM;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

public class ActivityAlarm extends Activity {
    /**
     * Set by playSound and stopped by stopSound; it stays null if the ringtone could not be
     * created.
     */
    Ringtone ringtone;
    /**
     * Either 1 or 2, set in onCreate before any button listener can run.
     */
    int ringNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the dialog layout shows over the screen behind.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_dialog_alarm);
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(this, Root);
        TextView txtMsg = (TextView) findViewById(R.id.txtMsg);
        TextView txtCaption = (TextView) findViewById(R.id.txtCaption);
        Button btnYes = (Button) findViewById(R.id.btnYes);
        Button btnNo = (Button) findViewById(R.id.btnNo);
        Button btnSpoonze = (Button) findViewById(R.id.btnSpoonze);
        Calendar now = Calendar.getInstance();
        int h2 = now.get(Calendar.HOUR_OF_DAY);
        int m2 = now.get(Calendar.MINUTE);
        SharedPreferences shared = G.context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        String strTim2 = shared.getString("REMIND_TIME2", "");
        // -1 never equals an hour or minute from Calendar, so with no saved second time the check
        // below always picks ring 1.
        int mSaved2 = -1;
        int hSaved2 = -1;
        if (!strTim2.equals("")) {
            // The saved value has the form hour:minute, so "21:05" gives hSaved2 = 21 and mSaved2
            // = 5.
            hSaved2 = Integer.parseInt(strTim2.split(":")[0]);
            mSaved2 = Integer.parseInt(strTim2.split(":")[1]);
        }
        Log.i("Alarm", "H saved2 :" + hSaved2);
        Log.i("Alarm", "M saved2 :" + mSaved2);
        Log.i("Alarm", "H 2 :" + h2);
        Log.i("Alarm", "M 2 :" + m2);
        // The second reminder is ringing when the current time matches the saved second time
        if (h2 == hSaved2 && m2 == mSaved2) {
            this.ringNumber = 2;
        } else {
            this.ringNumber = 1;
        }
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the app through its launcher entry, the splash screen, then silences the
                // ringtone and closes the dialog.
                Intent myIntent = new Intent(ActivityAlarm.this, ActivitySplash.class);
                myIntent.setAction(Intent.ACTION_MAIN);
                myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                ActivityAlarm.this.startActivity(myIntent);
                ActivityAlarm.this.stopSound();
                ActivityAlarm.this.finish();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The notification cancels itself when tapped and leads to the splash screen;
                // reusing tag "" and id 11 means a later No replaces the earlier notification
                // instead of adding a second one.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(ActivityAlarm.this).setSmallIcon(R.drawable.logo).setContentTitle("مشاهده و ثبت اعمال روزانه").setContentText("زمان مشاهده و ثبت اعمال امروزتان فرا رسیده است").setAutoCancel(true);
                Intent mainActivityIntent = new Intent(ActivityAlarm.this, ActivitySplash.class);
                mainActivityIntent.setAction(Intent.ACTION_MAIN);
                mainActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                builder.setContentIntent(PendingIntent.getActivity(ActivityAlarm.this, ActivityAlarm.this.ringNumber, mainActivityIntent, 0));
                ((NotificationManager) ActivityAlarm.this.getSystemService(Context.NOTIFICATION_SERVICE)).notify("", 11, builder.build());
                ActivityAlarm.this.stopSound();
                ActivityAlarm.this.finish();
            }
        });
        btnSpoonze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmManager alarmManager = (AlarmManager) ActivityAlarm.this.getSystemService(Context.ALARM_SERVICE);
                Intent myIntent = new Intent(ActivityAlarm.this, ActivityAlarm.class);
                // The ring number is the request code, keeping each reminder's pending intent
                // separate.
                PendingIntent pending = PendingIntent.getActivity(G.context, ActivityAlarm.this.ringNumber, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC_WAKEUP wakes the device at this wall-clock time. An hour later the hour no
                // longer matches the saved second time, so the reopened dialog generally rings as
                // reminder 1.
                long nextTimeAlarm = System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR;
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextTimeAlarm, pending);
                G.showToast(G.currentActivity, " یادآوری مجدد در یک ساعت آینده فعال گردید ");
                ActivityAlarm.this.stopSound();
                ActivityAlarm.this.finish();
            }
        });
        txtCaption.setText(G.En2Per("یادآوری مشاهده و ثبت اعمال"));
        txtMsg.setText("زمان مشاهده و ثبت اعمال امروزتان فرا رسیده است\nآیا مایلید اعمال امروزتان را مشاهده و ثبت نمایید؟");
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Durations in milliseconds alternate off and on: start at once, buzz 200, pause 200, buzz
        // 200; the trailing zeros add nothing, and repeat index -1 plays the pattern once.
        long[] pattern = {0, 200, 200, 200, 0, 0, 0};
        v.vibrate(pattern, -1);
        playSound(this, this.ringNumber);
    }

    private void playSound(Context ringContext, int ringNumber) {
        try {
            SharedPreferences shared = G.context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
            // The key is RING_TONE1 or RING_TONE2; an empty saved value falls back to G.RingTone2
            // for ring 2 and to G.RingTone1 otherwise.
            String ringTone = shared.getString("RING_TONE" + ringNumber, "");
            if (ringNumber == 2) {
                if (ringTone.equals("")) {
                    ringTone = G.RingTone2.toString();
                }
            } else if (ringTone.equals("")) {
                ringTone = G.RingTone1.toString();
            }
            // Any failure here, such as an unparsable URI or no ringtone being returned, is only
            // printed, so the dialog still shows and vibrates without sound.
            this.ringtone = RingtoneManager.getRingtone(ringContext, Uri.parse(ringTone));
            this.ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ringtone stays null if playSound failed; the catch lets the button handlers still reach finish().
     */
    private void stopSound() {
        try {
            this.ringtone.stop();
        } catch (Exception e) {
            Log.i("Error Ring Stop", e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Keeps G.currentActivity pointing at this dialog, which is the activity the snooze toast
        // is shown on.
        G.currentActivity = this;
        super.onResume();
    }
}
