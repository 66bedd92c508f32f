/*
 * Sets up the app's single SQLite file, loads its tables into shared lists and report lists, works
 * out the gestational day count, and reports usage to a web server on background threads.
 * initialDB must run first: it copies the bundled database from assets on first start, or moves
 * user data into a fresh copy when the stored file lacks the xSortNo column, and then opens the
 * database field that the query methods use. loadActDaily calls getGestationalAgeFrom to get the
 * day count, splits it into month, week and day, and inserts the day's act rows the first time a
 * day is viewed. Several methods read from, or write into, state on G (DoctorTimes, PersnalActs,
 * GestationalAge, preferences) instead of returning it.
 */
package com.miravo.GM;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.os.Build;
import android.util.Log;

import com.miravo.GM.StructCalcAct.ActDateType;
import com.wdullaer.materialdatetimepicker.JalaliCalendar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DataBase {

    /**
     * Open connection that initialDB assigns; execCmd, insert, selectCmd, loadDoctorTimes,
     * loadPersonalActs and part of loadActDaily query through it, so it stays null until initialDB
     * has succeeded.
     */
    public SQLiteDatabase database;

    // milliseconds in one day
    private final long MILLISECS_PER_DAY = 86400000L;

    public DataBase() {

    }

    public static Cursor cursorMain;
    /**
     * POST endpoint shared by insertUserToServer, updateCountUsedApp and updateCountClick; each of
     * them tells the server what to do only through the "action" value it sends.
     */
    private static String url_WebServer = "http://www.appmaker.example/myApps.php";
    public static String url_WebSite = "http://www.appmaker.example";

    /**
     * Only IOException is caught, so a failed copy or migration is logged and the method still
     * goes on to open whatever file is at G.DB_NAME.
     */
    public void initialDB() {

        try {
            Log.i("zzz", "initial DB");

            File file = new File(G.DB_NAME);

            // if db does not exist, copy it from assets, else check for an upgrade
            if (!file.exists()) {
                Log.i("db", "copy db in path " + G.DB_NAME);
                copyDataBase("dbGM.sqlite");
            } else {
                // Reads the "Prefs" store through G.currentActivity, so an activity has to be set
                // on G before this runs on an existing database.
                SharedPreferences shared = G.currentActivity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                if (shared.contains("APP_VERSION"))
                {

                    int verCode = shared.getInt("APP_VERSION", 0);
                    Log.i("verCode", "version Code :" + verCode);

                } else {  // no version stored yet : migrate an old database
                    // No APP_VERSION stored means this may be a database from an older install;
                    // the column check decides whether to migrate, and when it finds xSortNo
                    // present nothing is stored, so the same check runs again on the next start.
                    if (checkDBisOld()) {
                        Log.i("sadegh", "DB is OLD");
                        transferData2DBNew();
                        // create , add version code
                        SharedPreferences.Editor editor = shared.edit();  // set new version code
                        // Writing APP_VERSION once the migration is done makes later starts take
                        // the branch above, which only logs the stored code, so the transfer is
                        // not repeated.
                        editor.putInt("APP_VERSION", 806);
                        editor.apply();
                    }
                }

            }

            // Opened only after any copy or swap of the file, so the handle points at the final
            // file and not at one that was deleted or renamed.
            database = SQLiteDatabase.openOrCreateDatabase(G.DB_NAME, null);


        } catch (IOException e) {
            Log.i("zzz", "error initial DB" + e.toString());
            e.printStackTrace();
        }


    } // initial DB


    // true if the stored db lacks the xSortNo column
    private boolean checkDBisOld() {
        List<String> ar = null;
        Cursor c = null;
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openOrCreateDatabase(G.DB_NAME, null);
            // Only the column names are needed, so one row is enough; Android's cursor reports the
            // columns of the statement even when the table is empty.
            c = database.rawQuery("select * from tblActDailyList limit 1", null);
            if (c != null) {
                ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
            }
        } catch (Exception e) {
            Log.v("error  tblActDailyList", e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
            if (database != null) database.close();
        }

        // True means the old layout: tblActDailyList has no xSortNo column.
        return !ar.contains("xSortNo");

    }


    /**
     * Overwrites G.DB_NAME with the asset of the given name, copying 1024 bytes at a time; it
     * needs G.context to be set for asset access.
     */
    private void copyDataBase(String dbName) throws IOException {

        new File(G.AppDir).mkdirs();//make the Database directory

        InputStream myInput = G.context.getAssets().open(dbName);

        // Path to the just created empty db
        String outFileName = G.DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, and the loop stops at that point; each pass writes
        // only the count of bytes just read, so a short last chunk is not padded.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    // copies a fresh db from assets and moves the user data of the old db into it
    private void transferData2DBNew() throws IOException {

        // First writes a fresh copy of the bundled database to dbGM_New.sqlite in G.AppDir, then
        // copies user rows from the current file into it table by table, and last puts the new
        // file in the old one's place.
        String TAG = "sql";
        new File(G.AppDir).mkdirs();//make the Database directory
        InputStream myInput = G.context.getAssets().open("dbGM.sqlite");

        // Path to the just created empty db
        String outFileName = G.AppDir + "dbGM_New.sqlite";

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();


        // Both files stay open at once so each row read from the old file can be inserted straight
        // into the new one.
        SQLiteDatabase databaseOld = SQLiteDatabase.openOrCreateDatabase(G.DB_NAME, null);
        SQLiteDatabase databaseNew = SQLiteDatabase.openOrCreateDatabase(G.AppDir + "dbGM_New.sqlite", null);

        Cursor cursor;


        // select tblDoctorTimes
        cursor = databaseOld.rawQuery("select * from tblDoctorTimes " +
                "order by xDate , xTime", null);

        // Doctor appointment rows are copied in date-then-time order; the new rows get their own
        // keys from the new table, and old keys are not carried over.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String xTitle = cursor.getString(cursor.getColumnIndex("xTitle"));
                String xDate = cursor.getString(cursor.getColumnIndex("xDate"));
                String xTime = cursor.getString(cursor.getColumnIndex("xTime"));
                String xDesc = cursor.getString(cursor.getColumnIndex("xDesc"));
                String[] colField, colValue;
                colField = new String[]{"xTitle", "xDate", "xTime", "xDesc"};
                colValue = new String[]{xTitle, xDate, xTime, xDesc};

                String nullColumnHack = null;
                ContentValues values = new ContentValues();
                for (int i = 0; i < colField.length; i++) {
                    values.put(colField[i], colValue[i]);
                }
                databaseNew.insert("tblDoctorTimes", nullColumnHack, values);
                String cs = "";
                // Text built only for the log line below; the row itself was already written by
                // the insert above.
                String codeSQL = "insert into tblDoctorTimes (xTitle,xDate,xTime,xDesc) values (" +
                        "'" + xTitle + "'" + cs +
                        ",'" + xDate + "'" + cs +
                        ",'" + xTime + "'" + cs +
                        ",'" + xDesc + "'" + cs;

                Log.i(TAG, "codeSQL :  " + codeSQL);

            }
            cursor.close();
        }


        // tblActDailyList (xisPersonalAct=1)
        cursor = databaseOld.rawQuery("select * from tblActDailyList where (xisPersonalAct = 'true' )", null);

        // Only the user's own acts are copied from the list table; the old file stored the flag as
        // the text 'true', and the new copy writes 1 instead, because the later queries filter
        // with xisPersonalAct = 1.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String xName = cursor.getString(cursor.getColumnIndex("xName"));
                String xMonth = cursor.getString(cursor.getColumnIndex("xMonth"));
                String xWeek = cursor.getString(cursor.getColumnIndex("xWeek"));
                String xDayNameOfWeek = cursor.getString(cursor.getColumnIndex("xDayNameOfWeek"));
                String[] colField, colValue;
                colField = new String[]{"xName", "xMonth", "xWeek", "xDayNameOfWeek", "xisPersonalAct", "xSortNo"};
                // Each copied personal act gets xisPersonalAct "1" and xSortNo "0"; the old layout
                // had no sort column to copy from.
                colValue = new String[]{xName, xMonth, xWeek, xDayNameOfWeek, "1", "0"};

                String nullColumnHack = null;
                ContentValues values = new ContentValues();
                for (int i = 0; i < colField.length; i++) {
                    values.put(colField[i], colValue[i]);
                }
                databaseNew.insert("tblActDailyList", nullColumnHack, values);
                String cs = "";
                String codeSQL = "insert into tblActDailyList (xName,xMonth,xWeek,xDayNameOfWeek,xisPersonalAct) values (" +
                        "'" + xName + "'" + cs +
                        ",'" + xMonth + "'" + cs +
                        ",'" + xWeek + "'" + cs +
                        ",'" + xDayNameOfWeek + "'" + cs +
                        "," + "1)" + cs;

                Log.i(TAG, "codeSQL :  " + codeSQL);

            }
        }
        cursor.close();

        // select tblActDailyCalc
        cursor = databaseOld.rawQuery("select * from tblActDailyCalc", null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String xActName = cursor.getString(cursor.getColumnIndex("xActName"));
                int xGestationalAge = cursor.getInt(cursor.getColumnIndex("xGestationalAge"));
                String xDate = cursor.getString(cursor.getColumnIndex("xDate"));
                // The old file stored flags as 'true'/'false' text; they are turned into "1"/"0"
                // below because loadActDaily reads xDone as an int and tests it for 1.
                boolean xDone = cursor.getString(cursor.getColumnIndex("xDone")).equals("true") ? true : false;
                int xCount = cursor.getInt(cursor.getColumnIndex("xCount"));
                String xActType = cursor.getString(cursor.getColumnIndex("xActType"));
                String xActDesc = cursor.getString(cursor.getColumnIndex("xActDesc"));
                boolean xisPersonalAct = cursor.getString(cursor.getColumnIndex("xisPersonalAct")).equals("true") ? true : false;

                String[] colField, colValue;
                colField = new String[]{"xActName", "xGestationalAge", "xDate", "xDone", "xCount", "xActType", "xActDesc", "xisPersonalAct"};
                // Numbers are turned into strings so all eight values go through the same string
                // ContentValues loop.
                colValue = new String[]{xActName, xGestationalAge + "", xDate, xDone ? "1" : "0", xCount + "", xActType, xActDesc, xisPersonalAct ? "1" : "0"};

                String nullColumnHack = null;
                ContentValues values = new ContentValues();
                for (int i = 0; i < colField.length; i++) {
                    values.put(colField[i], colValue[i]);
                }
                databaseNew.insert("tblActDailyCalc", nullColumnHack, values);
                String cs = "";
                String codeSQL = "insert into tblActDailyCalc (xActName,xGestationalAge,xDate,xDone,xCount,xActType,xActDesc,xisPersonalAct) values (" +
                        "'" + xActName + "'" + cs +
                        "," + xGestationalAge + cs +
                        ",'" + xDate + "'" + cs +
                        "," + (xDone ? "1" : "0") + cs +
                        "," + xCount + cs +
                        " ,'" + xActType + "'" + cs +
                        ",'" + xActDesc + "'" + cs +
                        "," + (xisPersonalAct ? "1" : "0") + cs;

                Log.i(TAG, "codeSQL :    " + codeSQL);

            }
            cursor.close();
        }


        // select tblActFortyDayCalc
        cursor = databaseOld.rawQuery("select * from tblActFortyDayCalc", null);

        // Forty-day records copy only the act name and date text; loadThisActForty later orders
        // them by the new keys, which follow this insert order.
        if (cursor != null) {
            while (cursor.moveToNext()) {

                String xActName = cursor.getString(cursor.getColumnIndex("xActName"));
                String xDate = cursor.getString(cursor.getColumnIndex("xDate"));

                String[] colField, colValue;
                colField = new String[]{"xActName", "xDate"};
                colValue = new String[]{xActName, xDate};

                String nullColumnHack = null;
                ContentValues values = new ContentValues();
                for (int i = 0; i < colField.length; i++) {
                    values.put(colField[i], colValue[i]);
                }
                databaseNew.insert("tblActFortyDayCalc", nullColumnHack, values);
                String cs = "";
                String codeSQL = "insert into tblActFortyDayCalc (xActName,xDate) values (" +
                        "'" + xActName + "'" + cs +
                        ",'" + xDate + "')" + cs;
                Log.i(TAG, "codeSQL :  " + codeSQL);

            }
            cursor.close();
        }

        // Both handles are closed before the files are deleted and renamed, so no open connection
        // still points at the file being replaced.
        databaseOld.close();
        databaseNew.close();

        File file;
        try {

            file = new File(G.DB_NAME);
            // The old file at G.DB_NAME is deleted and the new copy renamed to dbGM.sqlite in
            // G.AppDir; the boolean results of delete and renameTo are not checked, so a failed
            // rename is not logged.
            file.delete();

            file = new File(G.AppDir + "dbGM_New.sqlite");
            File file_rename = new File(G.AppDir + "dbGM.sqlite");
            file.renameTo(file_rename);

            Log.i(TAG, "update sql done all");


        } catch (Exception ex) {
            Log.e("Error File  : ", ex.toString());
        }

    }


    /**
     * Runs any single SQL statement on the open connection; SQL errors are thrown to the caller.
     */
    public void execCmd(String cmdSql) {
        database.execSQL(cmdSql);

    }
    /**
     * Pairs colField[i] with colValue[i] for each index of colField, so colValue must be at least
     * as long; every value is stored as a string.
     */
    public long insert(String table, String[] colField, String[] colValue) {

        String nullColumnHack = null;
        ContentValues values = new ContentValues();
        for (int i = 0; i < colField.length; i++) {
            values.put(colField[i], colValue[i]);
        }
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and callers
        // such as loadActDaily test for -1.
        return database.insert(table, nullColumnHack, values);

    }

    /**
     * Replaces the contents of G.DoctorTimes with every appointment row, so callers see the list
     * exactly as the table holds it after each call.
     */
    public void loadDoctorTimes() {

        G.DoctorTimes.clear();

        // xDate and xTime are compared as text, so the order is chronological only while both are
        // written in the same zero-padded form.
        Cursor cursor = database.rawQuery("select * from tblDoctorTimes " +
                "order by xDate , xTime", null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                Long xID_PK_ANO = cursor.getLong(cursor.getColumnIndex("xID_PK_ANO"));
                String xTitle = cursor.getString(cursor.getColumnIndex("xTitle"));
                String xDate = cursor.getString(cursor.getColumnIndex("xDate"));
                String xTime = cursor.getString(cursor.getColumnIndex("xTime"));
                String xDesc = cursor.getString(cursor.getColumnIndex("xDesc"));

                StructDoctorTime time = new StructDoctorTime();

                time.NoteID = xID_PK_ANO;
                time.Title = xTitle;
                time.Date = xDate;
                time.Desc = xDesc;
                time.Time = xTime;

                G.DoctorTimes.add(time);
            }
            cursor.close();
        }

    }

    /**
     * Refills G.PersnalActs with every list row flagged as the user's own act; rows flagged 0 are
     * the app's general acts and are left out.
     */
    public void loadPersonalActs() {

        G.PersnalActs.clear();

        Cursor cursor = database.rawQuery("select * from tblActDailyList " +
                "where (xisPersonalAct = 1)", null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                Long xID_PK_ANO = cursor.getLong(cursor.getColumnIndex("xID_PK_ANO"));
                String xName = cursor.getString(cursor.getColumnIndex("xName"));
                String xMonth = cursor.getString(cursor.getColumnIndex("xMonth"));
                String xWeek = cursor.getString(cursor.getColumnIndex("xWeek"));
                String xDayNameOfWeek = cursor.getString(cursor.getColumnIndex("xDayNameOfWeek"));

                StructPersonalAct personalAct = new StructPersonalAct();
                personalAct.ActID = xID_PK_ANO;
                personalAct.ActName = xName;
                personalAct.Month = xMonth;
                personalAct.Week = xWeek;
                personalAct.DayNameOfWeek = xDayNameOfWeek;

                G.PersnalActs.add(personalAct);
            }
            cursor.close();
        }

    }


    /**
     * Builds the act list for one day: the day count from getGestationalAgeFrom, then personal
     * acts (inserted into tblActDailyCalc if missing), then general acts, which are either loaded
     * from tblActDailyCalc or, on a day's first view, inserted from tblActDailyList; the personal
     * entries come first in the returned list.
     */
    public ArrayList<StructCalcAct> loadActDaily(JalaliCalendar thisPersianDate, String dayNameOfWeekElapsed) {

        Log.i("Date Act", "date is : " + thisPersianDate.get(JalaliCalendar.YEAR) + "/"
                + thisPersianDate.get(JalaliCalendar.MONTH) + "/"
                + thisPersianDate.get(JalaliCalendar.DAY_OF_MONTH));

        ArrayList<StructCalcAct> lstActDaily = new ArrayList<>();

        // Besides returning the count, getGestationalAgeFrom stores it in G.GestationalAge, so
        // other screens see the day used here.
        int dayElapsed = getGestationalAgeFrom(thisPersianDate); // In this func set value G.GestationalAge
        // This value means no period, birth or sono date is saved; the list comes back empty after
        // a toast instead of running the queries below.
        if (dayElapsed == -999999999) { // no pregnancy date is set
            G.showToast(G.currentActivity, "قبل از مشاهده اعمال روزانه بارداری باید تاریخ زایمان یا تاریخ آخرین پریودی خود را از بخش اطلاعات بارداری تنظیم نمایید");
            return lstActDaily;
        }

        // -1 means the chosen date puts the day outside the pregnancy, so again only a toast and
        // an empty list are produced.
        if (dayElapsed == -1) {
            G.showToast(G.currentActivity, "شما در دوران باردای نمی باشید");
            return lstActDaily;
        }

        int monthElapsed;

        int weekElapsed;

        int dayNumOfWeekElapsed = 1;

        // days 271 to 280 count as the last week of the ninth month
        if (dayElapsed > 270 && dayElapsed <= 280) {
            // Days 271 to 280 are held at month 9, week 5, and dayNumOfWeekElapsed keeps its
            // default 1; the 30-day arithmetic below would give month 10 for them.
            monthElapsed = 9;
            weekElapsed = 5;
        } else {

            // The premium flag is copied into ActivityMain.mIsPremium here, but only on this
            // branch, so a day from 271 to 280 leaves the flag as it was.
            SharedPreferences sharedpreferences = G.currentActivity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
            boolean isPremium = sharedpreferences.getBoolean("GoldenPack", false);
            ActivityMain.mIsPremium = isPremium;

            // months of 30 days, weeks of 7 days inside the month
            monthElapsed = (int) Math.ceil((double) dayElapsed / (double) 30);
            // The week is the remainder of the day count within its 30-day month, divided by 7 and
            // rounded up; for day 45 the month is ceil(45/30) = 2 and the week is ceil(15/7) = 3.
            weekElapsed = (int) Math.ceil(((double) dayElapsed % (double) 30) / (double) 7);

            // A day on a month boundary leaves remainder 0 and so week 0; such days are moved to
            // week 5. Day 60 gives month 2, week 5, while day 0 keeps month 0, week 0.
            if ((dayElapsed != 0) && ((dayElapsed % (double) 30 == 0))) weekElapsed = 5;

            // Day position inside the week from 0 to 6; day 45 gives 15 % 7 = 1, and day 60 gives
            // 0.
            dayNumOfWeekElapsed = (int) ((dayElapsed % (double) 30) % 7);

        }

        // Turns each of the seven weekday names into a digit from 0 to 6; text that matches none
        // of them keeps 0, the same digit as the first name.
        int digitOfDayName = 0;
        if (dayNameOfWeekElapsed.equals("شنبه")) digitOfDayName = 0;
        else if (dayNameOfWeekElapsed.equals("یکشنبه")) digitOfDayName = 1;
        else if (dayNameOfWeekElapsed.equals("دوشنبه")) digitOfDayName = 2;
        else if (dayNameOfWeekElapsed.equals("سه شنبه")) digitOfDayName = 3;
        else if (dayNameOfWeekElapsed.equals("چهارشنبه")) digitOfDayName = 4;
        else if (dayNameOfWeekElapsed.equals("پنجشنبه")) digitOfDayName = 5;
        else if (dayNameOfWeekElapsed.equals("جمعه")) digitOfDayName = 6;

        Log.i("DayNumber", "digitOfDayName : " + digitOfDayName + " = " + dayNameOfWeekElapsed);

        Log.i("xxx2", "day Elapsed : " + dayElapsed);

            // General acts (xisPersonalAct = 0) match when each of month, week and weekday is
            // either '*' or a text containing the computed digit, in every combination; the last
            // clause tests xDayNumOfWeek against the in-week position instead of the weekday name.
            String cmdSQL = "select * from tblActDailyList " +
                    "where ((xMonth='*') and (xWeek='*') and (xDayNameOfWeek='*') and (xisPersonalAct=0)) " +
                    "or " +
                    "((xMonth='*') and (xWeek='*') and (xDayNameOfWeek like '%" + digitOfDayName + "%') and (xisPersonalAct=0)) " +
                    "or " +
                    "((xMonth='*') and (xWeek like '%" + weekElapsed + "%')  and (xDayNameOfWeek='*') and (xisPersonalAct=0)) " +
                    "or " +
                    "((xMonth='*') and (xWeek like '%" + weekElapsed + "%')  and (xDayNameOfWeek like '%" + digitOfDayName + "%') and (xisPersonalAct=0)) " +
                    "or " +
                    "((xMonth like '%" + monthElapsed + "%') and (xWeek='*') and (xDayNameOfWeek='*') and (xisPersonalAct=0)) " +
                    "or " +
                    "((xMonth like '%" + monthElapsed + "%') and (xWeek='*') and (xDayNameOfWeek like '%" + digitOfDayName + "%') and (xisPersonalAct=0))  " +
                    "or " +
                    "((xMonth like '%" + monthElapsed + "%') and (xWeek like '%" + weekElapsed + "%') and (xDayNameOfWeek='*') and (xisPersonalAct=0))  " +
                    "or " +
                    "((xMonth like '%" + monthElapsed + "%') and (xWeek like '%" + weekElapsed + "%') and (xDayNameOfWeek like '%" + digitOfDayName + "%') and (xisPersonalAct=0))  " +
                    "or " +
                    "((xMonth like '%" + monthElapsed + "%') and (xWeek like '%" + weekElapsed + "%') and (xDayNumOfWeek  like '%" + dayNumOfWeekElapsed + "%') and (xisPersonalAct=0))  ";

            // Same combinations for the user's own acts (xisPersonalAct = 1), without the
            // xDayNumOfWeek clause; like the general query, the LIKE tests match a digit anywhere
            // in the stored text.
            String cmdSelectALlPersonalActThisDay = "select * from tblActDailyList " +
                    "where ((xMonth='*') and (xWeek='*') and (xDayNameOfWeek='*') and (xisPersonalAct=1)) " +
                    "or " +
                    "((xMonth='*') and (xWeek='*') and (xDayNameOfWeek like '%" + digitOfDayName + "%') and (xisPersonalAct=1)) " +
                    "or " +
                    "((xMonth='*') and (xWeek like '%" + weekElapsed + "%')  and (xDayNameOfWeek='*') and (xisPersonalAct=1)) " +
                    "or " +
                    "((xMonth='*') and (xWeek like '%" + weekElapsed + "%')  and (xDayNameOfWeek like '%" + digitOfDayName + "%') and (xisPersonalAct=1)) " +
                    "or " +
                    "((xMonth like '%" + monthElapsed + "%') and (xWeek='*') and (xDayNameOfWeek='*') and (xisPersonalAct=1)) " +
                    "or " +
                    "((xMonth like '%" + monthElapsed + "%') and (xWeek='*') and (xDayNameOfWeek like '%" + digitOfDayName + "%') and (xisPersonalAct=1))  " +
                    "or " +
                    "((xMonth like '%" + monthElapsed + "%') and (xWeek like '%" + weekElapsed + "%') and (xDayNameOfWeek='*') and (xisPersonalAct=1))  " +
                    "or " +
                    "((xMonth like '%" + monthElapsed + "%') and (xWeek like '%" + weekElapsed + "%') and (xDayNameOfWeek  like '%" + digitOfDayName + "%') and (xisPersonalAct=1))";

            Log.i("xxx", cmdSelectALlPersonalActThisDay);
            // Ordering by xName puts the personal entries into the result list in alphabetical
            // order.
            Cursor cursorALlPersonalAct_ThisDay = database.rawQuery(cmdSelectALlPersonalActThisDay + " order by xName", null);

            String cmdSelectExistPersonalActThisDay = "select * from tblActDailyCalc " +
                    "where ((xGestationalAge =" + dayElapsed + ") and (xisPersonalAct=1))  order by ";
            Log.i("xxx2", cmdSelectExistPersonalActThisDay + "xID_PK_ANO");
            // Opened through G.thisDB and only closed further down; each act's check uses its own
            // query inside the loop.
            Cursor cursorExistPersonalAct_ThisDay = G.thisDB.database.rawQuery(cmdSelectExistPersonalActThisDay + "xActName", null);

            // for each personal act of this day, insert it into the calc table if missing
            if (cursorALlPersonalAct_ThisDay != null && cursorALlPersonalAct_ThisDay.getCount() > 0) {

                // Each matching personal act becomes exactly one list entry, either the stored row
                // for this day or a newly inserted one.
                while (cursorALlPersonalAct_ThisDay.moveToNext()) { // check PersonalAct
                    Long xID_PK_ANO = cursorALlPersonalAct_ThisDay.getLong(cursorALlPersonalAct_ThisDay.getColumnIndex("xID_PK_ANO"));
                    String actName = cursorALlPersonalAct_ThisDay.getString(cursorALlPersonalAct_ThisDay.getColumnIndex("xName"));

                    String cmdSelectThisPersonalAct_ThisDay = "select * from tblActDailyCalc " +
                            " where ((xGestationalAge =" + dayElapsed + ") and (xisPersonalAct=1)" +
                            " and (xActName=? ))  ";
                    // The act name goes in as a bound argument, while the day count is an int
                    // joined into the text.
                    Cursor cursorThisPersonalAct_ThisDay = database.rawQuery(cmdSelectThisPersonalAct_ThisDay, new String[]{String.valueOf(actName)});

                    // No calc row for this act and day yet, so one is inserted with xDate set to
                    // the PERSONAL name, so that a later call finds it in the else branch.
                    if (cursorThisPersonalAct_ThisDay.getCount() == 0) { //if this personal not exist , insert to calc Day

                        String[] colField, colValue;
                        colField = new String[]{"xActName", "xGestationalAge", "xisPersonalAct", "xDate"};
                        // Only name, day, flag and date type are written; the count and done
                        // columns are left to the table, and the entry below starts at done =
                        // false, count 0.
                        colValue = new String[]{actName, String.valueOf(dayElapsed), "1", ActDateType.PERSONAL.toString()};

                        // On a failed insert (-1) the act is simply left out of the list for this
                        // call.
                        Long idNewRecord = G.thisDB.insert("tblActDailyCalc", colField, colValue);
                        if (idNewRecord != -1) {
                            StructCalcAct calcAct = new StructCalcAct();

                            calcAct.ActID = idNewRecord;
                            calcAct.ActName = actName;
                            calcAct.GestationalAge = dayElapsed;
                            calcAct.ActDate = ActDateType.PERSONAL;

                            calcAct.ActDone = false;
                            calcAct.ActCount = 0;
                            calcAct.ActType = "مرتبه";
                            calcAct.ActDate = ActDateType.PERSONAL;

                            lstActDaily.add(calcAct);
                        }

                    } else {
                        // If several calc rows match, only the first is used for the entry.
                        cursorThisPersonalAct_ThisDay.moveToFirst();

                        StructCalcAct actDaily = new StructCalcAct();

                        actDaily.ActID = cursorThisPersonalAct_ThisDay.getLong(cursorThisPersonalAct_ThisDay.getColumnIndex("xID_PK_ANO"));
                        actDaily.ActName = cursorThisPersonalAct_ThisDay.getString(cursorThisPersonalAct_ThisDay.getColumnIndex("xActName"));
                        actDaily.GestationalAge = cursorThisPersonalAct_ThisDay.getInt(cursorThisPersonalAct_ThisDay.getColumnIndex("xGestationalAge"));

                        actDaily.ActDate = ActDateType.PERSONAL;
                        // xDone is read as an int, so only a stored 1 counts as done; this matches
                        // the 1/0 values written by the migration.
                        actDaily.ActDone = cursorThisPersonalAct_ThisDay.getInt(cursorThisPersonalAct_ThisDay.getColumnIndex("xDone")) == 1 ? true : false;
                        actDaily.ActCount = cursorThisPersonalAct_ThisDay.getInt(cursorThisPersonalAct_ThisDay.getColumnIndex("xCount"));
                        actDaily.ActType = cursorThisPersonalAct_ThisDay.getString(cursorThisPersonalAct_ThisDay.getColumnIndex("xActType"));
                        actDaily.ActDesc = cursorThisPersonalAct_ThisDay.getString(cursorThisPersonalAct_ThisDay.getColumnIndex("xActDesc"));

                        lstActDaily.add(actDaily);
                    }

                    cursorThisPersonalAct_ThisDay.close();
                }
            }

            cursorExistPersonalAct_ThisDay.close();
            cursorALlPersonalAct_ThisDay.close();


            // load the general acts of this day from the calc table
            String cmdAct = "select * from tblActDailyCalc " +
                    "where (xGestationalAge =" + dayElapsed + ") " +
                    "and (xisPersonalAct = 0) " +
                    "order by xDate desc , xActName asc ";

            // Non-personal calc rows for the day; rows newest by xDate first, then by name. Any
            // such row means the day was already set up, so the list table is not read again.
            Cursor cursor = G.thisDB.database.rawQuery(cmdAct, null);

            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    StructCalcAct actDaily = new StructCalcAct();


                    actDaily.ActID = cursor.getLong(cursor.getColumnIndex("xID_PK_ANO"));
                    actDaily.ActName = cursor.getString(cursor.getColumnIndex("xActName"));
                    actDaily.GestationalAge = cursor.getInt(cursor.getColumnIndex("xGestationalAge"));

                    // valueOf needs xDate to hold the exact name of an ActDateType constant; the
                    // rows written further down store actDateType.toString() for this reason.
                    actDaily.ActDate = ActDateType.valueOf(cursor.getString(cursor.getColumnIndex("xDate")));
                    actDaily.ActDone = cursor.getInt(cursor.getColumnIndex("xDone")) == 1 ? true : false;

                    actDaily.ActCount = cursor.getInt(cursor.getColumnIndex("xCount"));

                    actDaily.ActType = cursor.getString(cursor.getColumnIndex("xActType"));
                    actDaily.ActDesc = cursor.getString(cursor.getColumnIndex("xActDesc"));

                    lstActDaily.add(actDaily);
                }
            } else { // not calculated yet : load the general acts from the list and insert them for this day

                Log.i("xxx2", cmdSQL + "order by  xMonth desc,xWeek desc,xDayNameOfWeek desc");

                // First view of this day: the matching general acts are read in xSortNo then name
                // order, and each is inserted as a calc row for this day, so the branch above
                // takes over on later calls.
                Cursor cursorAllGeneralAct = G.thisDB.database.rawQuery(cmdSQL + "order by  xSortNo , xName", null);

                while (cursorAllGeneralAct.moveToNext()) {

                    String actName = cursorAllGeneralAct.getString(cursorAllGeneralAct.getColumnIndex("xName"));

                    String actMonth = cursorAllGeneralAct.getString(cursorAllGeneralAct.getColumnIndex("xMonth"));
                    String actWeek = cursorAllGeneralAct.getString(cursorAllGeneralAct.getColumnIndex("xWeek"));
                    String actDayNameOfWeek = cursorAllGeneralAct.getString(cursorAllGeneralAct.getColumnIndex("xDayNameOfWeek"));
                    ActDateType actDateType = ActDateType.MONTHLY;

                    // An act with '*' in all three fields is stored as ALWAYS; any act limited by
                    // month, week or weekday is stored as MONTHLY.
                    if (actMonth.equals("*") && actWeek.equals("*") && actDayNameOfWeek.equals("*"))
                        actDateType = ActDateType.ALWAYS;

                    // insert to list in daily today

                    String[] colField, colValue;
                    colField = new String[]{"xActName", "xGestationalAge", "xDate"};
                    // xisPersonalAct is not set here, so this path relies on the table's default
                    // for that column for the row to match the xisPersonalAct = 0 query on later
                    // calls.
                    colValue = new String[]{actName, String.valueOf(dayElapsed), actDateType.toString()};

                    try {

                        // A failed insert returns -1 and the act is skipped; any exception is
                        // logged and the loop goes on to the next act.
                        Long idNewRecord = G.thisDB.insert("tblActDailyCalc", colField, colValue);
                        Log.i("insert", "count Row : " + cursorAllGeneralAct.getCount());
                        Log.i("insert", "insert : " + colValue[0] + "," + colValue[1] + "," + colValue[2]);

                        if (idNewRecord != -1) {
                            StructCalcAct calcAct = new StructCalcAct();

                            calcAct.ActID = idNewRecord;
                            calcAct.ActName = actName;
                            calcAct.GestationalAge = dayElapsed;
                            calcAct.ActDate = actDateType;

                            calcAct.ActDone = false;
                            calcAct.ActCount = 0;
                            calcAct.ActType = "مرتبه";

                            lstActDaily.add(calcAct);
                        }
                    } catch (Exception ex) {
                        Log.i("error", "error : " + ex.toString());
                    }
                }

                cursorAllGeneralAct.close();
            }

        // cursor is the calc-table cursor opened above, closed here after either branch has used
        // it.
        cursor.close();
        return lstActDaily;
    }


    /**
     * Reads the forty-day summary view into StructCalcAct objects, putting the view's row id in
     * ActID and its xCount total in ActCount.
     */
    public ArrayList<StructCalcAct> loadActForty() {

        ArrayList<StructCalcAct> lstActForty = new ArrayList<>();

        String cmdAct = "select xID_PK_ANO,xName,xCount from vActFortyDayList order by xName";
        Cursor cursor = G.thisDB.database.rawQuery(cmdAct, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {

                Integer RowNo = cursor.getInt(cursor.getColumnIndex("xID_PK_ANO"));
                String name = cursor.getString(cursor.getColumnIndex("xName"));
                Integer total = cursor.getInt(cursor.getColumnIndex("xCount"));

                StructCalcAct calcAct = new StructCalcAct();
                calcAct.ActID = RowNo.longValue();  // Row Numbar
                calcAct.ActName = name;
                calcAct.ActCount = total;  // Total Act

                lstActForty.add(calcAct);
            }
            cursor.close();
        }

        return lstActForty;
    }

    /**
     * Returns nine totals, one per 30-day month, of xCount for the named act; months with no rows
     * stay 0 because the list is filled with zeros first.
     */
    public List<Integer> reportMonthlyThisAct(String thisActName) {

        List<Integer> lstCount = new ArrayList<>();
        for (int i = 0; i < 9; i++) lstCount.add(0);

        for (int i = 0; i < 9; i++) {

            String cmdCountMonth;
            Cursor cursor;

            // The bounds select days i*30+1 to (i+1)*30, for example 61 to 90 when i = 2; the last
            // month instead runs from 241 to 280.
            if (i == 8) {// the last month ends at day 280
                cmdCountMonth = "select sum(xCount) as totalCount " +
                        "from tblActDailyCalc " +
                        "where (xActName=?) and (xGestationalAge >" + i * 30 + ") and (281 >xGestationalAge)";
            } else {
                cmdCountMonth = "select sum(xCount) as totalCount " +
                        "from tblActDailyCalc " +
                        "where (xActName=?) and (xGestationalAge >" + i * 30 + ") and (" + ((i + 1) * 30 + 1) + " >xGestationalAge)";
            }

            // The aggregate query always yields one row; the act name is bound as an argument.
            cursor = G.thisDB.database.rawQuery(cmdCountMonth, new String[]{String.valueOf(thisActName)});

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    int totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));
                    lstCount.set(i, totalCount);

                }
                cursor.close();
            }
        }

        return lstCount;
    }

    /**
     * thisMonth counts from 1; the returned list holds one count per day of that month, with index
     * 0 for the month's first day.
     */
    public List<Integer> reportDailyThisAct(String thisActName, int thisMonth) {

        List<Integer> lstCount = new ArrayList<>();
        // thisMonth is 1-based here. Month 9 runs from day 241 up to day 280, so it has 40 slots.
        for (int i = 0; i < (thisMonth == 9 ? 40 : 30); i++) lstCount.add(0);
        Cursor cursor;
        if (thisMonth == 9) {
            String cmdCount = "select xActName,xGestationalAge,xCount " +
                    "from tblActDailyCalc " +
                    "where (xActName=?) and (xGestationalAge >" + (thisMonth - 1) * 30 + ") and (xGestationalAge <281)";
            cursor = G.thisDB.database.rawQuery(cmdCount, new String[]{String.valueOf(thisActName)});
        } else {
            String cmdCount = "select xActName,xGestationalAge,xCount " +
                    "from tblActDailyCalc " +
                    "where (xActName=?) and (xGestationalAge >" + (thisMonth - 1) * 30 + ") and (xGestationalAge <" + (thisMonth * 30 + 1) + ")";
            cursor = G.thisDB.database.rawQuery(cmdCount, new String[]{String.valueOf(thisActName)});
        }


        if (cursor != null) {
            while (cursor.moveToNext()) {

                int xCount = cursor.getInt(cursor.getColumnIndex("xCount"));
                int xGestationalAge = cursor.getInt(cursor.getColumnIndex("xGestationalAge"));

                // Turns a day count into a list index; in month 3, day 75 gives 75 - 1 - 60 = 14,
                // and in month 9, day 280 gives 39, the last of its 40 slots. A second row for the
                // same day replaces the first one's count.
                int xGestationalAge2 = xGestationalAge - 1 - (thisMonth - 1) * 30;
                lstCount.set(xGestationalAge2, xCount);

            }
            cursor.close();
        }

        return lstCount;
    }

    /**
     * Sums, per act name in tblActDailyList whose xMonth text contains the month digit, the counts
     * recorded on that month's days; Count is the sum of xCount and totalCount the number of calc
     * rows.
     */
    public ArrayList<StructCalcAct> loadActSpecial(int thisMonth) {

        ArrayList<StructCalcAct> lstActSpecial = new ArrayList<>();

        // Month 4 covers days 91 to 120; month 9 is stretched to end at day 280.
        int startday = (thisMonth - 1) * 30 + 1;
        int endDay = thisMonth * 30;
        if (thisMonth == 9) endDay = 280;

        // The range tests on tblActDailyCalc in WHERE remove list rows with no calc row, so an act
        // without records for the month does not appear in the joined result at all.
        String cmdCountActOfMonth = " SELECT tblActDailyList.xName As Name ,Sum(tblActDailyCalc.xCount) AS Count," +
                "  Count(tblActDailyCalc.xActName) AS totalCount FROM tblActDailyList" +
                "  LEFT JOIN tblActDailyCalc " +
                "  ON  tblActDailyList.xName =tblActDailyCalc.xActName " +
                "WHERE ((tblActDailyList.xMonth) like '%" + thisMonth + "%') " +
                "and ((tblActDailyCalc.xGestationalAge) >=" + startday + ") " +
                "and ((tblActDailyCalc.xGestationalAge) <=" + endDay + ") " +
                "GROUP BY tblActDailyList.xName";

        Cursor cursor = G.thisDB.database.rawQuery(cmdCountActOfMonth, null);

        if (cursor != null) {
            // Taken before reading, so the fallback below can tell whether the join found
            // anything.
            int cntRow = cursor.getCount();

            while (cursor.moveToNext()) {

                String Name = cursor.getString(cursor.getColumnIndex("Name"));
                Integer total = cursor.getInt(cursor.getColumnIndex("Count"));
                Integer totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));

                StructCalcAct calcAct = new StructCalcAct();
                // ActID carries the number of calc rows here, not a key; callers read it as that
                // count.
                calcAct.ActID = totalCount.longValue();  // number of calc rows
                calcAct.ActName = Name;
                calcAct.ActCount = total;  // Total Act count of row

                lstActSpecial.add(calcAct);
            }
            cursor.close();

            // When the join returned no rows, each act of this month is listed with zero counts
            // instead, so the report still shows the month's acts.
            if (cntRow == 0) { // nothing recorded yet : list the acts of this month with zero counts
                cmdCountActOfMonth = "SELECT xName from tblActDailyList  WHERE ((tblActDailyList.xMonth) like '%" + thisMonth + "%')";
                cursor = G.thisDB.database.rawQuery(cmdCountActOfMonth, null);

                if (cursor != null) {
                    while (cursor.moveToNext()) {

                        String Name = cursor.getString(cursor.getColumnIndex("xName"));
                        Integer total = 0;
                        Integer totalCount = 0;

                        StructCalcAct calcAct = new StructCalcAct();
                        calcAct.ActID = totalCount.longValue();  // number of calc rows
                        calcAct.ActName = Name;
                        calcAct.ActCount = total;  // Total Act count of row

                        lstActSpecial.add(calcAct);
                    }
                    cursor.close();
                }
            }

        }

        return lstActSpecial;
    }

    /**
     * Reads the vReportCommonAct view with the same packing as loadActSpecial: ActID holds
     * totalCount, ActCount holds Count.
     */
    public ArrayList<StructCalcAct> loadActCommon() {

        ArrayList<StructCalcAct> lstActCommon = new ArrayList<>();

        // The view has to expose columns named Name, Count and totalCount, which are read below by
        // name.
        String cmdCustomView = "select * from vReportCommonAct";
        Cursor cursor = G.thisDB.database.rawQuery(cmdCustomView, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {

                String Name = cursor.getString(cursor.getColumnIndex("Name"));
                Integer total = cursor.getInt(cursor.getColumnIndex("Count"));
                Integer totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));

                StructCalcAct calcAct = new StructCalcAct();
                calcAct.ActID = totalCount.longValue();  // number of calc rows
                calcAct.ActName = Name;
                calcAct.ActCount = total;    // Total Act count of row

                lstActCommon.add(calcAct);
            }
            cursor.close();
        }

        return lstActCommon;
    }


    /**
     * Returns every forty-day record of one act in key order, with the stored date text carried in
     * ActDesc and the key in ActID.
     */
    public ArrayList<StructCalcAct> loadThisActForty(String thisActName) {

        ArrayList<StructCalcAct> lstActForty = new ArrayList<>();

        Log.i("forty", " act name : " + thisActName);
        String cmd = "select xID_PK_ANO,xActName,xDate from tblActFortyDayCalc where xActName =? order by xID_PK_ANO ";
        Cursor cursor = G.thisDB.database.rawQuery(cmd, new String[]{String.valueOf(thisActName)});

        if (cursor != null) {
            while (cursor.moveToNext()) {

                Integer RowNo = cursor.getInt(cursor.getColumnIndex("xID_PK_ANO"));
                String actName = cursor.getString(cursor.getColumnIndex("xActName"));
                String date = cursor.getString(cursor.getColumnIndex("xDate"));

                StructCalcAct calcAct = new StructCalcAct();
                calcAct.ActID = RowNo.longValue();  // Row Numbar
                calcAct.ActName = actName;
                calcAct.ActDesc = date;

                lstActForty.add(calcAct);
            }
            cursor.close();
        }
        return lstActForty;
    }

    // get the gestational age = number of days, from the period, birth or sono date
    // return -1 => not pregnant, -999999999 => no date is set
    public int getGestationalAgeFrom(JalaliCalendar myDate) {

        // Works only on the calendar day of myDate: the time is fixed at 16:00:00.000 so that
        // comparisons and day-by-day stepping between dates are not affected by the time of day.
        // Period date takes priority, then birth date, then sono date, and the result is also
        // stored in G.GestationalAge.
        JalaliCalendar nowDate = new JalaliCalendar();
        nowDate.set(myDate.get(JalaliCalendar.YEAR), myDate.get(JalaliCalendar.MONTH), myDate.get(JalaliCalendar.DATE), 16, 0, 0);
        nowDate.set(JalaliCalendar.MILLISECOND, 0);

        Log.i("xxx", "now Date:" + nowDate.get(JalaliCalendar.YEAR) + "/" + nowDate.get(JalaliCalendar.MONTH) + "/" + nowDate.get(JalaliCalendar.DATE));

        int dateIsSet;

        // All three dates are read as "yyyy/MM/dd" text; AGE_IN_SONO is the day count at the sono
        // date and defaults to 0.
        String birthDate = G.preferences.getString("BIRTH_DATE", "");
        String periodDate = G.preferences.getString("PERIOD_DATE", "");
        String sonoDate = G.preferences.getString("SONO_DATE", "");
        int sonoAge = G.preferences.getInt("AGE_IN_SONO", 0);

        // Nothing saved at all: the special value is returned and stored at once, so loadActDaily
        // can show its prompt.
        if (periodDate.isEmpty() && birthDate.isEmpty() && sonoDate.isEmpty()) {
            G.GestationalAge = -999999999;
            return -999999999;
        }

        // With a period date saved, this branch returns in every case but a ParseException, so
        // birth and sono dates are used only when no period date exists.
        if (!periodDate.isEmpty()) {

            Log.i("xxx", "period Date:" + periodDate);

            JalaliCalendar PersionCalc = (JalaliCalendar) nowDate.clone(); // same 16:00 time as nowDate

            // Characters 0-3, 5-6 and 8-9 of the stored text are the year, month and day; the
            // month is 1-based in the text and 0-based in the calendar, hence Month - 1 below.
            int year = Integer.valueOf(periodDate.substring(0, 4));
            int Month = Integer.valueOf(periodDate.substring(5, 7));
            int Day = Integer.valueOf(periodDate.substring(8, 10));

            PersionCalc.set(year, (Month - 1), Day);

            int cnt = 0;
            String y, m, d, x;
            try {
                // مقاسیه تاریخ پریود با تاریخ خود کاربر تا پیدا کردن عدد مطلوب یا سقوط
                if (PersionCalc.compareTo(nowDate) > 0) // periodDate is large : return -1
                {
                    // A period date after the given day cannot have started a pregnancy yet, so -1
                    // is returned.
                    cnt = -1;
                } else {
                    // The given day is formatted with zero-padded month and day so it can be
                    // compared as text with the stepped period date.
                    y = "" + nowDate.get(nowDate.YEAR);
                    m = (nowDate.get(nowDate.MONTH) + 1) <= 9 ? "0" + (nowDate.get(nowDate.MONTH) + 1) : "" + (nowDate.get(nowDate.MONTH) + 1);
                    d = (nowDate.get(nowDate.DATE)) <= 9 ? "0" + (nowDate.get(nowDate.DATE)) : "" + (nowDate.get(nowDate.DATE));
                    x = y + "/" + m + "/" + d;
                    Log.i("xxx", "Date now :" + x);
                    // Counts days by stepping the period date forward one day at a time until its
                    // text equals the given day's; a period date 10 days earlier gives cnt = 10,
                    // and the same day gives 0.
                    while (!periodDate.equals(x)) {

                        PersionCalc.add(JalaliCalendar.DAY_OF_MONTH, 1);
                        cnt++;

                        y = "" + PersionCalc.get(PersionCalc.YEAR);
                        m = (PersionCalc.get(PersionCalc.MONTH) + 1) <= 9 ? "0" + (PersionCalc.get(PersionCalc.MONTH) + 1) : "" + (PersionCalc.get(PersionCalc.MONTH) + 1);
                        d = (PersionCalc.get(PersionCalc.DATE)) <= 9 ? "0" + (PersionCalc.get(PersionCalc.DATE)) : "" + (PersionCalc.get(PersionCalc.DATE));
                        periodDate = y + "/" + m + "/" + d;

                        // The loop stops after 291 steps, so it ends even if the two texts never
                        // become equal.
                        if (cnt > 290) {
                            Log.i("xxx", "Break from loop1 compare Date in func GestationalAge()");
                            Log.i("xxx", "Date Now : " + x);
                            Log.i("xxx", "Date Compare : " + periodDate);
                            break;
                        }
                    }
                }

                // More than 279 days since the period is treated as no longer pregnant; day 279 is
                // the last count returned from this branch.
                if (cnt > 279) cnt = -1;
                dateIsSet = cnt;
                G.GestationalAge = dateIsSet;
                return dateIsSet;

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The birth date text is rebuilt with padding from its parsed parts, so it compares with
        // the zero-padded text produced while stepping.
        if (!birthDate.isEmpty()) {

            Log.i("xxx", "birth Date:" + birthDate);

            JalaliCalendar PersionCalc = (JalaliCalendar) nowDate.clone(); // same 16:00 time as nowDate

            int year = Integer.valueOf(birthDate.substring(0, 4));
            int Month = Integer.valueOf(birthDate.substring(5, 7));
            int Day = Integer.valueOf(birthDate.substring(8, 10));
            String y = String.valueOf(year);
            String m = Month <= 9 ? "0" + Month : "" + Month + "";
            String d = Day <= 9 ? "0" + Day : "" + Day + "";

            birthDate = y + "/" + m + "/" + d;
            Log.i("converted", "date1 : " + birthDate);

            PersionCalc.set(year, (Month - 1), Day);

            int cnt = 0;
            String x;
            try {
                // A birth date before the given day means the birth has passed, so -1 is returned.
                if (PersionCalc.compareTo(nowDate) < 0) // birth date has passed : return -1
                {
                    cnt = -1;
                    G.GestationalAge = cnt;
                    return cnt;
                } else {
                    y = "" + nowDate.get(nowDate.YEAR);
                    m = (nowDate.get(nowDate.MONTH) + 1) <= 9 ? "0" + (nowDate.get(nowDate.MONTH) + 1) : "" + (nowDate.get(nowDate.MONTH) + 1);
                    d = (nowDate.get(nowDate.DATE)) <= 9 ? "0" + (nowDate.get(nowDate.DATE)) : "" + (nowDate.get(nowDate.DATE));
                    x = y + "/" + m + "/" + d;
                    // Steps nowDate itself forward, not a copy, counting days until it reaches the
                    // birth date; nowDate is not used again after this loop.
                    while (!birthDate.equals(x)) {

                        nowDate.add(JalaliCalendar.DAY_OF_MONTH, 1);
                        cnt++;

                        y = "" + nowDate.get(nowDate.YEAR);
                        m = (nowDate.get(nowDate.MONTH) + 1) <= 9 ? "0" + (nowDate.get(nowDate.MONTH) + 1) : "" + (nowDate.get(nowDate.MONTH) + 1);
                        d = (nowDate.get(nowDate.DATE)) <= 9 ? "0" + (nowDate.get(nowDate.DATE)) : "" + (nowDate.get(nowDate.DATE));
                        x = y + "/" + m + "/" + d;
                        if (cnt > 290) {
                            Log.i("xxx", "Break from loop2 compare Date in func GestationalAge()");
                            Log.i("xxx", "Date Now : " + x);
                            Log.i("xxx", "Date Compare : " + birthDate);
                            break;
                        }
                    }
                }
                // The age is 280 minus the days left until birth; a birth date 100 days ahead
                // gives 180, and one more than 280 days ahead gives a negative value, which
                // becomes -1 below.
                cnt = 280 - cnt;
                Log.i("xxx", "count Date:" + cnt);

                if (cnt < 0) cnt = -1;

                dateIsSet = cnt;
                G.GestationalAge = dateIsSet;
                return dateIsSet;

            } catch (ParseException e) {
                e.printStackTrace();
                Log.i("xxx", "error:" + e.toString());
            }


        } else if (!sonoDate.isEmpty()) {

            // Reached only when neither a period date nor a birth date is saved.
            Log.i("xxx", "sono Date:" + sonoDate);

            JalaliCalendar PersionCalc = (JalaliCalendar) nowDate.clone(); // same 16:00 time as nowDate

            int year = Integer.valueOf(sonoDate.substring(0, 4));
            int Month = Integer.valueOf(sonoDate.substring(5, 7));
            int Day = Integer.valueOf(sonoDate.substring(8, 10));
            String y = String.valueOf(year);
            String m = Month <= 9 ? "0" + Month : "" + Month + "";
            String d = Day <= 9 ? "0" + Day : "" + Day + "";

            sonoDate = y + "/" + m + "/" + d;
            Log.i("converted", "date1 : " + sonoDate);

            PersionCalc.set(year, (Month - 1), Day);

            int cnt = 0;
            String x;
            try {
                if (PersionCalc.compareTo(nowDate) < 0) // sono date is in the past : count forward to today
                {
                    // Sono in the past: the count starts at the age recorded at the sono and gains
                    // one per day stepped toward the given day, so a sono 14 days ago at age 70
                    // gives 84.
                    cnt = sonoAge;
                    y = "" + nowDate.get(nowDate.YEAR);
                    m = (nowDate.get(nowDate.MONTH) + 1) <= 9 ? "0" + (nowDate.get(nowDate.MONTH) + 1) : "" + (nowDate.get(nowDate.MONTH) + 1);
                    d = (nowDate.get(nowDate.DATE)) <= 9 ? "0" + (nowDate.get(nowDate.DATE)) : "" + (nowDate.get(nowDate.DATE));
                    x = y + "/" + m + "/" + d;

                    while (!sonoDate.equals(x)) {

                        PersionCalc.add(JalaliCalendar.DAY_OF_MONTH, 1);
                        cnt++;

                        y = "" + PersionCalc.get(PersionCalc.YEAR);
                        m = (PersionCalc.get(PersionCalc.MONTH) + 1) <= 9 ? "0" + (PersionCalc.get(PersionCalc.MONTH) + 1) : "" + (PersionCalc.get(PersionCalc.MONTH) + 1);
                        d = (PersionCalc.get(PersionCalc.DATE)) <= 9 ? "0" + (PersionCalc.get(PersionCalc.DATE)) : "" + (PersionCalc.get(PersionCalc.DATE));
                        sonoDate = y + "/" + m + "/" + d;
                    }


                } else { // sono date is today or later

                    // Sono on the given day itself returns the recorded age as it is.
                    if (PersionCalc.compareTo(nowDate) == 0) // تاریخ سونو با امروز برابر است
                    {
                        G.GestationalAge = sonoAge;
                        return sonoAge;
                    }

                    // sono date is in the future : count back to today
                    {
                        // Sono in the future: the count loses one per day stepped back to the
                        // given day, so a sono 5 days ahead at age 70 gives 65. Neither sono loop
                        // applies the 290-step stop or a 280-day bound.
                        cnt = sonoAge;
                        y = "" + nowDate.get(nowDate.YEAR);
                        m = (nowDate.get(nowDate.MONTH) + 1) <= 9 ? "0" + (nowDate.get(nowDate.MONTH) + 1) : "" + (nowDate.get(nowDate.MONTH) + 1);
                        d = (nowDate.get(nowDate.DATE)) <= 9 ? "0" + (nowDate.get(nowDate.DATE)) : "" + (nowDate.get(nowDate.DATE));
                        x = y + "/" + m + "/" + d;

                        while (!sonoDate.equals(x)) {

                            PersionCalc.add(JalaliCalendar.DAY_OF_MONTH, -1);
                            cnt--;

                            y = "" + PersionCalc.get(PersionCalc.YEAR);
                            m = (PersionCalc.get(PersionCalc.MONTH) + 1) <= 9 ? "0" + (PersionCalc.get(PersionCalc.MONTH) + 1) : "" + (PersionCalc.get(PersionCalc.MONTH) + 1);
                            d = (PersionCalc.get(PersionCalc.DATE)) <= 9 ? "0" + (PersionCalc.get(PersionCalc.DATE)) : "" + (PersionCalc.get(PersionCalc.DATE));
                            sonoDate = y + "/" + m + "/" + d;
                        }
                    }


                }

                // The sono count is stored and returned without the -1 conversion used in the
                // period and birth branches.
                dateIsSet = cnt;
                G.GestationalAge = dateIsSet;
                return dateIsSet;

            } catch (ParseException e) {
                e.printStackTrace();
                Log.i("xxx", "error:" + e.toString());
            }

        }

        // Reached only after a branch's ParseException handler ran and no later branch returned.
        G.GestationalAge = -999999999;
        return -999999999;
    }

    /**
     * Returns a cursor for any query without arguments; the caller has to close it.
     */
    public Cursor selectCmd(String sql) {
        return database.rawQuery(sql, null);
    }


    /**
     * Registers this device on the server in a background thread; the network calls stay off the
     * caller's thread, and nothing runs when G.isOnline() is false.
     */
    public void insertUserToServer() {
        if (!G.isOnline()) return;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                String result, userName;
                userName = "user";

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                result = "";

                try {
                    // Looks up the device's location from its IP address as JSON; if this or the
                    // parsing fails, the catch leaves userName as "user".
                    result = Webservice.readUrlGet("http://ip-api.com/json");


                    Log.i("zzz", result.toString());
                    JSONObject myjson = new JSONObject(result);
                    String status = myjson.getString("status");

                    String country = "", regionName = "", city = "";
                    String location = "";
                    if (status.equals("success")) {
                        country = myjson.getString("country");
                        city = myjson.getString("city");
                        regionName = myjson.getString("regionName");
                        location = country + "_" + city + "_" + regionName;
                    }

                    // Gives "country_city_region___BRAND_MODEL"; when the lookup status is not
                    // "success", the location part is empty and the name starts with "___".
                    userName = location + "___" + Build.BRAND + "_" + Build.MODEL;

                } catch (Exception e) {
                    Log.i("error", e.toString());
                }

                // Action "4" is the registration request; its reply is expected as "success_"
                // followed by the new account number.
                nameValuePairs.add(new BasicNameValuePair("action", "4"));
                nameValuePairs.add(new BasicNameValuePair("userName", userName));

                Log.i("zzz", nameValuePairs.toString());
                result = Webservice.insertUrlPost(url_WebServer, nameValuePairs);

                if (result != null) {
                    // A reply "success_42" has its prefix removed, leaving "42", which is parsed
                    // and saved as ACCOUNT_ID; any other reply is only logged.
                    if (result.contains("success_")) {
                        result = result.replace("success_", "");     // inser Ok >> success_ID
                        // Integer.valueOf throws if the rest of the reply is not a plain number;
                        // nothing in this thread catches that.
                        int thisAccount_ID = Integer.valueOf(result);
                        SharedPreferences preferences = G.context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edt = preferences.edit();
                        edt.putInt("ACCOUNT_ID", thisAccount_ID);
                        edt.apply();

                    } else {
                        Log.i("MyError", result);
                    }
                }

            }
        });
        thread.start();
    }

    /**
     * Reports one app use to the server in a background thread, skipped when offline; the reply is
     * only logged.
     */
    public void updateCountUsedApp() {
        if (!G.isOnline()) return;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // ACCOUNT_ID is written by insertUserToServer; before registration has succeeded
                // it reads as -1, and that value is sent.
                int acountID = G.context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getInt("ACCOUNT_ID", -1);

                String result = "";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // Action "5" together with the account id is the whole request for this report.
                nameValuePairs.add(new BasicNameValuePair("action", "5"));
                nameValuePairs.add(new BasicNameValuePair("userID", String.valueOf(acountID)));

                Log.i("zzz", nameValuePairs.toString());
                result = Webservice.readUrlPost(url_WebServer, nameValuePairs);
                if (result != null) {
                    Log.i("zzz", "result : " + result.toString());
                }

            }
        });
        thread.start();
    }

    /**
     * Same pattern as updateCountUsedApp, sending action "6" instead, with the stored ACCOUNT_ID
     * or -1.
     */
    public void updateCountClick() {
        if (!G.isOnline()) return;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {


                int acountID = G.context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getInt("ACCOUNT_ID", -1);
                String result = "";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // Only the action value differs from the usage report above; the reply is logged
                // and otherwise ignored.
                nameValuePairs.add(new BasicNameValuePair("action", "6"));
                nameValuePairs.add(new BasicNameValuePair("userID", String.valueOf(acountID)));

                Log.i("zzz", nameValuePairs.toString());
                result = Webservice.readUrlPost(url_WebServer, nameValuePairs);
                if (result != null) {
                    Log.i("zzz", "resukt : " + result.toString());
                }

            }
        });
        thread.start();
    }


}
