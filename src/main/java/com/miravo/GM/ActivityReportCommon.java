/*
 * Shows the common acts as a list: onCreate applies the app fonts to the Root view, loads
 * StructCalcAct records from G.thisDB.loadActCommon and binds them to the list view through
 * AdapterReportCommon, and onResume records this activity in G.currentActivity.
 */
package com.miravo.GM;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class ActivityReportCommon extends Activity {

    //region Common Variables
    ListView lstCommonAct;
    private ArrayAdapter adapter;
    public ArrayList<StructCalcAct> CommonActs = new ArrayList<StructCalcAct>();
    public static int selectedIndex = 0;
    String strSelectedDate = "1394/01/01";
    String strCurDate = "1394/01/01";
    String strDateName = "";
    int selectedYear, selectedMonth, selectedDay, curYear, curMonth, curDay;
    String selectedDayName, curDayName;
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_common);

        // Set font of all controls in screen
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);

        //region Mapping objects to xml controls
        lstCommonAct = ( ListView) findViewById(R.id.lstCommonAct);
        //endregion

        //region Creating listview items
        CommonActs = G.thisDB.loadActCommon();
        adapter = new AdapterReportCommon(CommonActs);
        lstCommonAct.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //endregion
    }

    @Override
    public void onResume() {
        G.currentActivity = this;
        super.onResume();
    }
}
