/*
 * Plain mutable holder for an activity's name, ID, day-of-week, month and week strings, plus a
 * boolean flag.
 */
package com.miravo.GM;

public class StructPersonalAct {
    public String ActName;
    public Long ActID;
    public String DayNameOfWeek;
    public String Month;
    public String Week;

    public boolean isPersonalAct;
}
