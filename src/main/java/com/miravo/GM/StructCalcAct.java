/*
 * Mutable record for one act. The report adapters read its name, count and id, and the nested enum
 * gives its date kind.
 */
package com.miravo.GM;

public class StructCalcAct {
    public String ActName;
    public Integer ActCount;
    public String ActDesc;
    public String ActType;
    public Integer GestationalAge;
    public long ActID;
    public ActDateType ActDate;
    public boolean ActDone;

    enum ActDateType {PERSONAL, MONTHLY, ALWAYS}
}
