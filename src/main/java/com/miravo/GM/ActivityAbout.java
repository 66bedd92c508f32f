/*
 * Shows the about screen: the about text from the layout is passed back through G.En2Per before
 * display, G.overrideFonts is applied to the whole root view tree, and onResume stores this
 * activity in G.currentActivity.
 */
package com.miravo.GM;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

public class ActivityAbout extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        TextView txtAbout = (TextView) findViewById(R.id.txtAbout);
        txtAbout.setText(G.En2Per(txtAbout.getText().toString()));
        G.overrideFonts(G.currentActivity, Root);
    }

    @Override
    public void onResume() {
        G.currentActivity = this;
        super.onResume();
    }
}
