/*
 * Runs the app's main screen: a drawer layout whose main pane holds seven home tiles and whose
 * side pane holds a menu. onCreate wires each tile's text and icon to one shared listener that
 * opens another activity through G.ShowAnim, and wires the menu items to settings, help, contact,
 * about, rating, sharing and an activation dialog that stores a flag in the "Prefs" preferences.
 * It then shows a what's-new dialog once per version code, calls G.thisDB.initialDB(), and runs a
 * background version check that reveals an update banner. Most listeners go through
 * G.currentActivity, which onResume points at this activity. Tapping the banner when the store
 * intent fails starts a permission request, and the permission callback starts a direct APK
 * download.
 */
package com.miravo.GM;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActivityMain extends AppCompatActivity
{
	public static final int RC_REQUEST = 0;
	boolean isExited = false;
	/**
	 * Static, so these download views can be reached without an instance; onCreate reassigns them,
	 * so they hold the views of the most recently created ActivityMain.
	 */
	public static ViewGroup lytDownload;
	DrawerLayout drawerlayout;
	ViewGroup lytUpdate;
	public static ProgressBar prgDownloading ;
	public static TextView txtDownloading ;
	public static final String TAG = "LOG";

	public static final String RSA = "YOUR_BAZAAR_RSA_PUBLIC_KEY";

	// Does the user have the premium upgrade?
	public static boolean mIsPremium = false;
    /**
     * Same text as the literal key that onCreate and the activation dialog read and write in
     * "Prefs"; those calls spell the string out instead of using this constant.
     */
    public static final String SKU_PREMIUM = "GoldenPack";
	public static boolean mGoodAct = false;

	// Does the user have an active subscription to the infinite gas plan?
	boolean mSubscribedToInfiniteGas = false;

	static final String SKU_GAS = "gas";
	// SKU for our subscription (infinite gas)
	static final String SKU_INFINITE_GAS = "infinite_gas";

	static final int TANK_MAX = 4;

	int mTank;

	boolean isMenuOpen = false;

	/**
	 * Starts false and is read only in onBackPressed, where it decides whether the support text in
	 * the exit dialog is shown.
	 */
	boolean adadLoaded = false;

	/**
	 * Links requestPermission to the matching case in onRequestPermissionsResult; any other
	 * request code is ignored there.
	 */
	private static final int PERMISSION_REQUEST_CODE = 200;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.root);
		final ViewGroup Root = (ViewGroup)findViewById(R.id.Root);
		// onCreate runs before onResume, so G.currentActivity here and in the toasts below is
		// whatever was stored there before this activity resumed.
		G.overrideFonts(G.currentActivity, Root);
		// "Prefs" is a private named file, separate from the default preferences used further down
		// for the version check.
		SharedPreferences shared = getSharedPreferences("Prefs",Context.MODE_PRIVATE);
		// Loads the activation flag into the static field so every listener in this class sees the
		// same value.
		mIsPremium = shared.getBoolean("GoldenPack",false);
		if(mIsPremium)
		{
			G.showToast(G.currentActivity,"اللّهم صل علی محمد و آل محمد و عجل فرجهم");
			G.showToast(G.currentActivity,"ما را از دعای خیرتان فراموش نکنید");
		}
		drawerlayout = (DrawerLayout)findViewById(R.id.drawerlayout);
		// The main pane and the menu pane are taken by child position, so the layout must keep the
		// main content first and the drawer second.
		View mainView = drawerlayout.getChildAt(0);
		View menuView = drawerlayout.getChildAt(1);
		final ImageView imgMenu = (ImageView) mainView.findViewById(R.id.imgMenu);
		final ImageView imgLogo = (ImageView) mainView.findViewById(R.id.imgLogo);
		
		DrawerLayout.DrawerListener drawerlistener = new DrawerLayout.DrawerListener()
		{

			@Override
			public void onDrawerStateChanged(int newState)
			{
				// isMenuOpen tracks the icon's rotation, not the drawer itself: it flips once each
				// time the drawer starts settling, and its old value picks the rotation direction.
				if(newState == DrawerLayout.STATE_SETTLING)
				{
					if(isMenuOpen)
					{
						Animation thisAnimationPic = AnimationUtils.loadAnimation(G.currentActivity, R.anim.rotate_left);
						imgMenu.startAnimation(thisAnimationPic);
						isMenuOpen = !isMenuOpen;
					}
					else
					{
						Animation thisAnimationPic = AnimationUtils.loadAnimation(G.currentActivity, R.anim.rotate_right);
						imgMenu.startAnimation(thisAnimationPic);
						isMenuOpen = !isMenuOpen;

					}
				}
			}

			@Override
			public void onDrawerSlide(View arg0, float arg1)
			{
			}

			@Override
			public void onDrawerOpened(View arg0)
			{
			}

			@Override
			public void onDrawerClosed(View arg0)
			{
			}
		};
		drawerlayout.setDrawerListener(drawerlistener);
		imgMenu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				// The drawer sits on the left edge, so the icon toggles by checking that side and
				// opening or closing it.
				if (drawerlayout.isDrawerOpen(Gravity.LEFT))
				{
					drawerlayout.closeDrawer(Gravity.LEFT);
				}
				else
				{
					drawerlayout.openDrawer(Gravity.LEFT);
				}
			}
		});
		imgLogo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(G.currentActivity, ActivitySplash.class);
				intent.putExtra("SPLASHING", false);
				G.currentActivity.startActivity(intent);
			}
		});

		final TextView txtFeedRec = (TextView) mainView.findViewById(R.id.txtFeedRec);
		final ImageView imgFeedRec = (ImageView) mainView.findViewById(R.id.imgFeedRec);

		final TextView txtWorshipRec = (TextView) mainView.findViewById(R.id.txtWorshipRec);
		final ImageView imgWorshipRec = (ImageView) mainView.findViewById(R.id.imgWorshipRec);
		final TextView txtDoctorTime = (TextView) mainView.findViewById(R.id.txtDoctorTime);
		final ImageView imgDoctorTime = (ImageView) mainView.findViewById(R.id.imgDoctorTime);
		final TextView txtSpecification = (TextView) mainView.findViewById(R.id.txtSpecification);
		final ImageView imgSpecification = (ImageView) mainView.findViewById(R.id.imgSpecification);
		final TextView txtCalcAct = (TextView) mainView.findViewById(R.id.txtCalcAct);
		final ImageView imgCalcAct = (ImageView) mainView.findViewById(R.id.imgCalcAct);
		final TextView txtReportAct = (TextView) mainView.findViewById(R.id.txtReportAct);
		final ImageView imgReportAct = (ImageView) mainView.findViewById(R.id.imgReportAct);
		final TextView txtPersonalAct = (TextView) mainView.findViewById(R.id.txtPersoanlAct);
		final ImageView imgPersonalAct = (ImageView) mainView.findViewById(R.id.imgPersoanlAct);
		
		ViewGroup layout_Help = (ViewGroup) menuView.findViewById(R.id.layout_Help);
		ViewGroup layout_Rating = (ViewGroup) menuView.findViewById(R.id.layout_Rating);
		ViewGroup layout_Activation = (ViewGroup) menuView.findViewById(R.id.layout_Activation);
		ViewGroup layout_ContactUs = (ViewGroup) menuView.findViewById(R.id.layout_ContactUs);
		ViewGroup layout_AboutUs = (ViewGroup) menuView.findViewById(R.id.layout_AboutUs);
		ViewGroup layout_Setting = (ViewGroup) menuView.findViewById(R.id.layout_Setting);
		ViewGroup layout_ShareApp = (ViewGroup) menuView.findViewById(R.id.layout_ShareApp);


		// The drawer has its own view with id Root; searching inside menuView finds that one
		// rather than the main layout's Root.
		ViewGroup RootMenu = (ViewGroup)menuView.findViewById(R.id.Root);
		G.overrideFonts(G.currentActivity, RootMenu);
		layout_Setting.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(G.currentActivity, ActivitySetting.class);
				G.currentActivity.startActivity(intent);
			}
		});


		layout_Help.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(G.currentActivity, ActivityComment.class);
				// ActivityComment is reused for help and contact; the title, file name and image
				// name extras select what it shows.
				intent.putExtra("TXT_TITLE", "راهنمای نرم افزار");
				intent.putExtra("FILE_NAME", "help");
				intent.putExtra("IMG_NAME", "help");
				G.currentActivity.startActivity(intent);
			}
		});
		layout_ContactUs.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(G.currentActivity, ActivityComment.class);
				intent.putExtra("TXT_TITLE", "تماس با ما");
				intent.putExtra("FILE_NAME", "contact");
				intent.putExtra("IMG_NAME", "contact");
				G.currentActivity.startActivity(intent);
			}
		});
		layout_AboutUs.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(G.currentActivity, ActivityAbout.class);
				G.currentActivity.startActivity(intent);
			}
		});

		layout_Activation.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				// Not yet activated: show a yes/no confirm dialog. Already activated: only show
				// two toasts.
				if (!mIsPremium)
				{
					final Dialog dialogActivation = new Dialog(G.currentActivity);
					dialogActivation.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					dialogActivation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialogActivation.setContentView(R.layout.activity_dialog_confirm);
					ViewGroup RootDialog = (ViewGroup) dialogActivation.findViewById(R.id.Root);
					G.overrideFonts(G.currentActivity, RootDialog);
					Button btnYes = (Button) dialogActivation.findViewById(R.id.btnYes);
					Button btnNo = (Button) dialogActivation.findViewById(R.id.btnNo);
					TextView txtMsg = (TextView) dialogActivation.findViewById(R.id.txtMsg);
					txtMsg.setText("هزینه فعال سازی نرم افزار ذکر یک صلوات در هر بار اجرای نرم افزار می باشد( به نیت سلامتی و تعجیل در فرج امام زمان ) \n  آیا متعهد به ذکر یک صلوات در هر بار اجرای نرم افزار می شوید؟");
					btnYes.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View arg0)
						{


							// Yes stores the flag with apply and also sets the static field, so
							// this session unlocks at once without rereading preferences.
							SharedPreferences shared = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = shared.edit();
							editor.putBoolean("GoldenPack", true);
							editor.apply();
							mIsPremium = true;
							G.showToast(G.currentActivity, "تمام قابلیت های نرم افزار برای شما فعال گردید");
							G.showToast(G.currentActivity, "از نیت خوبتان سپاسگذاریم");
							G.showToast(G.currentActivity, "ما را از دعای خیرتان فراموش نکنید");
							dialogActivation.dismiss();
						}
					});
					btnNo.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							G.showToast(G.currentActivity, "از صداقتتان سپاسگزاریم");
							G.showToast(G.currentActivity, "فعال سازی نرم افزار منوط به ذکر یک صلوات در هر بار اجرای نرم افزار می باشد");
							dialogActivation.dismiss();
						}
					});
					dialogActivation.show();
				}
				else
				{
					G.showToast(G.currentActivity, "تمام قابلیت های نرم افزار شما فعال می باشد");
					G.showToast(G.currentActivity, "ذکر صلوات در زمان اجرای نرم افزار به نیت سلامتی و تعجیل در فرج امام زمان فراموش نشود");
				}
			}
			});
		
		layout_Rating.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
				try
				{
					// Opens the store's details page for this package through the store app's
					// package; if no app handles the intent, startActivity throws and the catch
					// shows a toast.
					Intent intent = new Intent(Intent.ACTION_EDIT);
					intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
					intent.setPackage("com.farsitel.bazaar");
					startActivity(intent);

				} 
				catch (Exception e) 
				{
					
					G.showToast(G.currentActivity,"لطفا برای ثبت نظر برنامه بازار را بر روی دستگاه خود نصب نمایید");
				}
			}
		});

		layout_ShareApp.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				try
				{
					// Plain-text share sent through a chooser; any exception is swallowed, so a
					// failed share does nothing visible.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT, getPackageName());
					String sAux = "\nنرم افزار فرزند نیکو را در بازار اندروید ببینید\n\n";
					sAux = sAux + "https://cafebazaar.ir/app/?id=com.miravo.GM&ref=share";

					i.putExtra(Intent.EXTRA_TEXT, sAux);
					startActivity(Intent.createChooser(i, "از طریق کدام برنامه میخواهید به اشتراک بگذارید"));
				} 
				catch (Exception e) 
				{
				}
			}
		});


		// One listener instance is set on both the label and the icon of a tile, so either tap
		// starts the same animation and activity.
		OnClickListener clickCalckAct = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(G.currentActivity,ActivityCalcAct.class);
				G.ShowAnim(txtCalcAct, imgCalcAct, intent);
			}
		};

		txtCalcAct.setOnClickListener(clickCalckAct);
		imgCalcAct.setOnClickListener(clickCalckAct);

		OnClickListener clickReportAct = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(G.currentActivity,ActivityReport.class);
				G.ShowAnim(txtReportAct, imgReportAct, intent);
			}
		};
		txtReportAct.setOnClickListener(clickReportAct);
		imgReportAct.setOnClickListener(clickReportAct);

		OnClickListener clickFeedRec = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(G.currentActivity,ActivityComment.class);
				intent.putExtra("TXT_TITLE", "توصیه های تغذیه ای");
				// The file name includes a subfolder, unlike help and contact, so ActivityComment
				// receives a relative path here.
				intent.putExtra("FILE_NAME", "rec/feed");
				intent.putExtra("IMG_NAME", "feed");
				G.ShowAnim(txtFeedRec, imgFeedRec, intent);
			}
		};
		txtFeedRec.setOnClickListener(clickFeedRec);
		imgFeedRec.setOnClickListener(clickFeedRec);

		OnClickListener clickWorshipRec = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(G.currentActivity,ActivityReligiousRec.class);
				intent.putExtra("txtTitle", "text title Feed");
				intent.putExtra("txtBody", "text body Feed");
				G.ShowAnim(txtWorshipRec, imgWorshipRec, intent);
			}
		};
		txtWorshipRec.setOnClickListener(clickWorshipRec);
		imgWorshipRec.setOnClickListener(clickWorshipRec);

		OnClickListener clickDoctorTime = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(G.currentActivity,ActivityDoctorTime.class);
				G.ShowAnim(txtDoctorTime, imgDoctorTime, intent);
			}
		};
		txtDoctorTime.setOnClickListener(clickDoctorTime);
		imgDoctorTime.setOnClickListener(clickDoctorTime);

		OnClickListener clickPersonalAct = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(G.currentActivity,ActivityPersonalAct.class);
				G.ShowAnim(txtPersonalAct, imgPersonalAct, intent);
			}
		};
		txtPersonalAct.setOnClickListener(clickPersonalAct);
		imgPersonalAct.setOnClickListener(clickPersonalAct);

		OnClickListener clickSpecification = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(G.currentActivity,ActivitySpecification.class);
				G.ShowAnim(txtSpecification, imgSpecification, intent);
			}
		};
		txtSpecification.setOnClickListener(clickSpecification);
		imgSpecification.setOnClickListener(clickSpecification);

		
		// Uses the default preferences, not "Prefs". UPDATED_RUN defaults to true, so the first
		// launch always shows the dialog.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(G.context);
		SharedPreferences.Editor editor = pref.edit();
		boolean updatedRun = pref.getBoolean("UPDATED_RUN", true);
		int appVersion = pref.getInt("APP_VERSION", 0);
		int curVerApp = getCurVersionCode();


		// Example: stored APP_VERSION 5 and installed versionCode 6 gives 5 < 6, so the dialog
		// shows and 6 is stored; the next launch finds 6 < 6 false and skips it. If
		// getCurVersionCode returns -1, only UPDATED_RUN can trigger the dialog.
		if(updatedRun || appVersion <curVerApp)
		{
			editor.putBoolean("UPDATED_RUN", false);
			editor.putInt("APP_VERSION", curVerApp);
			editor.commit();
			editor.apply();
			// The dialog is not modal to this method, so initialDB below runs while it is still on
			// screen.
			showDialogUpdateDesc();
		}

		G.thisDB.initialDB();

		lytUpdate = (ViewGroup) findViewById(R.id.lytUpdate);
		lytDownload = (ViewGroup) findViewById(R.id.lytDownload);
		txtDownloading = (TextView) findViewById(R.id.txtDownloading);
		prgDownloading = (ProgressBar) findViewById(R.id.prgDownloading);
		Log.i("xxx", "startMain 3");
		// The check runs only when G.isOnline() is true. isNewVersion runs on a new thread, and
		// the view change is posted through G.handler; the banner is only ever made visible, never
		// hidden again.
		if (G.isOnline()) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					CheckUpdate checkUpdateApp = new CheckUpdate();
						final boolean isNewVersion = checkUpdateApp.isNewVersion();
					G.handler.post(new Runnable() {
						@Override
						public void run() {
							Log.i("vvv","isNew");
							if (isNewVersion)
							{
								Log.i("vvv","isNew2");
								lytUpdate.setVisibility(View.VISIBLE);

							}
						}} );

				}
			});
			thread.start();
		}
		// Tapping the banner first tries the store page for this package. If that throws, a toast
		// is shown and storage permissions are requested, and onRequestPermissionsResult starts
		// the direct download once both are granted.
		lytUpdate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) {

					CheckUpdate checkUpdateApp = new CheckUpdate();
					try
					{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
							intent.setPackage("com.farsitel.bazaar");
							startActivity(intent);

					}
					catch (Exception e)
					{

						G.showToast(G.currentActivity,"لطفا جهت به روز رسانی ، نرم افزار بازار را نصب نمایید");
						requestPermission();
					}

			}
		});

	}


	/**
	 * Reads versionCode from this package's PackageInfo through G.context, and returns -1 if the
	 * package manager cannot find the package.
	 */
	public int getCurVersionCode()
	{
		try
		{
			PackageInfo pInfo = G.context.getPackageManager().getPackageInfo(G.context.getPackageName(), 0);
			return pInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return -1;
	}



	@Override
	public void onBackPressed()
	{

		// Back closes an open drawer first; only with the drawer closed does it show the exit
		// dialog.
		if(drawerlayout.isDrawerOpen(Gravity.LEFT))
		{
			drawerlayout.closeDrawer(Gravity.LEFT);
		}
		else
		{
			final Dialog dialog = new Dialog(G.currentActivity);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.activity_dialog_confirm2);
			ViewGroup RootDialog = (ViewGroup) dialog.findViewById(R.id.Root);
			G.overrideFonts(G.currentActivity, RootDialog);
			final Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
			Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
			Button btnRating = (Button) dialog.findViewById(R.id.btnRating);
			TextView txtSupport = (TextView) dialog.findViewById(R.id.txtSupport);

			if(adadLoaded)
				txtSupport.setVisibility(View.VISIBLE);

			btnYes.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					// ACCOUNT_ID defaults to -1, so a negative value means no account has been
					// stored yet: the user is inserted on the server, otherwise the usage count is
					// updated. finish runs right after either call.
					SharedPreferences shared = getSharedPreferences("Prefs",MODE_PRIVATE);
					int acountID = shared.getInt("ACCOUNT_ID", -1);
					if(acountID < 0)
					{
						G.thisDB.insertUserToServer();
					}
					else
					{
						G.thisDB.updateCountUsedApp();
					}
					finish();
				}
			});
			
			// No only dismisses the dialog and keeps the activity open.
			btnNo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			
			btnRating.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
						intent.setPackage("com.farsitel.bazaar");
						startActivity(intent);
					}
					catch (Exception e)
					{
						G.showToast(G.currentActivity,"لطفا جهت ثبت نظر ، نرم افزار بازار را نصب نمایید");
					}
				}
			});
			
			dialog.show();
		}



	}
	
	@Override
	public void onResume()
	{
		// Set before super.onResume so that listeners using G.currentActivity target this activity
		// whenever it is in front.
		G.currentActivity = this;
		super.onResume();
	}
	
	/**
	 * Shows the what's-new text from R.string.update_desc after converting it with G.En2Per. It
	 * uses this activity as its context rather than G.currentActivity, because onCreate calls it
	 * before onResume has run.
	 */
	public void showDialogUpdateDesc()
	{
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_alert);
		ViewGroup lytRoot = (ViewGroup)dialog.findViewById(R.id.Root);
		TextView txtDialogCaption = (TextView)dialog.findViewById(R.id.txtDialogCaption);
		TextView txtUpdateDesc = (TextView)dialog.findViewById(R.id.txtDialogMsg);
		txtDialogCaption.setText(" تغییرات ویرایش جدید ");
		txtUpdateDesc.setText(G.En2Per(getString(R.string.update_desc)));
		G.overrideFonts(this, lytRoot);
		Button btnOK = (Button)dialog.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	        
	    // Only logs the request code, result code and intent; no request code is handled here.
	    Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

	    
	}
	
	@Override
	public void onDestroy()
	{

        super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// grantResults follow the order of the array passed in requestPermission: index 0 is
			// write storage and index 1 is read storage.
			case PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0) {
					boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
					boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

					// Both must be granted before UpdateApp is started with the APK path built
					// from DataBase.url_WebSite; if either is denied, nothing happens.
					if (writeAccepted && readAccepted) {
						UpdateApp updateApp = new UpdateApp();
						updateApp.setContext(G.currentActivity);
						updateApp.execute(DataBase.url_WebSite + "/files/uploads/GM/GM_Bazar.apk");

					}
				}
				break;
		}
	}

	/**
	 * True only when both write and read external storage are already granted to the application
	 * context.
	 */
	private boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
		int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
	}

	private void requestPermission() {

		// Asks for both storage permissions in one request; the answer comes back through
		// onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
		ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
	}

}
