/*
 * Shows nine items, one for each month of pregnancy. Each item is a text and image pair that
 * shares a single click listener. Every listener builds an ActivityComment intent with three
 * extras and passes it to G.ShowAnim along with its own pair's views. Month N always sends the
 * image name "mN" and the file path "rec/monthN", so the view IDs, the extras and the asset names
 * must stay numbered the same way.
 */
package com.miravo.GM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityReligiousRecSpecial extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set the main layout of the activity
		 setContentView(R.layout.activity_religious_rec_special);
         ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
	     // Fonts are applied to the tree under Root once, before the listeners are attached.
	     G.overrideFonts(G.currentActivity,Root);
	     
	     // Each txtMN/imgMN pair below belongs to month N. The listener for that month is attached
	     // to both views and animates that same pair.
	     TextView txtM1 = (TextView) findViewById(R.id.txtM1);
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
	     
	     // Month 1 sends the image "m1" and the file "rec/month1". These are the same extra keys
	     // that ActivityReligiousRec uses for its common and forty-day items.
	     View.OnClickListener clickM1 = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
	    		 Intent intent = new Intent(G.currentActivity, ActivityComment.class);
	    		 intent.putExtra("TXT_TITLE","اعمال اختصاصی ماه اول بارداری");
	    		 intent.putExtra("IMG_NAME", "m1");
	    		 intent.putExtra("FILE_NAME", "rec/month1");
	    		 G.ShowAnim(txtM1, imgM1,intent);
	    	 }
	     };
	    txtM1.setOnClickListener(clickM1);
	    imgM1.setOnClickListener(clickM1);
	     
	     // Month 2 sends "m2" and "rec/month2" and animates txtM2 and imgM2. Passing another
	     // month's views would animate the wrong row.
	     View.OnClickListener clickM2 = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
	    		 Intent intent = new Intent(G.currentActivity, ActivityComment.class);
	    		 intent.putExtra("TXT_TITLE","اعمال اختصاصی ماه دوم بارداری");
	    		 intent.putExtra("IMG_NAME", "m2");
	    		 intent.putExtra("FILE_NAME", "rec/month2");
	    		 G.ShowAnim(txtM2, imgM2,intent);
	    	 }
	     };
	     txtM2.setOnClickListener(clickM2);
	     imgM2.setOnClickListener(clickM2);
	     
	     // Month 3 sends "m3" and "rec/month3".
	     View.OnClickListener clickM3 = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
	    		 Intent intent = new Intent(G.currentActivity, ActivityComment.class);
		    	 intent.putExtra("TXT_TITLE","اعمال اختصاصی ماه سوم بارداری");
		    	 intent.putExtra("IMG_NAME", "m3");
		    	 intent.putExtra("FILE_NAME", "rec/month3");
		    	 G.ShowAnim(txtM3, imgM3,intent);
	    	 }
	     };
	     txtM3.setOnClickListener(clickM3);
	     imgM3.setOnClickListener(clickM3);

	     // Month 4 sends "m4" and "rec/month4". Only the title text, the two names and the
	     // animated pair differ from the other months.
	     View.OnClickListener clickM4 = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
		    	 Intent intent = new Intent(G.currentActivity, ActivityComment.class);
				 intent.putExtra("TXT_TITLE","اعمال اختصاصی ماه چهارم بارداری");
				 intent.putExtra("IMG_NAME", "m4");
				 intent.putExtra("FILE_NAME", "rec/month4");
				 G.ShowAnim(txtM4, imgM4,intent);
	    	 }
	     };
	     txtM4.setOnClickListener(clickM4);
	     imgM4.setOnClickListener(clickM4);

	     // Month 5 sends "m5" and "rec/month5".
	     View.OnClickListener clickM5 = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
	    		 Intent intent = new Intent(G.currentActivity, ActivityComment.class);
		    	 intent.putExtra("TXT_TITLE","اعمال اختصاصی ماه پنجم بارداری");
		    	 intent.putExtra("IMG_NAME", "m5");
		    	 intent.putExtra("FILE_NAME", "rec/month5");
		    	 G.ShowAnim(txtM5, imgM5,intent);
	    	 }
	     };
	     txtM5.setOnClickListener(clickM5);
	     imgM5.setOnClickListener(clickM5);

	     // Month 6 sends "m6" and "rec/month6".
	     View.OnClickListener clickM6 = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
		    	 Intent intent = new Intent(G.currentActivity, ActivityComment.class);
		     	 intent.putExtra("TXT_TITLE","اعمال اختصاصی ماه ششم بارداری");
		     	 intent.putExtra("IMG_NAME", "m6");
		     	 intent.putExtra("FILE_NAME", "rec/month6");
		     	 G.ShowAnim(txtM6, imgM6,intent);
	    	 }
	     };
	     txtM6.setOnClickListener(clickM6);
	     imgM6.setOnClickListener(clickM6);

	     // Month 7 sends "m7" and "rec/month7".
	     View.OnClickListener clickM7 = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
	    		 Intent intent = new Intent(G.currentActivity, ActivityComment.class);
	         	 intent.putExtra("TXT_TITLE","اعمال اختصاصی ماه هفتم بارداری");
	         	 intent.putExtra("IMG_NAME", "m7");
	         	 intent.putExtra("FILE_NAME", "rec/month7");
	         	 G.ShowAnim(txtM7, imgM7,intent);
	    	 }
	     };
	     txtM7.setOnClickListener(clickM7);
	     imgM7.setOnClickListener(clickM7);

	     // Month 8 sends "m8" and "rec/month8".
	     View.OnClickListener clickM8 = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
	    		 Intent intent = new Intent(G.currentActivity, ActivityComment.class);
	         	 intent.putExtra("TXT_TITLE","اعمال اختصاصی ماه هشتم بارداری");
	         	 intent.putExtra("IMG_NAME", "m8");
	         	 intent.putExtra("FILE_NAME", "rec/month8");
	         	 G.ShowAnim(txtM8, imgM8,intent);
	    	 }
	     };
	     txtM8.setOnClickListener(clickM8);
	     imgM8.setOnClickListener(clickM8);

	     // Month 9 is the last month, sending "m9" and "rec/month9". No item exists beyond it.
	     View.OnClickListener clickM9 = new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View v) {
	    		 Intent intent = new Intent(G.currentActivity, ActivityComment.class);
		    	 intent.putExtra("TXT_TITLE","اعمال اختصاصی ماه نهم بارداری");
		    	 intent.putExtra("IMG_NAME", "m9");
		    	 intent.putExtra("FILE_NAME", "rec/month9");
		    	 G.ShowAnim(txtM9, imgM9,intent);
	    	 }
	     };
	     txtM9.setOnClickListener(clickM9);
	     imgM9.setOnClickListener(clickM9);	     
	    
	}
	@Override
	public void onResume() {
		 // Makes this screen the context for the intents built in the month listeners.
		 G.currentActivity=this;
		super.onResume();
	}

}
