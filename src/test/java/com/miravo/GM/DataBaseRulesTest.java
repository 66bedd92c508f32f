package com.miravo.GM;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.miravo.GM.StructCalcAct.ActDateType;
import com.wdullaer.materialdatetimepicker.JalaliCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The rules under the daily acts, reports, personal acts and pregnancy data: gestational age, the acts of a day, the report slots. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseRulesTest extends AppTestSupport {

    private static final String QURAN = "تلاوت قرآن", SALAVAT = "ذکر صلوات", SADAQA = "دادن صدقه",
            NUDBA = "خواندن دعای ندبه صبح جمعه", SIMAT = "خواندن دعای سمات عصر جمعه", GHUSL = "انجام غسل جمعه",
            TAVASSOL = "خواندن دعای توسل", YASIN = "خواندن سوره یس", MARYAM = "خواندن سوره مریم",
            MUHAMMAD = "خواندن سوره محمد", YUSUF = "خواندن سوره یوسف", LUQMAN = "خواندن سوره لقمان",
            RAHMAN = "خواندن سوره الرحمن";

    @Before
    public void setUpDb() {
        openMain();
    }

    /** Day 0 is 1403/01/01, a Wednesday; day n is n days later. */
    private static JalaliCalendar day(int n) {
        JalaliCalendar c = JalaliCalendar.getInstance();
        c.set(1403, 0, 1);
        c.add(JalaliCalendar.DAY_OF_MONTH, n);
        return c;
    }

    /** The stored form ActivitySpecificationEdit writes: yyyy/MM/dd. */
    private static String stored(int n) {
        JalaliCalendar c = day(n);
        return String.format(Locale.US, "%d/%02d/%02d", c.get(JalaliCalendar.YEAR), c.get(JalaliCalendar.MONTH) + 1, c.get(JalaliCalendar.DAY_OF_MONTH));
    }

    /** Saves one reference date as ActivitySpecificationEdit does (the others blanked). */
    private void save(String key, String date, int ageInSono) {
        G.preferences.edit().putString("PERIOD_DATE", "").putString("BIRTH_DATE", "").putString("SONO_DATE", "")
                .putString(key, date).putInt("AGE_IN_SONO", ageInSono).commit();
    }

    private int age(String key, int refDay, int ageInSono, int onDay) {
        save(key, stored(refDay), ageInSono);
        int a = G.thisDB.getGestationalAgeFrom(day(onDay));
        assertEquals(a, G.GestationalAge);
        return a;
    }

    @Test
    public void gestationalAgeFromPeriodDueAndUltrasoundDates() {
        assertEquals(-999999999, G.thisDB.getGestationalAgeFrom(day(100)));
        // period date: the days since it; 280 days or more, or a date ahead, is not a pregnancy
        assertEquals(68, age("PERIOD_DATE", 0, 0, 68));
        assertEquals(0, age("PERIOD_DATE", 68, 0, 68));
        assertEquals(279, age("PERIOD_DATE", 0, 0, 279));
        assertEquals(-1, age("PERIOD_DATE", 0, 0, 280));
        assertEquals(-1, age("PERIOD_DATE", 69, 0, 68));
        // due date: 280 minus the days left; passed or more than 280 days ahead is not a pregnancy
        assertEquals(280, age("BIRTH_DATE", 100, 0, 100));
        assertEquals(250, age("BIRTH_DATE", 130, 0, 100));
        assertEquals(0, age("BIRTH_DATE", 380, 0, 100));
        assertEquals(-1, age("BIRTH_DATE", 381, 0, 100));
        assertEquals(-1, age("BIRTH_DATE", 99, 0, 100));
        // ultrasound date with the age measured then: counts on to a later day, back to an earlier one
        assertEquals(110, age("SONO_DATE", 90, 100, 100));
        assertEquals(100, age("SONO_DATE", 100, 100, 100));
        assertEquals(90, age("SONO_DATE", 110, 100, 100));
    }

    private Map<String, ActDateType> acts(int n) {
        JalaliCalendar d = day(n);
        Map<String, ActDateType> m = new HashMap<>();
        for (StructCalcAct a : G.thisDB.loadActDaily(d, d.getWeekDayName())) m.put(a.ActName, a.ActDate);
        return m;
    }

    private static Map<String, ActDateType> expect(Object... kv) {
        Map<String, ActDateType> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (ActDateType) kv[i + 1]);
        return m;
    }

    private void addAct(String name, String month, String week, String days, String personal) {
        // as ActivityPersonalAct writes a personal act (xDayNumOfWeek ""), or a general act
        G.thisDB.insert("tblActDailyList", new String[]{"xName", "xMonth", "xWeek", "xDayNameOfWeek", "xDayNumOfWeek", "xisPersonalAct"},
                new String[]{name, month, week, days, "", personal});
    }

    private int calcRows(int n) {
        try (Cursor c = G.thisDB.database.rawQuery("select count(*) from tblActDailyCalc where xGestationalAge = ?", new String[]{"" + n})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void dailyActsMatchMonthWeekAndWeekdayOfTheDay() {
        save("PERIOD_DATE", "1403/01/01", 0);
        addAct("general m3 w2 Monday", "3", "2", "2", "0");
        addAct("personal m3 w2 Monday", "3", "2", "2", "1");
        addAct("personal Friday", "*", "*", "6", "1");
        addAct("personal months 1,2", "1,2", "*", "*", "1");
        ActDateType A = ActDateType.ALWAYS, M = ActDateType.MONTHLY, P = ActDateType.PERSONAL;

        // day 68 = 1403/03/07, Monday: month 3, week 2, day number 1
        Map<String, ActDateType> monday = expect(QURAN, A, SALAVAT, A, SADAQA, M, YASIN, M, MARYAM, M, MUHAMMAD, M,
                YUSUF, M, LUQMAN, M, RAHMAN, M, "general m3 w2 Monday", M, "personal m3 w2 Monday", P);
        assertEquals(monday, acts(68));
        // opened again: the same acts from the day's records, none added twice
        assertEquals(monday, acts(68));
        assertEquals(11, calcRows(68));

        // day 72, Friday of the same week
        assertEquals(expect(QURAN, A, SALAVAT, A, NUDBA, M, SIMAT, M, GHUSL, M, YASIN, M, MUHAMMAD, M, LUQMAN, M,
                "personal Friday", P), acts(72));
        // day 90, Tuesday: the end of month 3 counts as its week 5
        assertEquals(expect(QURAN, A, SALAVAT, A, TAVASSOL, M, MUHAMMAD, M), acts(90));
        // day 45, Saturday of month 2
        assertEquals(expect(QURAN, A, SALAVAT, A, "personal months 1,2", P), acts(45));
    }

    private void record(String act, int gAge, int count) {
        G.thisDB.insert("tblActDailyCalc", new String[]{"xActName", "xGestationalAge", "xDate", "xCount"},
                new String[]{act, "" + gAge, "ALWAYS", "" + count});
    }

    @Test
    public void reportsPutCountsInTheirMonthAndDaySlots() {
        int[][] rows = {{1, 2}, {30, 3}, {31, 4}, {60, 1}, {240, 5}, {241, 6}, {270, 8}, {275, 9}, {280, 7}};
        for (int[] r : rows) record(QURAN, r[0], r[1]);
        record(SALAVAT, 31, 100);

        assertEquals(Arrays.asList(5, 5, 0, 0, 0, 0, 0, 5, 30), G.thisDB.reportMonthlyThisAct(QURAN));

        List<Integer> m1 = G.thisDB.reportDailyThisAct(QURAN, 1);
        assertEquals(30, m1.size());
        assertEquals(Integer.valueOf(2), m1.get(0));
        assertEquals(Integer.valueOf(3), m1.get(29));
        assertEquals(5, sum(m1));
        List<Integer> m2 = G.thisDB.reportDailyThisAct(QURAN, 2);
        assertEquals(Integer.valueOf(4), m2.get(0));
        assertEquals(Integer.valueOf(1), m2.get(29));
        assertEquals(5, sum(m2));
        // month 9 runs to day 280
        List<Integer> m9 = G.thisDB.reportDailyThisAct(QURAN, 9);
        assertEquals(Integer.valueOf(6), m9.get(0));
        assertEquals(Integer.valueOf(8), m9.get(29));
        assertEquals(Integer.valueOf(9), m9.get(34));
        assertEquals(Integer.valueOf(7), m9.get(m9.size() - 1));
        assertEquals(30, sum(m9));
    }

    private static int sum(List<Integer> l) {
        int s = 0;
        for (int v : l) s += v;
        return s;
    }
}
