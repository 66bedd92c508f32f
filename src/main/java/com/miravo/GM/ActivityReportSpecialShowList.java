/*
 * Lists the special acts of one month. onCreate reads the MONTH extra and uses it to pick the
 * header image and the ordinal in the title. It loads the records with G.thisDB.loadActSpecial and
 * binds them through AdapterReportSpecial, whose monthIndex receives the same month. onResume
 * records this activity in G.currentActivity.
 */
package com.miravo.GM;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ActivityReportSpecialShowList extends Activity {
    //region Special Variables
    private ArrayAdapter adapter;
    public ArrayList<StructCalcAct> lstActSpecial = new ArrayList<StructCalcAct>();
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
        setContentView(R.layout.activity_report_special_showlist);

        // Set font of all controls in screen
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);

        //region Mapping objects to xml controls
        ListView lstSpecialAct = (ListView) findViewById(R.id.lstSpecialAct);
        TextView txtLogo = (TextView) findViewById(R.id.txtLogo);
        ImageView imgHeader = (ImageView) findViewById(R.id.imgHeader);
        //endregion
        int thisMonth=0;
        // thisMonth stays 0 when the MONTH key is missing, and that 0 is then passed to
        // loadActSpecial and to the adapter.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("MONTH")) {

                thisMonth = extras.getInt("MONTH") ;
                String strThisMonth="";
                // Months 1 to 9 each pick an ordinal word and the matching drawable m1 to m9; any
                // other value leaves the word empty and the header image as the layout sets it.
                switch (thisMonth) {
                    case 1:
                        strThisMonth="اول";
                        imgHeader.setImageResource(R.drawable.m1);
                        break;
                    case 2:
                        strThisMonth="دوم";
                        imgHeader.setImageResource(R.drawable.m2);
                        break;
                    case 3:
                        strThisMonth="سوم";
                        imgHeader.setImageResource(R.drawable.m3);
                        break;
                    case 4:
                        strThisMonth="چهارم";
                        imgHeader.setImageResource(R.drawable.m4);
                        break;
                    case 5:
                        strThisMonth="پنجم";
                        imgHeader.setImageResource(R.drawable.m5);
                        break;
                    case 6:
                        strThisMonth="ششم";
                        imgHeader.setImageResource(R.drawable.m6);
                        break;
                    case 7:
                        strThisMonth="هفتم";
                        imgHeader.setImageResource(R.drawable.m7);
                        break;
                    case 8:
                        strThisMonth="هشتم";
                        imgHeader.setImageResource(R.drawable.m8);
                        break;
                    case 9:
                        strThisMonth="نهم";
                        imgHeader.setImageResource(R.drawable.m9);
                        break;
                }

                // The ordinal is spliced between two fixed phrases, so an unmatched month yields
                // the title with nothing between them.
                txtLogo.setText( " گزارش اعمال اختصاصی ماه "+strThisMonth+" بارداری " );
            }

            //region Creating listview items
            lstActSpecial = G.thisDB.loadActSpecial(thisMonth);
            adapter = new AdapterReportSpecial(lstActSpecial);
            // Pass the month to the adapter
            ((AdapterReportSpecial)adapter).monthIndex=thisMonth;
            lstSpecialAct.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            //endregion
        }
    }

    @Override
    public void onResume() {
        G.currentActivity = this;
        super.onResume();
    }
}
