/*
 * Shows a menu of three items. Each item is a text label paired with an image, and both views of a
 * pair share one click listener. A tap builds an intent and passes it, with the tapped pair's
 * views, to G.ShowAnim. The first item opens ActivityReligiousRecSpecial. The other two open
 * ActivityComment with a title, a text file path and an image name.
 */
package com.miravo.GM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityReligiousRec extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set the main layout of the activity
		 setContentView(R.layout.activity_religious_rec);
         ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
	     // The fonts are applied to the whole layout tree under Root, so every label in the menu
	     // is covered.
	     G.overrideFonts(G.currentActivity,Root);
	     
	     TextView txtSpecialRlg = (TextView) findViewById(R.id.txtSpecialRlg);
	     ImageView imgSpecialRlg = (ImageView) findViewById(R.id.imgSpecialRlg);
	     
	     TextView txtCommonRlg = (TextView) findViewById(R.id.txtCommonRlg);
	     ImageView imgCommonRlg = (ImageView) findViewById(R.id.imgCommonRlg);

	     TextView txtFortyRlg = (TextView) findViewById(R.id.txtFortyRlg);
	     ImageView imgFortyRlg = (ImageView) findViewById(R.id.imgFortyRlg);

		//click listener for special religious record
	     View.OnClickListener clickSpecialRlg = new View.OnClickListener() {
	    	 @Override	    	 
	    	 public void onClick(View v) {
	 	     	// Goes to the second-level menu of per-month items, not to ActivityComment. It
	 	     	// passes a single extra under the key "txtTitle", not the TXT_TITLE, FILE_NAME and
	 	     	// IMG_NAME keys the other two items use.
	 	     	Intent intent = new Intent(G.currentActivity, ActivityReligiousRecSpecial.class);
	 	     	intent.putExtra("txtTitle","Text   اعمال اختصاصی ماه های بارداری" );
	 	    	G.ShowAnim(txtSpecialRlg, imgSpecialRlg,intent);
	    	 }
		 };	     
		 // The text and the image trigger the same navigation, so either view is a tap target.
		 txtSpecialRlg.setOnClickListener(clickSpecialRlg);
		 imgSpecialRlg.setOnClickListener(clickSpecialRlg);
		
	     //this click click listener Common religios record
		 View.OnClickListener clickCommonRlg = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
	 	     	// ActivityComment receives three extras: the title shown, the path "rec/common" of
	 	     	// the text file, and the image name "img_dailyact".
	 	     	Intent intent = new Intent(G.currentActivity, ActivityComment.class);
	 	     	intent.putExtra("TXT_TITLE", "اعمال مشترک ماه های باردای");
	 	     	intent.putExtra("FILE_NAME", "rec/common");
	 	     	intent.putExtra("IMG_NAME", "img_dailyact");
	 	    	G.ShowAnim(txtCommonRlg, imgCommonRlg,intent);
	    	 }
		 };	     
		 txtCommonRlg.setOnClickListener(clickCommonRlg);
		 imgCommonRlg.setOnClickListener(clickCommonRlg);
	     
		 // Same pattern as the common item, but it sends "rec/forty" and "img_fortyact".
		 View.OnClickListener clickFortyRlg = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
	 	     	Intent intent = new Intent(G.currentActivity, ActivityComment.class);
	 	     	intent.putExtra("TXT_TITLE", "اعمال چهل روزه");
	 	     	intent.putExtra("FILE_NAME", "rec/forty");
	 	     	intent.putExtra("IMG_NAME", "img_fortyact");
	 	    	G.ShowAnim(txtFortyRlg, imgFortyRlg,intent);
	    	 }
		 };	     

		 txtFortyRlg.setOnClickListener(clickFortyRlg);
		 imgFortyRlg.setOnClickListener(clickFortyRlg);

	}
	@Override
	public void onResume() {
		 // Set on every resume, so intents built in the listeners above use this screen as their
		 // context.
		 G.currentActivity=this;
		super.onResume();
	}

}
