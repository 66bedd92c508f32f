/*
 * Plain mutable holder for one note: numeric ID plus title, date, time and description strings.
 */
package com.miravo.GM;

public class StructDoctorTime {
    public Long NoteID;
    public String Title;
    public String Date;
    public String Time;
    public String Desc;
}
