/*
 * Robolectric tests of app start and the main screen. The splash asks for storage permissions and
 * starts the main screen once they are granted. The main screen's logo, menu drawer and first-run
 * change log are checked. The database copy and migration done at start are checked as well.
 * waitForMain polls the looper, because the main screen's intent appears only after time has
 * passed. startFromSplash grants the permissions, opens the splash and builds the main screen from
 * the intent the splash started. The database checks read G.thisDB afterwards through the row
 * helper.
 */
package com.miravo.GM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The start through the splash, and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMainScreenTest extends AppTestSupport {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Polls up to 40 times at 100 ms, about four seconds, running the main looper on each pass.
     * Intents without a component are skipped, so only an explicit activity start counts. Null
     * means none came.
     */
    private Intent waitForMain() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(100);
            idle();
            next = nextStarted();
            if (next != null && next.getComponent() == null) next = null;
        }
        return next;
    }

    private ActivityMain startFromSplash() throws InterruptedException {
        // Permissions are granted before the splash opens.
        shadowOf(app).grantPermissions(STORAGE);
        open(ActivitySplash.class);
        Intent next = waitForMain();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        return (ActivityMain) open(ActivityMain.class, next);
    }

    @Test
    public void splashWithPermissionsOpensMainAndLogoReopensIt() throws Exception {
        ActivityMain main = startFromSplash();
        assertNotNull(main.findViewById(R.id.drawerlayout));

        click(main, R.id.imgLogo);
        Intent splashAgain = nextStarted();
        assertEquals(ActivitySplash.class.getName(), splashAgain.getComponent().getClassName());
        // The logo starts the splash with SPLASHING set to false. The default of true makes a
        // missing extra fail.
        assertFalse(splashAgain.getBooleanExtra("SPLASHING", true));
        ActivitySplash splash = open(ActivitySplash.class, splashAgain);
        // Waiting out the delay shows that this splash starts nothing by itself. Tapping its logo
        // then closes it.
        Thread.sleep(1700);
        idle();
        assertNull(nextStarted());
        click(splash, R.id.imgLogo);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAsksForPermissionsAndOpensMainOnlyAfterGrant() throws Exception {
        ActivitySplash splash = open(ActivitySplash.class);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertNull(waitForMain());
        // Denying the second permission (-1) makes the splash show the toast and finish.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{0, -1});
        assertEquals("برای ذخیره اطلاعات باید مجوز دسترسی به حافظه را تایید کنید", latestToast());
        assertTrue(splash.isFinishing());

        splash = open(ActivitySplash.class);
        shadowOf(app).grantPermissions(STORAGE);
        // Request code 100 matches the request the splash made above.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{0, 0});
        assertEquals(ActivityMain.class.getName(), waitForMain().getComponent().getClassName());
    }

    @Test
    public void menuIconOpensAndClosesTheDrawer() {
        ActivityMain main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout);
        click(main, R.id.imgMenu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        click(main, R.id.imgMenu);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void changeLogShowsOnFirstRunOnlyAndDatabaseIsCopied() {
        open(ActivityMain.class);
        Dialog changeLog = latestDialog();
        assertTrue(changeLog.isShowing());
        assertEquals(G.En2Per(app.getString(R.string.update_desc)),
                ((TextView) changeLog.findViewById(R.id.txtDialogMsg)).getText().toString());

        // The first start copies the database to G.DB_NAME, with built-in acts where
        // xisPersonalAct is 0.
        assertTrue(new File(G.DB_NAME).exists());
        Cursor rows = G.thisDB.database.rawQuery("select count(*) from tblActDailyList where xisPersonalAct = 0", null);
        rows.moveToFirst();
        assertTrue(rows.getInt(0) > 0);
        rows.close();

        changeLog.dismiss();
        open(ActivityMain.class);
        // Reopening the main screen shows no new dialog, so latestDialog still returns the
        // dismissed one.
        assertEquals(changeLog, latestDialog());
    }

    @Test
    public void oldDatabaseWithoutSortNoIsMigrated() throws Exception {
        // Builds a database with an old schema where the app expects its file. It has no xSortNo
        // column, and its flags are stored as the text 'true' or 'false'.
        new File(G.AppDir).mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(G.DB_NAME, null);
        old.execSQL("create table tblDoctorTimes (xID_PK_ANO integer primary key autoincrement, xTitle, xDate, xTime, xDesc)");
        old.execSQL("create table tblActDailyList (xID_PK_ANO integer primary key autoincrement, xName, xMonth, xWeek, xDayNameOfWeek, xDayNumOfWeek, xisPersonalAct)");
        old.execSQL("create table tblActDailyCalc (xID_PK_ANO integer primary key autoincrement, xActName, xGestationalAge, xDate, xDone, xCount, xActType, xActDesc, xisPersonalAct)");
        old.execSQL("create table tblActFortyDayCalc (xID_PK_ANO integer primary key autoincrement, xActName, xDate)");
        old.execSQL("insert into tblDoctorTimes (xTitle, xDate, xTime, xDesc) values ('ویزیت', '1403/02/10', '10:30', 'آزمایش')");
        old.execSQL("insert into tblActDailyList (xName, xMonth, xWeek, xDayNameOfWeek, xisPersonalAct) values ('ذکر شخصی', '1,2', '*', '*', 'true')");
        old.execSQL("insert into tblActDailyList (xName, xMonth, xWeek, xDayNameOfWeek, xisPersonalAct) values ('عمل قدیمی', '*', '*', '*', 'false')");
        old.execSQL("insert into tblActDailyCalc (xActName, xGestationalAge, xDate, xDone, xCount, xActType, xActDesc, xisPersonalAct) "
                + "values ('ذکر شخصی', 40, 'PERSONAL', 'true', 3, 'مرتبه', 'یادداشت', 'true')");
        old.execSQL("insert into tblActFortyDayCalc (xActName, xDate) values ('انجام غسل جمعه', 'جمعه 1403/03/11')");
        old.close();

        // Starting through the splash runs the migration on the old file.
        startFromSplash();

        SQLiteDatabase db = G.thisDB.database;
        assertEquals(806, app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getInt("APP_VERSION", 0));
        assertEquals("ویزیت|1403/02/10|10:30|آزمایش", row(db, "select xTitle || '|' || xDate || '|' || xTime || '|' || xDesc from tblDoctorTimes"));
        // The personal act keeps its months, its 'true' becomes 1, and it gets an xSortNo of 0.
        assertEquals("1,2|1|0", row(db, "select xMonth || '|' || xisPersonalAct || '|' || xSortNo from tblActDailyList where xName = 'ذکر شخصی'"));
        // The non-personal act from the old file is not kept.
        assertEquals("0", row(db, "select count(*) from tblActDailyList where xName = 'عمل قدیمی'"));
        // The text flags become 1, and the count and description carry over.
        assertEquals("1|3|یادداشت|1", row(db, "select xDone || '|' || xCount || '|' || xActDesc || '|' || xisPersonalAct from tblActDailyCalc"));
        assertEquals("جمعه 1403/03/11", row(db, "select xDate from tblActFortyDayCalc where xActName = 'انجام غسل جمعه'"));
        assertFalse(new File(G.AppDir + "dbGM_New.sqlite").exists());
    }

    /** Runs the frames in which the host redraws the sliding drawer. */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 40; i++) {
            // Each pass advances the main looper by 20 ms and lets the drawer compute its scroll.
            // The 40 passes cover 800 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static String row(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        try {
            // Fails with the SQL text as the message when the query returns no row.
            assertTrue(sql, cursor.moveToFirst());
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }
}
