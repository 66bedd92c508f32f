/*
 * Lets the user turn two daily reminders on or off, set each one's time and pick each one's alert
 * sound. All state lives in the private "Prefs" preferences: REMIND_TIME1 and REMIND_TIME2 hold
 * "HH:MM", or "" while that reminder is off, and RING_TONE1 and RING_TONE2 hold a sound URI
 * string. onCreate restores the checkboxes and times from those keys, then wires listeners that
 * rewrite the keys and schedule or cancel a daily repeating alarm that opens ActivityAlarm.
 * PendingIntent request code 1 belongs to the first reminder and 2 to the second. The ringtone
 * picker reuses the same codes, and its answers arrive in onActivityResult.
 */
package com.miravo.GM;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The two reminders are handled by parallel blocks that differ only in preference keys, default
 * time, request code and message text.
 */
public class ActivitySetting extends Activity {

	@Override
        public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

                // ViewGroup متغیر حاوی کل داخل ریشه
                ViewGroup lytRoot = (ViewGroup) findViewById(R.id.Root);

                // Each of these rows is shown only while the matching reminder is on.
                ViewGroup lytRemindTime1 = (ViewGroup) findViewById(R.id.lytRemindTime1);
                ViewGroup lytRemindTime2 = (ViewGroup) findViewById(R.id.lytRemindTime2);

                txtRemindTime1 = (TextView) findViewById(R.id.txtRemindTime1);
                final TextView txtSetRemindTime1 = (TextView) findViewById(R.id.txtSetRemindTime1);
                final TextView txtRingTones1 = (TextView) findViewById(R.id.txtRingTones1);
                chkRemindTime1 = (CheckBox) findViewById(R.id.chkRemindTime1);

                txtRemindTime2 = (TextView) findViewById(R.id.txtRemindTime2);
                final TextView txtSetRemindTime2 = (TextView) findViewById(R.id.txtSetRemindTime2);
                final TextView txtRingTones2 = (TextView) findViewById(R.id.txtRingTones2);
                chkRemindTime2 = (CheckBox) findViewById(R.id.chkRemindTime2);

                // دسترسی به محل ذخیره سازی تنظیمات
                final SharedPreferences shared = getSharedPreferences ("Prefs", Context.MODE_PRIVATE);
                G.overrideFonts(G.currentActivity, lytRoot);

                // An empty string means the reminder is off, and the "" default also covers a key
                // that was never written.
                String strReminTime1 = shared.getString("REMIND_TIME1", "");
                String strReminTime2 = shared.getString("REMIND_TIME2", "");


                // The initial state is set before the change listener is attached below, so
                // restoring it neither reschedules an alarm nor shows a toast. While off, the
                // label still shows 19:00, the time that checking the box will use.
                if (strReminTime1.equals(""))
                {
                    chkRemindTime1.setChecked(false);
                    txtRemindTime1.setText("19:00");
                    lytRemindTime1.setVisibility(View.GONE);
                }
                else
                {
                    chkRemindTime1.setChecked(true);
                    txtRemindTime1.setText(strReminTime1);
                    lytRemindTime1.setVisibility(View.VISIBLE);
                }

                // Tapping this label flips the checkbox, which fires the change listener, so the
                // label and the box share one enable and disable path.
                txtSetRemindTime1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chkRemindTime1.setChecked(!chkRemindTime1.isChecked());
                    }
                });

                // Turning the reminder on always resets it to 19:00, whatever time was stored
                // before it was turned off.
                chkRemindTime1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChacked) {
                        if (isChacked)
                        {
                            lytRemindTime1.setVisibility(View.VISIBLE);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putString("REMIND_TIME1", "19:00");
                            editor.commit();
                            editor.apply();

                            txtRemindTime1.setText("19:00");

                            // Finds the next 19:00:00. At 19:30 the hour equals 19 and minute 30 >
                            // 0, so a day is added and the first alarm is tomorrow. At 18:45
                            // neither test holds, so it is today. Hour, minute and second are set
                            // only after the date shift.
                            Calendar myTime = Calendar.getInstance();
                            if ((myTime.get(Calendar.HOUR_OF_DAY) > 19) || (myTime.get(Calendar.HOUR_OF_DAY) == 19 && myTime.get(Calendar.MINUTE) > 0)) {
                                myTime.add(Calendar.DAY_OF_MONTH, 1);
                            }
                            myTime.set(Calendar.HOUR_OF_DAY, 19);
                            myTime.set(Calendar.MINUTE, 0);
                            myTime.set(Calendar.SECOND, 0);

                            Intent localIntent = new Intent(G.context ,ActivityAlarm.class);
                            // Request code 1 with an ActivityAlarm intent identifies reminder
                            // one's alarm. FLAG_CANCEL_CURRENT drops any earlier PendingIntent
                            // with that identity before a new one is made.
                            PendingIntent localPendingIntent = PendingIntent.getActivity(G.context, 1, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            // setInexactRepeating repeats every INTERVAL_DAY but lets the system
                            // shift delivery; the time-picker path below uses setRepeating for the
                            // same alarm.
                            G.alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, myTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, localPendingIntent);

                            G.showToast(G.currentActivity, G.En2Per(" یادآوری اول در ساعت 19:00  فعال گردید "));

                        }
                        else
                        {
                            // Storing "" marks the reminder off, which is the state that onCreate
                            // and the time-picker both test for.
                            lytRemindTime1.setVisibility(View.GONE);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putString("REMIND_TIME1", "");
                            editor.commit();
                            editor.apply();

                            Intent localIntent = new Intent(G.context ,ActivityAlarm.class);
                            // Built with the same context, target and request code as the enabling
                            // path, so AlarmManager can match and remove the alarm that was
                            // scheduled there.
                            PendingIntent localPendingIntent = PendingIntent.getActivity(G.context, 1, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            G.alarmManager.cancel(localPendingIntent);

                            G.showToast(G.currentActivity, " یادآوری اول غیر فعال گردید ");

                        }
                    }
                });

                txtRingTones1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences shared = G.context.getSharedPreferences("Prefs", G.context.MODE_PRIVATE);
                        String RingTone = shared.getString("RING_TONE1", "");
                        // With no saved sound, the picker opens with the value of G.RingTone1
                        // marked as the current choice.
                        if (RingTone.equals("")) RingTone = G.RingTone1.toString();

                        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                        // All three kinds are listed: ringtones, notifications and alarms.
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "زنگ هشدار یادآوری اول را انتخاب نمایید");
                        // EXTRA_RINGTONE_EXISTING_URI tells the picker which entry to show as
                        // already selected.
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(RingTone));

                        // The answer goes back to the activity held in G.currentActivity, which
                        // onResume sets to this screen, so it arrives in onActivityResult here
                        // with request code 1.
                        G.currentActivity.startActivityForResult(intent, 1);

                    }
                });

                txtRemindTime1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored time is read again on each click, so the dialog opens at the
                        // latest saved choice and not at the value from onCreate.
                        SharedPreferences shared = getSharedPreferences ("Prefs", Context.MODE_PRIVATE);
                        String strTime = shared.getString("REMIND_TIME1", "");

                        int hour; int minute;

                        // With no stored time, the dialog starts at the current clock time.
                        if (strTime.equals(""))
                        {
                            Calendar mcurrentTime = Calendar.getInstance();
                            hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                            minute = mcurrentTime.get(Calendar.MINUTE);
                        }
                        else
                        {
                            // Stored values have the form written below, so "07:05" splits into 7
                            // and 5. A value without a colon would throw here.
                            hour = Integer.parseInt(strTime.split(":")[0]);
                            minute = Integer.parseInt(strTime.split(":")[1]);
                        }

                        TimePickerDialog mTimePicker;
                        // The final true argument asks for a 24-hour picker, which matches the 0
                        // to 23 hours stored.
                        mTimePicker = new TimePickerDialog(G.currentActivity, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                // Both parts are zero-padded to two digits, so hour 7 and minute 5
                                // give "07:05", the same format parsed above and shown on the
                                // label.
                                String SelectedTime = "";
                                if (selectedHour < 10)
                                    SelectedTime = "0" + selectedHour + ":";
                                else SelectedTime = selectedHour + ":";

                                if (selectedMinute < 10)
                                    SelectedTime += "0" + selectedMinute;
                                else SelectedTime += selectedMinute;

                                txtRemindTime1.setText(SelectedTime);

                                // Picking a time saves and schedules the reminder, but it does not
                                // change the checkbox or the row visibility.
                                SharedPreferences.Editor editor = shared.edit();
                                editor.putString("REMIND_TIME1", SelectedTime);
                                editor.commit();
                                editor.apply();

                                Calendar myTime = Calendar.getInstance();
                                // A chosen time earlier than the current hour and minute moves the
                                // first alarm to tomorrow. At 21:10, choosing 20:30 gives tomorrow
                                // 20:30, while choosing 21:10 itself stays today.
                                if (myTime.get(Calendar.HOUR_OF_DAY) > selectedHour || (myTime.get(Calendar.HOUR_OF_DAY) == selectedHour && myTime.get(Calendar.MINUTE) > selectedMinute)) {
                                    myTime.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                myTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                                myTime.set(Calendar.MINUTE, selectedMinute);
                                myTime.set(Calendar.SECOND, 0);

                                Intent localIntent = new Intent(G.context ,ActivityAlarm.class);
                                // The same request code 1 as the checkbox path, so this replaces
                                // reminder one's alarm rather than adding a second one.
                                PendingIntent localPendingIntent = PendingIntent.getActivity(G.context, 1, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                                // setRepeating first fires at the chosen minute with seconds
                                // zeroed, then every INTERVAL_DAY.
                                G.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, localPendingIntent);

                                G.showToast(G.currentActivity, G.En2Per(" یادآوری اول در ساعت " + SelectedTime + "  فعال گردید "));

                            }
                        }, hour, minute, true);

                        mTimePicker.setTitle("زمان یادآوری اول را مشخص نمایید");
                        mTimePicker.show();

                    }
                });



                // Reminder two mirrors reminder one, using key REMIND_TIME2, default 22:00,
                // request code 2 and RING_TONE2.
                if (strReminTime2.equals(""))
                {
                    chkRemindTime2.setChecked(false);
                    txtRemindTime2.setText("22:00");
                    lytRemindTime2.setVisibility(View.GONE);
                }
                else
                {
                    chkRemindTime2.setChecked(true);
                    txtRemindTime2.setText(strReminTime2);
                    lytRemindTime2.setVisibility(View.VISIBLE);
                }

                txtSetRemindTime2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chkRemindTime2.setChecked(!chkRemindTime2.isChecked());
                    }
                });

                chkRemindTime2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChacked) {
                        if (isChacked) {
                            lytRemindTime2.setVisibility(View.VISIBLE);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putString("REMIND_TIME2", "22:00");
                            editor.commit();
                            editor.apply();

                            txtRemindTime2.setText("22:00");

                            Calendar myTime = Calendar.getInstance();
                            // At 22:15 the first alarm moves to tomorrow at 22:00. At 21:59 it
                            // stays today.
                            if ((myTime.get(Calendar.HOUR_OF_DAY) > 22) || (myTime.get(Calendar.HOUR_OF_DAY) == 22 && myTime.get(Calendar.MINUTE) > 0)) {
                                myTime.add(Calendar.DAY_OF_MONTH, 1);
                            }
                            myTime.set(Calendar.HOUR_OF_DAY, 22);
                            myTime.set(Calendar.MINUTE, 0);
                            myTime.set(Calendar.SECOND, 0);

                            Intent localIntent = new Intent(G.context ,ActivityAlarm.class);
                            // Request code 2 keeps this alarm apart from reminder one's, so
                            // turning one reminder off leaves the other scheduled.
                            PendingIntent localPendingIntent = PendingIntent.getActivity(G.context, 2, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            G.alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, myTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, localPendingIntent);

                            G.showToast(G.currentActivity, G.En2Per(" یادآوری دوم در ساعت 22:00  فعال گردید "));
                        }
                        else
                        {
                            lytRemindTime2.setVisibility(View.GONE);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putString("REMIND_TIME2", "");
                            editor.commit();
                            editor.apply();

                            Intent localIntent = new Intent(G.context ,ActivityAlarm.class);
                            // Must match the enabling PendingIntent's request code 2 for cancel to
                            // find the alarm.
                            PendingIntent localPendingIntent = PendingIntent.getActivity(G.context, 2, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            G.alarmManager.cancel(localPendingIntent);

                            G.showToast(G.currentActivity, " یادآوری دوم غیر فعال گردید ");
                        }
                    }
                });

                txtRingTones2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences shared = G.context.getSharedPreferences("Prefs", G.context.MODE_PRIVATE);
                        String RingTone = shared.getString("RING_TONE2", "");
                        // With no saved sound, the picker starts at the value of G.RingTone2.
                        if (RingTone.equals("")) RingTone = G.RingTone2.toString();

                        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "زنگ هشدار یادآوری دوم را انتخاب نمایید");
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(RingTone));

                        // Request code 2 tells onActivityResult to store the answer under
                        // RING_TONE2.
                        G.currentActivity.startActivityForResult(intent, 2);

                    }
                });

                txtRemindTime2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences shared = getSharedPreferences ("Prefs", Context.MODE_PRIVATE);
                        String strTime = shared.getString("REMIND_TIME2", "");

                        int hour; int minute;

                        if (strTime.equals(""))
                        {
                            Calendar mcurrentTime = Calendar.getInstance();
                            hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                            minute = mcurrentTime.get(Calendar.MINUTE);
                        }
                        else
                        {
                            // Parses the "HH:MM" string that onTimeSet below writes, for example
                            // "22:00" gives 22 and 0.
                            hour = Integer.parseInt(strTime.split(":")[0]);
                            minute = Integer.parseInt(strTime.split(":")[1]);
                        }

                        TimePickerDialog mTimePicker;
                        mTimePicker = new TimePickerDialog(G.currentActivity, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                String SelectedTime = "";
                                if (selectedHour < 10)
                                    SelectedTime = "0" + selectedHour + ":";
                                else SelectedTime = selectedHour + ":";

                                if (selectedMinute < 10)
                                    SelectedTime += "0" + selectedMinute;
                                else SelectedTime += selectedMinute;

                                txtRemindTime2.setText(SelectedTime);

                                SharedPreferences.Editor editor = shared.edit();
                                editor.putString("REMIND_TIME2", SelectedTime);
                                editor.commit();
                                editor.apply();

                                Calendar myTime = Calendar.getInstance();
                                // Same next-occurrence rule as reminder one: a time already past
                                // today, by hour and minute, starts tomorrow.
                                if (myTime.get(Calendar.HOUR_OF_DAY) > selectedHour || (myTime.get(Calendar.HOUR_OF_DAY) == selectedHour && myTime.get(Calendar.MINUTE) > selectedMinute)) {
                                    myTime.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                myTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                                myTime.set(Calendar.MINUTE, selectedMinute);
                                myTime.set(Calendar.SECOND, 0);

                                Intent localIntent = new Intent(G.context ,ActivityAlarm.class);
                                // Request code 2 replaces reminder two's pending alarm, whether it
                                // was set by the checkbox or by an earlier pick.
                                PendingIntent localPendingIntent = PendingIntent.getActivity(G.context, 2, localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                                G.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, myTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, localPendingIntent);

                                G.showToast(G.currentActivity, G.En2Per(" یادآوری دوم در ساعت "  + SelectedTime + "  فعال گردید "));
                            }
                        }, hour, minute, true);

                        mTimePicker.setTitle("زمان یادآوری دوم را مشخص نمایید");
                        mTimePicker.show();

                    }
                });

	}

        private boolean PassEnabled = false;
        Button btnPassword, btnPassChange;
        /**
         * Kept as fields so the anonymous listeners and time-picker callbacks created in onCreate
         * can read and update them.
         */
        CheckBox chkRemindTime1, chkRemindTime2;
        TextView txtRemindTime1, txtRemindTime2;

        String status="active";

        /**
         * Only successful answers with request code 1 or 2 are handled. Any other code, or a
         * cancelled picker, leaves the saved sounds untouched.
         */
        @Override
        protected void onActivityResult(int requestCode,int resultCode,Intent intent)
        {
            Log.i("alarm" , "result Code : " + resultCode );
            if (resultCode == Activity.RESULT_OK  && (requestCode == 1 || requestCode == 2))
            {
                // The picker returns the chosen sound in EXTRA_RINGTONE_PICKED_URI. A null value
                // is handled in the else branch.
                Uri pickedUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                Log.i("alarm" , " select alarm " + pickedUri);

                if (pickedUri != null) {
                    Log.i("alarm", " request Code : " + requestCode);
                    SharedPreferences shared = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared.edit();
                    // Code 1 means reminder one. The outer test admits only 1 or 2, so the else
                    // branch is always reminder two.
                    if (requestCode == 1)
                        editor.putString("RING_TONE1", pickedUri.toString());
                    else
                        editor.putString("RING_TONE2", pickedUri.toString());
                    editor.commit();
                    editor.apply();
                }
                else
                {
                    // When no URI comes back, the key is filled from G.RingTone1 or G.RingTone2
                    // instead of being left as it was.
                    SharedPreferences shared = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared.edit();
                    // The request code tells which reminder's picker answered.
                    if (requestCode == 1)
                        editor.putString("RING_TONE1", G.RingTone1.toString());
                    else
                        editor.putString("RING_TONE2", G.RingTone2.toString());

                    editor.commit();
                    editor.apply();

                }
            }
        }

        /**
         * Registers this screen in G.currentActivity before resuming. The listeners pass that
         * value to toasts, dialogs and startActivityForResult, so picker results return here.
         */
        @Override
        public void onResume() {
            G.currentActivity = this;
            super.onResume();
        }
}
