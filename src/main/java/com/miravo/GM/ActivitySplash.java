/*
 * Shows a splash screen, makes sure the storage read and write permissions are granted, and then
 * opens ActivityMain. onCreate calls CheckPermissionAndShowMainActivity, which goes straight to
 * loadMainActivity when both permissions are held and otherwise to requestAppPermissions. That
 * method either asks at once or first explains in a dialog. The answer arrives in
 * onRequestPermissionsResult, which loads the main screen or closes. loadMainActivity waits 1.5
 * seconds on a worker thread before starting the main screen, unless the launching intent turns
 * splashing off.
 */
package com.miravo.GM;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class ActivitySplash extends AppCompatActivity{
	ImageView imgLogo;
	
	/**
	 * When false, no timed start happens and tapping the logo closes the screen; loadMainActivity
	 * sets it from the SPLASHING extra.
	 */
	boolean splashing = true;
	
	/**
	 * Order matters: requestAppPermissions checks the rationale for entries 0 and 1 by index.
	 */
	String[] requiredPermissions = new String[] { 
			  Manifest.permission.READ_EXTERNAL_STORAGE,
			  Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.activity_splash);
		 ViewGroup Root = findViewById(R.id.Root);
	 	 G.overrideFonts(G.currentActivity, Root);
	     
	     imgLogo = (ImageView)findViewById(R.id.imgLogo);
	     splashing = true;
	     
	     //*** Checking
			Log.i("load","load Activity");
			CheckPermissionAndShowMainActivity();

	    }
	 
	 private void CheckPermissionAndShowMainActivity(){
		 // Both permissions must be held; if either is missing, both are requested together.
		 if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
		 	ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
		 {
			 splashing = true;
			 Log.i("load" , "load Activity");

			 loadMainActivity();
		 }
		 else
			 requestAppPermissions();
	}

	 private void loadMainActivity(){
		 //*******Check bundle and get some filed
		 Bundle extras = getIntent().getExtras();
		 // Without the SPLASHING extra the flag keeps the true value set before this call, so a
		 // plain launch runs the timed start.
		 if (extras!=null && extras.containsKey("SPLASHING"))
			 splashing = extras.getBoolean("SPLASHING");
		 Log.i("xxx", "startActivity01");

		 //*******Set thread for running app
		 if (splashing)
		 {
			 // The wait runs off the main thread so the splash layout stays drawn. Afterwards the
			 // thread starts ActivityMain through G.currentActivity and finishes this screen so
			 // Back does not return to it.
			 Thread thread = new Thread(new Runnable() {
				 @Override
				 public void run() {
					 try {
						 Thread.sleep(1500);
					 } catch (InterruptedException e) {
						 e.printStackTrace();
					 }
					 //*** start activity
					 Intent intent = new Intent(G.currentActivity, ActivityMain.class);
					 G.currentActivity.startActivity(intent);
					 finish();
				 }
			 });
			 thread.start();
		 }

		 //******Set tough to logo and back from splash
		 imgLogo.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View arg0) {
				 if(splashing == false)
					 finish();
			 }
		 });
	 }
	 
	 private void requestAppPermissions(){


		 // The explaining dialog appears only when the system reports that a rationale is due for
		 // either permission; otherwise the request is made at once.
		 if (ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[0]) ||
		 ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[1])) {

			 new AlertDialog.Builder(this)
					 .setTitle("درخواست مجوز")
					 .setMessage("برای ذخیره اطلاعات باید مجوز دسترسی به حافظه را تایید کنید")
					 .setPositiveButton("موافقم", new DialogInterface.OnClickListener() {
						 @Override
						 public void onClick(DialogInterface dialogInterface, int i) {
							 reqPermissions();
						 }
					 })
					 .setNegativeButton("لغو", new DialogInterface.OnClickListener() {
						 @Override
						 public void onClick(DialogInterface dialogInterface, int i) {
							 dialogInterface.dismiss();
							 // Declining closes the splash, so the app does not go on without
							 // storage access.
							 finish();
						 }
					 }).create().show();
		 } else {
			 reqPermissions();
		 }
	 }

	private void reqPermissions(){
		// 100 is the request code that onRequestPermissionsResult matches on; both places must
		// change together.
		ActivityCompat.requestPermissions(this, requiredPermissions, 100);
	}

	boolean allPermissionsGranted = false;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 100) {
			allPermissionsGranted = false;
			// The flag ends true only if every result is granted; an empty result array leaves it
			// false, so the main screen is not loaded and the splash closes with the reason.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					allPermissionsGranted = false;
					break;
				} else {
					allPermissionsGranted = true;
				}
			}
			if(allPermissionsGranted){
				splashing = true;
				Log.i("load" , "load Activity");
				loadMainActivity();
			} else {
				G.showToast(this, "برای ذخیره اطلاعات باید مجوز دسترسی به حافظه را تایید کنید");
				finish();
			}
		}
	}

	@Override
	public void onResume() {
		G.currentActivity = this;
		super.onResume();
	}
 }
