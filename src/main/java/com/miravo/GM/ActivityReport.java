/*
 * Shows a menu of two report items. Each item is a text and image pair that shares one click
 * listener. A tap passes an intent, with the tapped pair's views, to G.ShowAnim. The common item
 * targets ActivityReportCommon and carries "txtTitle" and "txtBody" extras. The special item
 * targets ActivityReportSpecial and carries no extras.
 */
package com.miravo.GM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityReport extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set the main layout of the activity
		 setContentView(R.layout.activity_report);
         ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
	     G.overrideFonts(G.currentActivity,Root);
		
		 TextView txtReportCommon = (TextView) findViewById(R.id.txtReportCommon);
		 ImageView imgReportCommon = (ImageView) findViewById(R.id.imgReportCommon);

	     TextView txtReportSpecial = (TextView) findViewById(R.id.txtReportSpecial);
	     ImageView imgReportSpecial = (ImageView) findViewById(R.id.imgReportSpecial);
	     
	     //click listener for common report
	     View.OnClickListener clickReportCommon = new View.OnClickListener() {
	    	 @Override	    	 
	    	 public void onClick(View v) {
	 	     	// The two extras hold fixed placeholder strings, not values derived from any data.
	 	     	Intent intent = new Intent(G.currentActivity, ActivityReportCommon.class);
	 	     	intent.putExtra("txtTitle", "text title Feed");
	 	     	intent.putExtra("txtBody", "text body Feed");
	 	    	G.ShowAnim(txtReportCommon, imgReportCommon,intent);
	    	 }
		 };	     
		 txtReportCommon.setOnClickListener(clickReportCommon);
		 imgReportCommon.setOnClickListener(clickReportCommon);
		
	     //click listener for special report
		 View.OnClickListener clickReportSpecial = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
	 	     	// Opens with no extras, so ActivityReportSpecial receives nothing from this
	 	     	// screen.
	 	     	Intent intent = new Intent(G.currentActivity, ActivityReportSpecial.class);
	 	    	G.ShowAnim(txtReportSpecial, imgReportSpecial,intent);
	    	 }
		 };	     
		 // Both views of the pair share the same listener, so either one opens the special report.
		 txtReportSpecial.setOnClickListener(clickReportSpecial);
		 imgReportSpecial.setOnClickListener(clickReportSpecial);
	}
	@Override
	public void onResume() {
		 // Set on every resume so that the menu's intents use this screen as their context.
		 G.currentActivity=this;
		super.onResume();
	}

}
