/*
 * Offers nine month entries, each a text view and an image view sharing one click listener. A tap
 * builds an intent for ActivityReportSpecialShowList that carries the month number 1 to 9 in the
 * MONTH extra. It hands that intent, with the month's two views, to G.ShowAnim. onCreate applies
 * the app fonts and wires all nine listeners. onResume records this activity in G.currentActivity,
 * which the listeners use as the intent context.
 */
package com.miravo.GM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityReportSpecial extends Activity {
    //region Special Variables
    public static int selectedIndex = 0;
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_special);

        // Set font of all controls in screen
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        // G.currentActivity is read here before this activity's onResume assigns it, so at this
        // point it still refers to whichever activity last set it.
        G.overrideFonts(G.currentActivity, Root);

        //region Mapping objects to xml controls
        TextView txtM1 = (TextView) findViewById(R.id.txtM1);
        // Each month has a text view and an image view; both get the same listener below, so
        // tapping either one starts the same flow.
        ImageView imgM1 = (ImageView) findViewById(R.id.imgM1);
        TextView txtM2 = (TextView) findViewById(R.id.txtM2);
        ImageView imgM2 = (ImageView) findViewById(R.id.imgM2);
        TextView txtM3 = (TextView) findViewById(R.id.txtM3);
        ImageView imgM3 = (ImageView) findViewById(R.id.imgM3);
        TextView txtM4 = (TextView) findViewById(R.id.txtM4);
        ImageView imgM4 = (ImageView) findViewById(R.id.imgM4);
        TextView txtM5 = (TextView) findViewById(R.id.txtM5);
        ImageView imgM5 = (ImageView) findViewById(R.id.imgM5);
        TextView txtM6 = (TextView) findViewById(R.id.txtM6);
        ImageView imgM6 = (ImageView) findViewById(R.id.imgM6);
        TextView txtM7 = (TextView) findViewById(R.id.txtM7);
        ImageView imgM7 = (ImageView) findViewById(R.id.imgM7);
        TextView txtM8 = (TextView) findViewById(R.id.txtM8);
        ImageView imgM8 = (ImageView) findViewById(R.id.imgM8);
        TextView txtM9 = (TextView) findViewById(R.id.txtM9);
        ImageView imgM9 = (ImageView) findViewById(R.id.imgM9);
        //endregion

        // Set click listener

        //region Month1
        View.OnClickListener clickM1 = new View.OnClickListener() {
            // The tapped view passed in _view is ignored; the listener always passes month 1's own
            // pair to G.ShowAnim.
            @Override
            public void onClick(View _view) {
                // G.currentActivity serves as the intent's context; while this screen is resumed
                // it is this activity, as set in onResume.
                Intent myIntent = new Intent(G.currentActivity, ActivityReportSpecialShowList.class);
                // ActivityReportSpecialShowList reads this int with getInt("MONTH") and uses it to
                // choose its header image, its title and the month passed to loadActSpecial.
                myIntent.putExtra("MONTH", 1);
                // The intent is not started here; it goes to G.ShowAnim together with the two
                // views for this month.
                G.ShowAnim(txtM1, imgM1, myIntent);
            }
        };
        // The anonymous listener can use the local txtM1 and imgM1 because they are never
        // reassigned and so are effectively final.
        txtM1.setOnClickListener(clickM1);
        imgM1.setOnClickListener(clickM1);
        //endregion

        //region Month2
        View.OnClickListener clickM2 = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent myIntent = new Intent(G.currentActivity, ActivityReportSpecialShowList.class);
                // Months 2 to 9 repeat the month 1 block with only this number and the views
                // changed, so each month needs its own views, listener and value.
                myIntent.putExtra("MONTH", 2);
                G.ShowAnim(txtM2, imgM2, myIntent);
            }
        };
        txtM2.setOnClickListener(clickM2);
        imgM2.setOnClickListener(clickM2);
        //endregion

        //region Month3
        View.OnClickListener clickM3 = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent myIntent = new Intent(G.currentActivity, ActivityReportSpecialShowList.class);
                myIntent.putExtra("MONTH", 3);
                G.ShowAnim(txtM3, imgM3, myIntent);
            }
        };
        txtM3.setOnClickListener(clickM3);
        imgM3.setOnClickListener(clickM3);
        //endregion

        //region Month4
        View.OnClickListener clickM4 = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent myIntent = new Intent(G.currentActivity, ActivityReportSpecialShowList.class);
                myIntent.putExtra("MONTH", 4);
                G.ShowAnim(txtM4, imgM4, myIntent);
            }
        };
        txtM4.setOnClickListener(clickM4);
        imgM4.setOnClickListener(clickM4);
        //endregion

        //region Month5
        View.OnClickListener clickM5 = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent myIntent = new Intent(G.currentActivity, ActivityReportSpecialShowList.class);
                myIntent.putExtra("MONTH", 5);
                G.ShowAnim(txtM5, imgM5, myIntent);
            }
        };
        txtM5.setOnClickListener(clickM5);
        imgM5.setOnClickListener(clickM5);
        //endregion

        //region Month6
        View.OnClickListener clickM6 = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent myIntent = new Intent(G.currentActivity, ActivityReportSpecialShowList.class);
                myIntent.putExtra("MONTH", 6);
                G.ShowAnim(txtM6, imgM6, myIntent);
            }
        };
        txtM6.setOnClickListener(clickM6);
        imgM6.setOnClickListener(clickM6);
        //endregion

        //region Month7
        View.OnClickListener clickM7 = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent myIntent = new Intent(G.currentActivity, ActivityReportSpecialShowList.class);
                myIntent.putExtra("MONTH", 7);
                G.ShowAnim(txtM7, imgM7, myIntent);
            }
        };
        txtM7.setOnClickListener(clickM7);
        imgM7.setOnClickListener(clickM7);
        //endregion

        //region Month8
        View.OnClickListener clickM8 = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent myIntent = new Intent(G.currentActivity, ActivityReportSpecialShowList.class);
                myIntent.putExtra("MONTH", 8);
                G.ShowAnim(txtM8, imgM8, myIntent);
            }
        };
        txtM8.setOnClickListener(clickM8);
        imgM8.setOnClickListener(clickM8);
        //endregion

        //region Month9
        View.OnClickListener clickM9 = new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Intent myIntent = new Intent(G.currentActivity, ActivityReportSpecialShowList.class);
                myIntent.putExtra("MONTH", 9);
                // Month 9 is the last option, matching the nine cases handled by the switch in
                // ActivityReportSpecialShowList.
                G.ShowAnim(txtM9, imgM9, myIntent);
            }
        };
        txtM9.setOnClickListener(clickM9);
        imgM9.setOnClickListener(clickM9);
        //endregion
    }

    @Override
    public void onResume () {
        // G.currentActivity is assigned before super.onResume, so the listeners above build their
        // intents from this activity.
        G.currentActivity = this;
        super.onResume();
    }
}
