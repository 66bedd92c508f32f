package com.miravo.GM;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

/**
 * Reminder dialog that rings and vibrates once on open and offers three buttons that each stop the
 * sound and close it.
 */
public class ActivityAlarm extends Activity {
    Ringtone r;
    int ringNumber = 1;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Value 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView or the
        // call throws.
        requestWindowFeature(1);
        // Color 0 is fully transparent, so only the dialog layout shows over the screen behind.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.activity_dialog_alarm);
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(this, Root);
        TextView txtMsg = (TextView) findViewById(R.id.txtMsg);
        TextView txtCaption = (TextView) findViewById(R.id.txtCaption);
        Button btnYes = (Button) findViewById(R.id.btnYes);
        Button btnNo = (Button) findViewById(R.id.btnNo);
        Button btnSpoonze = (Button) findViewById(R.id.btnSpoonze);
        Calendar now = Calendar.getInstance();
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY (0-23) and Calendar.MINUTE.
        int h2 = now.get(11);
        int m2 = now.get(12);
        SharedPreferences shared = G.context.getSharedPreferences("Prefs", 0);
        String strTim2 = shared.getString("REMIND_TIME2", "");
        // -1 never equals a real hour or minute, so with no saved second time ring 1 is always
        // chosen.
        int mSaved2 = -1;
        int hSaved2 = -1;
        if (!strTim2.equals("")) {
            // Stored as "H:M", e.g. "21:30" gives hour 21 and minute 30.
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
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Intent myIntent = new Intent(ActivityAlarm.this, (Class<?>) ActivitySplash.class);
                myIntent.setAction("android.intent.action.MAIN");
                myIntent.addCategory("android.intent.category.LAUNCHER");
                ActivityAlarm.this.startActivity(myIntent);
                ActivityAlarm.this.stopSound();
                ActivityAlarm.this.finish();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(ActivityAlarm.this).setSmallIcon(R.drawable.logo).setContentTitle("مشاهده و ثبت اعمال روزانه").setContentText("زمان مشاهده و ثبت اعمال امروزتان فرا رسیده است").setAutoCancel(true);
                ActivityAlarm activityAlarm = ActivityAlarm.this;
                Intent mainActivityIntent = new Intent(ActivityAlarm.this, (Class<?>) ActivitySplash.class);
                mainActivityIntent.setAction("android.intent.action.MAIN");
                mainActivityIntent.addCategory("android.intent.category.LAUNCHER");
                ActivityAlarm activityAlarm2 = ActivityAlarm.this;
                builder.setContentIntent(PendingIntent.getActivity(activityAlarm, activityAlarm2.ringNumber, mainActivityIntent, 0));
                ((NotificationManager) ActivityAlarm.this.getSystemService("notification")).notify("", 11, builder.build());
                ActivityAlarm.this.stopSound();
                ActivityAlarm.this.finish();
            }
        });
        btnSpoonze.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AlarmManager alarmManager = (AlarmManager) ActivityAlarm.this.getSystemService("alarm");
                Intent myIntent = new Intent(ActivityAlarm.this, (Class<?>) ActivityAlarm.class);
                // The ring number is the request code, keeping each reminder's pending intent
                // separate; 1073741824 is FLAG_UPDATE_CURRENT.
                PendingIntent pending = PendingIntent.getActivity(G.context, ActivityAlarm.this.ringNumber, myIntent, 1073741824);
                // 60 min × 60 s × 1000 ms = 3600000, one hour from now.
                long nextTimeAlarm = System.currentTimeMillis() + 3600000;
                // Type 0 is RTC_WAKEUP: wall-clock time that wakes the device.
                alarmManager.set(0, nextTimeAlarm, pending);
                G.showToast(G.currentActivity, " یادآوری مجدد در یک ساعت آینده فعال گردید ");
                ActivityAlarm.this.stopSound();
                ActivityAlarm.this.finish();
            }
        });
        txtCaption.setText(G.En2Per("یادآوری مشاهده و ثبت اعمال"));
        txtMsg.setText("زمان مشاهده و ثبت اعمال امروزتان فرا رسیده است\nآیا مایلید اعمال امروزتان را مشاهده و ثبت نمایید؟");
        Vibrator v = (Vibrator) getSystemService("vibrator");
        // Starts at once: buzz 200 ms, pause 200 ms, buzz 200 ms; the trailing zeros add nothing,
        // and repeat -1 plays it once.
        long[] pattern = {0, 200, 200, 200, 0, 0, 0};
        v.vibrate(pattern, -1);
        playSound(this, this.ringNumber);
    }

    /**
     * Reads key "RING_TONE" plus the ring number, e.g. "RING_TONE2"; an empty value falls back to
     * G.RingTone1 or G.RingTone2.
     */
    private void playSound(Context ringContext, int ringNumber) {
        try {
            SharedPreferences shared = G.context.getSharedPreferences("Prefs", 0);
            StringBuilder sb = new StringBuilder();
            sb.append("RING_TONE");
            sb.append(ringNumber);
            String ringTone = shared.getString(sb.toString(), "");
            if (ringNumber == 2) {
                if (ringTone.equals("")) {
                    ringTone = G.RingTone2.toString();
                }
            } else if (ringTone.equals("")) {
                ringTone = G.RingTone1.toString();
            }
            this.r = RingtoneManager.getRingtone(ringContext, Uri.parse(ringTone));
            this.r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * r stays null if playSound failed; the catch lets the button handlers still reach finish().
     */
    private void stopSound() {
        try {
            this.r.stop();
        } catch (Exception e) {
            Log.i("Error Ring Stop", e.toString());
            e.printStackTrace();
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        G.currentActivity = this;
        super.onResume();
    }
}
