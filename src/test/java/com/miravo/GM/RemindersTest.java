/*
 * Robolectric tests for the two daily reminders. They cover switching each reminder on and off on
 * the Settings screen and choosing its time and tone, the reminder screen that rings, vibrates and
 * offers open, notify and snooze buttons, and the boot receiver that schedules the alarms again.
 * State is shared through the "Prefs" SharedPreferences: REMIND_TIME1 and REMIND_TIME2 hold the
 * times (an empty string when off), and RING_TONE1 and RING_TONE2 hold tone URIs. State is also
 * shared through the alarms recorded by the shadow of G.alarmManager, each found by its
 * PendingIntent request code, 1 or 2. The helpers compute times relative to the current clock, so
 * the checks hold whenever the tests run.
 */
package com.miravo.GM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.Locale;

/** The Settings screen's reminders, the reminder screen, and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest extends AppTestSupport {

    /**
     * Base URI for the fake tones. The tests append the reminder number, giving ".../media/71" for
     * the first reminder and ".../media/72" for the second.
     */
    private static final String TONE = "content://media/internal/audio/media/7";

    private SharedPreferences prefs() {
        return app.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns the one scheduled alarm whose PendingIntent has this request code, or null when
     * there is none. The assertion inside fails if two alarms share a code, so a reminder
     * scheduled twice is caught.
     */
    private ScheduledAlarm alarm(int requestCode) {
        ScheduledAlarm found = null;
        for (ScheduledAlarm a : shadowOf(G.alarmManager).getScheduledAlarms()) {
            if (shadowOf(a.operation).getRequestCode() == requestCode) {
                assertNull("one alarm per request code", found);
                found = a;
            }
        }
        return found;
    }

    /** A daily alarm for the reminder screen at the next hour:minute (today's when it is not past). */
    private void assertDaily(ScheduledAlarm a, int hour, int minute) {
        // The alarm must start ActivityAlarm directly as an activity, rather than through a
        // broadcast.
        assertEquals(ActivityAlarm.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(a.operation).isActivity());
        assertEquals(AlarmManager.RTC_WAKEUP, a.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, a.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(a.getTriggerAtMs());
        // Hour, minute and second are joined into one unpadded string so that a failure shows the
        // whole time, for example "19:0:0". The second must be exactly zero.
        assertEquals(hour + ":" + minute + ":0", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + ":" + at.get(Calendar.SECOND));
        // A trigger up to one minute in the past is allowed, because a time in the current minute
        // is still today's. Anything more than a day ahead means the wrong day was chosen.
        long ahead = a.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue("ahead " + ahead, ahead > -60_000 && ahead <= AlarmManager.INTERVAL_DAY);
    }

    /**
     * Shifts the current time by the given minutes. Callers read only its hour and minute.
     */
    private static Calendar fromNow(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c;
    }

    /** A time earlier today (midnight when there is no earlier one), so its alarm is for tomorrow. */
    private static Calendar earlierToday(int minutes) {
        Calendar c = Calendar.getInstance();
        // Works in minutes since midnight and clamps at zero. At 14:20, earlierToday(60) gives 800
        // minutes, which is 13:20. At 00:30 it gives -30, which is clamped to 0, so 00:00.
        int m = Math.max(0, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) - minutes);
        c.set(Calendar.HOUR_OF_DAY, m / 60);
        c.set(Calendar.MINUTE, m % 60);
        return c;
    }

    private static String hhmm(Calendar c) {
        // Locale.ROOT keeps ASCII digits with zero padding, matching stored values such as
        // "06:30".
        return String.format(Locale.ROOT, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /**
     * Reaches Settings the way a user does, from the main screen's settings entry. The started
     * activity is then built from the intent that click recorded.
     */
    private ActivitySetting openSettings() {
        ActivityMain main = openMain();
        click(main, R.id.layout_Setting);
        return (ActivitySetting) followStarted();
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachReminderSwitchesOnAndOffTakesItsTimeAndItsTone() {
        ActivitySetting settings = openSettings();
        // Each row holds, in order: the checkbox, the layout shown only while the reminder is on,
        // the time text, the tone text, and the label beside the box. v[0] to v[4] below index
        // into this row.
        int[][] ids = {
                {R.id.chkRemindTime1, R.id.lytRemindTime1, R.id.txtRemindTime1, R.id.txtRingTones1, R.id.txtSetRemindTime1},
                {R.id.chkRemindTime2, R.id.lytRemindTime2, R.id.txtRemindTime2, R.id.txtRingTones2, R.id.txtSetRemindTime2}};
        // The time each reminder gets when it is first switched on: 19:00 for the first and 22:00
        // for the second.
        int[] defaultHour = {19, 22};
        Uri[] defaultTone = {G.RingTone1, G.RingTone2};
        for (int i = 0; i < 2; i++) {
            int n = i + 1;
            int[] v = ids[i];
            String timeKey = "REMIND_TIME" + n, toneKey = "RING_TONE" + n;
            assertFalse(((CheckBox) settings.findViewById(v[0])).isChecked());
            assertEquals(View.GONE, settings.findViewById(v[1]).getVisibility());

            click(settings, v[0]);
            assertEquals(defaultHour[i] + ":00", prefs().getString(timeKey, null));
            assertEquals(defaultHour[i] + ":00", text(settings, v[2]));
            assertEquals(View.VISIBLE, settings.findViewById(v[1]).getVisibility());
            // Switching a reminder on schedules its alarm at once, with a request code equal to
            // the reminder number.
            assertDaily(alarm(n), defaultHour[i], 0);

            // A time already past today in the time picker.
            Calendar picked = earlierToday(60 + i);
            click(settings, v[2]);
            TimePickerDialog picker = (TimePickerDialog) latestDialog();
            // The picker opens on the currently saved time, which is the default hour here.
            assertEquals(defaultHour[i], shadowOf(picker).getHourOfDay());
            picker.updateTime(picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the main looper so the dialog's click callback finishes before the preferences
            // are read.
            idle();
            assertEquals(hhmm(picked), prefs().getString(timeKey, null));
            assertEquals(hhmm(picked), text(settings, v[2]));
            assertDaily(alarm(n), picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE));

            // The ringtone picker answers as the host would: cancelled, no sound chosen, a sound.
            click(settings, v[3]);
            // The request code equals the reminder number, which is how the result is routed back
            // to the right reminder.
            ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.intent.getAction());
            assertEquals(n, pick.requestCode);
            // A typed null Uri variable selects the Parcelable overload of putExtra, so the extra
            // is present with a null value.
            Uri none = null;
            Intent silent = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, none);
            shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_CANCELED, silent);
            // A cancelled result must leave the tone key unwritten.
            assertFalse(prefs().contains(toneKey));
            shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, silent);
            // OK with no sound chosen stores that reminder's default tone from G instead of
            // nothing.
            assertEquals(defaultTone[i].toString(), prefs().getString(toneKey, null));
            // Only this reminder's tone key may exist, because the previous pass removed its own
            // key at the end.
            assertEquals(1, prefs().getAll().keySet().stream().filter(k -> k.startsWith("RING_TONE")).count());
            shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse(TONE + n)));
            assertEquals(TONE + n, prefs().getString(toneKey, null));
            // Removing the key makes the next pass start with no tone saved, which its cancelled
            // and count checks rely on.
            prefs().edit().remove(toneKey).commit();
        }
        assertEquals(2, shadowOf(G.alarmManager).getScheduledAlarms().size());

        // Off through the label beside each box: the time is cleared and only that alarm goes.
        click(settings, R.id.txtSetRemindTime1);
        assertFalse(((CheckBox) settings.findViewById(R.id.chkRemindTime1)).isChecked());
        assertEquals("", prefs().getString("REMIND_TIME1", null));
        assertEquals(View.GONE, settings.findViewById(R.id.lytRemindTime1).getVisibility());
        assertNull(alarm(1));
        // The other reminder's alarm survives, so cancelling targets only the matching request
        // code.
        assertEquals(2, shadowOf(alarm(2).operation).getRequestCode());
        click(settings, R.id.txtSetRemindTime2);
        assertEquals("", prefs().getString("REMIND_TIME2", null));
        assertNull(alarm(2));
    }

    @Test
    public void settingsOpensOnTheSavedRemindersWithoutSettingAlarms() {
        // The times are saved before the screen opens. Opening must show them, and the empty alarm
        // list below shows it schedules nothing.
        prefs().edit().putString("REMIND_TIME1", "06:30").putString("REMIND_TIME2", "21:05").commit();
        ActivitySetting settings = openSettings();
        assertTrue(((CheckBox) settings.findViewById(R.id.chkRemindTime1)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.chkRemindTime2)).isChecked());
        assertEquals("06:30", text(settings, R.id.txtRemindTime1));
        assertEquals("21:05", text(settings, R.id.txtRemindTime2));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.lytRemindTime1).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.lytRemindTime2).getVisibility());
        assertEquals("06:30", prefs().getString("REMIND_TIME1", null));
        assertEquals("21:05", prefs().getString("REMIND_TIME2", null));
        assertTrue(shadowOf(G.alarmManager).getScheduledAlarms().isEmpty());

        click(settings, R.id.txtRemindTime2);
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        // The picker takes its hour and minute from the saved "21:05", giving 21 and 5.
        assertEquals(21, shadowOf(picker).getHourOfDay());
        assertEquals(5, shadowOf(picker).getMinute());
    }

    /**
     * Only the second time is stored. Which reminder rings depends on how that time compares with
     * the current minute.
     */
    private ActivityAlarm openAlarm(String remindTime2) {
        prefs().edit().putString("REMIND_TIME2", remindTime2).commit();
        return open(ActivityAlarm.class);
    }

    @Test
    public void reminderScreenRingsTheSecondToneOnlyAtTheSecondTime() {
        prefs().edit().putString("RING_TONE1", TONE + 1).putString("RING_TONE2", TONE + 2).commit();
        for (int n = 1; n <= 2; n++) { // the host can play both tones
            // Registering media info lets the shadow media player accept these URIs as playable.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(TONE + n)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // A second time two minutes ahead does not match now, so the first reminder rings with the
        // first tone.
        ActivityAlarm first = openAlarm(hhmm(fromNow(2)));
        assertEquals(1, first.ringNumber);
        assertEquals(TONE + 1, first.ringtone.getUri().toString());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{0, 200, 200, 200, 0, 0, 0}, shadowOf(vibrator).getPattern());

        // An empty second time also falls back to the first reminder.
        assertEquals(1, openAlarm("").ringNumber);

        ActivityAlarm second;
        Calendar now;
        // The time is written unpadded, for example "9:5". If the minute changes while the screen
        // opens, the screen may have compared against another minute, so the loop repeats until
        // the minute holds.
        do { // retried if the minute turns while the screen opens
            now = Calendar.getInstance();
            second = openAlarm(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));
        } while (Calendar.getInstance().get(Calendar.MINUTE) != now.get(Calendar.MINUTE));
        assertEquals(2, second.ringNumber);
        assertEquals(TONE + 2, second.ringtone.getUri().toString());
    }

    @Test
    public void reminderButtonsOpenTheAppLeaveANotificationOrSnoozeAnHour() {
        ActivityAlarm yes = openAlarm("");
        click(yes, R.id.btnYes);
        Intent splash = nextStarted();
        assertEquals(ActivitySplash.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, splash.getAction());
        assertTrue(yes.isFinishing());

        ActivityAlarm no = openAlarm("");
        click(no, R.id.btnNo);
        // The "no" button posts notification 11 (empty tag), whose tap opens the splash. The
        // button itself starts no activity.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(nm).getNotification("", 11);
        assertEquals("زمان مشاهده و ثبت اعمال امروزتان فرا رسیده است", shadowOf(note).getContentText().toString());
        PendingIntent open = note.contentIntent;
        assertEquals(ActivitySplash.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
        assertTrue(no.isFinishing());
        assertNull(nextStarted());

        ActivityAlarm snooze = openAlarm("");
        // The time is captured before the click, so the trigger must be at least one hour later.
        // The five-second margin covers the time taken to run the click.
        long before = System.currentTimeMillis();
        click(snooze, R.id.btnSpoonze);
        // The snooze alarm reuses request code 1 and is one-shot, as its interval of 0 shows.
        ScheduledAlarm again = alarm(1);
        assertEquals(AlarmManager.RTC_WAKEUP, again.getType());
        assertEquals(0, again.getIntervalMs());
        long ahead = again.getTriggerAtMs() - before;
        assertTrue("ahead " + ahead, ahead >= 3_600_000 && ahead < 3_605_000);
        assertEquals(ActivityAlarm.class.getName(), shadowOf(again.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(" یادآوری مجدد در یک ساعت آینده فعال گردید ", latestToast());
        assertTrue(snooze.isFinishing());
    }

    @Test
    public void bootSetsTheSavedRemindersAgain() {
        // With no saved times, the boot broadcast schedules nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertTrue(shadowOf(G.alarmManager).getScheduledAlarms().isEmpty());

        // One time has already passed today and one is still ahead, so boot must schedule one
        // alarm for tomorrow and one for today.
        Calendar passed = earlierToday(61), coming = fromNow(61);
        prefs().edit().putString("REMIND_TIME1", hhmm(passed)).putString("REMIND_TIME2", hhmm(coming)).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(2, shadowOf(G.alarmManager).getScheduledAlarms().size());
        assertDaily(alarm(1), passed.get(Calendar.HOUR_OF_DAY), passed.get(Calendar.MINUTE));
        assertDaily(alarm(2), coming.get(Calendar.HOUR_OF_DAY), coming.get(Calendar.MINUTE));
    }
}
