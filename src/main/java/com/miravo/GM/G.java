/*
 * Sets up, in onCreate, the static state that the screens read: the application context, a layout
 * inflater, a main-thread Handler, the default SharedPreferences, the AlarmManager, the default
 * notification and alarm ringtone URIs, the app folder and database path, and the DataBase
 * instance. The static helpers depend on that state, so they only work once onCreate has run.
 * showToast, overrideFonts and isOnline use the stored context, and ShowAnim uses the handler and
 * currentActivity. The static lists and ints have no setup here; whatever code fills them shares
 * them across screens for the life of the process.
 */
package com.miravo.GM;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The Application: holds the state that the screens share through static fields.
 */
public class G extends Application {

    /**
     * The application context, set in onCreate. It is null until then, and showToast's fallback,
     * overrideFonts' font loading and isOnline all dereference it.
     */
    public static Context context;
    /**
     * Set by every screen in onResume; still null while the very first screen is created.
     */
    public static Activity currentActivity;
    public static LayoutInflater inflater;
    /**
     * Bound to the main looper, so the Runnable that ShowAnim posts runs on the UI thread, where
     * starting an activity is allowed.
     */
    public static Handler handler;
    public static SharedPreferences preferences;
    public static AlarmManager alarmManager;
    public static Uri RingTone1;
    public static Uri RingTone2;
    public static DataBase thisDB;
    /**
     * Always ends with a slash, so a file name can be appended directly, as DB_NAME does.
     */
    public static String AppDir;
    public static String DB_NAME;

    /**
     * These lists are static, so they outlive any single screen and any activity recreation. Each
     * screen that reads them sees whatever the last writer left.
     */
    public static ArrayList<StructDoctorTime> DoctorTimes = new ArrayList<StructDoctorTime>();
    public static ArrayList<StructPersonalAct> PersnalActs = new ArrayList<StructPersonalAct>();
    public static ArrayList<StructCalcAct> lstActDaily = new ArrayList<StructCalcAct>();
    public static ArrayList<StructCalcAct> lstActForty = new ArrayList<StructCalcAct>();
    public static ArrayList<StructCalcAct> lstActFortyDetail = new ArrayList<StructCalcAct>();

    public static int GestationalAge;
    public static int indexSelectedActDaily;

    /**
     * Loaded lazily by the first overrideFonts call and then reused for every later call in the
     * process.
     */
    private static Typeface mainFont;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        RingTone1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RingTone2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // AppDir must be assigned before DB_NAME, which is built from it, giving a path like
        // <external storage>/GM/dbGM.sqlite.
        AppDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GM/";
        DB_NAME = AppDir + "dbGM.sqlite";
        // Created last, after the paths above are in place.
        thisDB = new DataBase();
    }

    public static void showToast(Context ctx, String text) {
        // A null ctx falls back to the application context, so callers without an activity can
        // still show a toast.
        Toast.makeText(ctx != null ? ctx : context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts assets fonts/main.ttf on every TextView under view, nested groups included.
     */
    public static void overrideFonts(Context ctx, View view) {
        // A null view is ignored. The font is read from the application context's assets, not from
        // ctx, which is only passed down the recursion.
        if (view == null) return;
        if (mainFont == null) {
            mainFont = Typeface.createFromAsset(context.getAssets(), "fonts/main.ttf");
        }
        // Groups are walked depth first. Any TextView subclass, such as a Button or EditText,
        // matches the instanceof check and gets the font.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideFonts(ctx, group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(mainFont);
        }
    }

    /**
     * Latin digits to Persian digits.
     */
    public static String En2Per(String text) {
        if (text == null) return null;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Only ASCII '0' to '9' are replaced, each by the code point at the same offset from
            // U+06F0; for example, '7' becomes U+06F7. All other characters pass through
            // unchanged, so mixed text keeps its letters.
            if (chars[i] >= '0' && chars[i] <= '9') {
                chars[i] = (char) ('\u06F0' + (chars[i] - '0'));
            }
        }
        return new String(chars);
    }

    /**
     * Plays a short animation on the tapped text and image, then starts the intent.
     */
    public static void ShowAnim(View txt, View img, final Intent intent) {
        // Shrinks to 90% around the view's centre. The same Animation object drives both views, so
        // they scale together.
        Animation anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(150);
        txt.startAnimation(anim);
        img.startAnimation(anim);
        // The delay equals the animation's 150 ms duration, so the next screen opens after the
        // shrink. currentActivity is read when the Runnable runs, not when the tap happened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentActivity.startActivity(intent);
            }
        }, 150);
    }

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network (null) counts as offline.
        return info != null && info.isConnected();
    }
}
