// Stand-in for the Jalali calendar of the materialdatetimepicker fork, written for this project:
// a GregorianCalendar whose YEAR, MONTH (0-based) and DAY_OF_MONTH/DATE are Jalali (arithmetic
// 33-year leap rule); time of day, DAY_OF_WEEK etc. stay those of the same instant.
package com.wdullaer.materialdatetimepicker;

import java.time.LocalDate;
import java.util.GregorianCalendar;

public class JalaliCalendar extends GregorianCalendar {
    private static final String[] WEEK_DAYS = {"شنبه", "یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه"};
    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    // Epoch day of 1 Farvardin of year 1, so that 1 Farvardin 1403 is 20 March 2024.
    private static final long BASE = LocalDate.of(2024, 3, 20).toEpochDay() - startOfYear(1403);

    public static JalaliCalendar getInstance() {
        return new JalaliCalendar();
    }

    public static String[] monthNames() {
        return MONTHS.clone();
    }

    /** Days in a Jalali month (0-based). */
    public static int monthLength(int year, int month) {
        return month < 6 ? 31 : month < 11 ? 30 : Math.floorMod(25L * year + 11, 33) < 8 ? 30 : 29;
    }

    // Days from 1 Farvardin 1 to 1 Farvardin of the year (floorDiv counts the leap years before it).
    private static long startOfYear(long year) {
        return 365L * (year - 1) + Math.floorDiv(8 * year + 21, 33);
    }

    private static long toEpochDay(int year, int month, int day) {
        return BASE + startOfYear(year) + (month < 6 ? 31 * month : 186 + 30 * (month - 6)) + day - 1;
    }

    private int[] jalali() {
        long days = LocalDate.of(super.get(YEAR), super.get(MONTH) + 1, super.get(DAY_OF_MONTH)).toEpochDay() - BASE;
        long y = Math.floorDiv(days * 33, 12053) + 1; // 12053 days in 33 years
        while (startOfYear(y + 1) <= days) y++;
        while (startOfYear(y) > days) y--;
        int d = (int) (days - startOfYear(y));
        return d < 186 ? new int[]{(int) y, d / 31, d % 31 + 1} : new int[]{(int) y, 6 + (d - 186) / 30, (d - 186) % 30 + 1};
    }

    // The day may lie outside the month (lenient): it then runs into the next or previous months.
    private void setJalali(int year, int month, int day) {
        LocalDate g = LocalDate.ofEpochDay(toEpochDay(year, month, day));
        super.set(YEAR, g.getYear());
        super.set(MONTH, g.getMonthValue() - 1);
        super.set(DAY_OF_MONTH, g.getDayOfMonth());
    }

    // The month may overflow into other years; the day is kept within the month.
    private void setYearMonth(int year, int month, int day) {
        year += Math.floorDiv(month, 12);
        month = Math.floorMod(month, 12);
        setJalali(year, month, Math.min(day, monthLength(year, month)));
    }

    @Override
    public int get(int field) {
        return field == YEAR ? jalali()[0] : field == MONTH ? jalali()[1] : field == DAY_OF_MONTH ? jalali()[2] : super.get(field);
    }

    @Override
    public void set(int field, int value) {
        int[] j = field == YEAR || field == MONTH || field == DAY_OF_MONTH ? jalali() : null;
        if (field == YEAR) setYearMonth(value, j[1], j[2]);
        else if (field == MONTH) setYearMonth(j[0], value, j[2]);
        else if (field == DAY_OF_MONTH) setJalali(j[0], j[1], value);
        else super.set(field, value);
    }

    @Override
    public void add(int field, int amount) {
        int[] j = field == YEAR || field == MONTH ? jalali() : null;
        if (field == YEAR) setYearMonth(j[0] + amount, j[1], j[2]);
        else if (field == MONTH) setYearMonth(j[0], j[1] + amount, j[2]);
        else super.add(field, amount); // days and times step alike in both calendars
    }

    /** Persian week day name, "شنبه" (Saturday) to "جمعه" (Friday). */
    public String getWeekDayName() {
        return WEEK_DAYS[super.get(DAY_OF_WEEK) % 7];
    }

    public String getMonthName() {
        return MONTHS[get(MONTH)];
    }
}
