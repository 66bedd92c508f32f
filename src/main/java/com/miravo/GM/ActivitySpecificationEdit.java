/*
 * Lets the user pick one of three reference dates (the start of the last period, the delivery
 * date, or an ultrasound date with the gestational age at that scan) and saves it to
 * G.preferences. onCreate loads the three stored dates and the stored age, checks the matching
 * boxes, enables their buttons and builds the label through refreshBirthPeriodSonoDate. Each
 * selected date travels as a Jalali "yyyy/MM/dd" string in strSelectedDate: the picker listeners
 * write it, and the label code and picker setup read it back by fixed character positions. On OK,
 * a change to stored values needs confirmation, which deletes tblActDailyCalc rows before the
 * save; otherwise the save happens directly.
 */
package com.miravo.GM;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.JalaliCalendar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

public class ActivitySpecificationEdit extends AppCompatActivity {

	/**
	 * The date chosen for the active mode, as "yyyy/MM/dd" with a 1-based Jalali month, or empty
	 * when nothing is chosen. It is shared by all three modes, so switching boxes keeps the same
	 * date.
	 */
	String strSelectedDate = "" ;
	/**
	 * Working copy of the ultrasound date while the ultrasound dialog is open. It is copied into
	 * strSelectedDate only when that dialog's OK is pressed.
	 */
	String strSonoDate = "" ;
	/**
	 * The values stored when the screen opened. The OK handler compares them with the current
	 * choice to decide whether to ask before deleting daily records.
	 */
	String curBirthDate
			= "";
	String curPeriodDate
			= "";
	String curSonoDate = "";
	CheckBox	chkBirthDate
			;
	CheckBox	chkPeriodDate
			;
	CheckBox	chkSonoDate  ;
	/**
	 * Gestational age at the ultrasound, in days (weeks * 7 + days). It changes only when the
	 * ultrasound dialog's OK is pressed.
	 */
	int curAgeInSono = 0;
	/**
	 * Working age in days while the ultrasound dialog is open. Cancel discards it.
	 */
	int thisAgeInSono = 0 ;
	TextView txtDateNameSpec  ;
	/**
	 * Reused by every picker button, each click replacing the previous instance.
	 */
	DatePickerDialog dpd = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specification_edit);

		ViewGroup Root = (ViewGroup)findViewById(R.id.Root);
		G.overrideFonts(G.currentActivity, Root);

		Button btnOk = (Button) findViewById(R.id.btnOK);
		Button btnBirthDate = (Button) findViewById(R.id.btnBirthDate);
		Button btnPeriodDate = (Button) findViewById(R.id.btnPeriodDate);
		Button btnSonoDate = (Button) findViewById(R.id.btnSonoDate);
		Button btnCancel = (Button) findViewById(R.id.btnCancel);

		chkPeriodDate = (CheckBox)findViewById(R.id.chkPeriodDate);
		chkBirthDate = (CheckBox)findViewById(R.id.chkBirthDate);
		chkSonoDate = (CheckBox)findViewById(R.id.chkSonoDate);
		txtDateNameSpec = (TextView)findViewById(R.id.txtDateNameSpecification);

		TextView txtBirthDate = (TextView)findViewById(R.id.txtBirthDate);
		TextView txtPeriodDate = (TextView)findViewById(R.id.txtPeriodDate);
		TextView txtCalcBySonoDate = (TextView)findViewById(R.id.txtCalcBySonoDate);

		// An empty string means the key is not set. Every later branch relies on isEmpty() rather
		// than null checks.
		String birthDate =  G.preferences.getString("BIRTH_DATE", "");
		String periodDate = G.preferences.getString("PERIOD_DATE", "");
		String sonoDate = G.preferences.getString("SONO_DATE", "");

		curAgeInSono = G.preferences.getInt("AGE_IN_SONO", 0);

		curPeriodDate = periodDate ;
		curBirthDate = birthDate ;
		curSonoDate = sonoDate ;

		// Buttons start disabled. Only the box that ends up checked, here or in a box listener,
		// enables its own button.
		btnBirthDate.setEnabled(false) ;
		btnPeriodDate.setEnabled(false);
		btnSonoDate.setEnabled(false);

		// With nothing stored, this is a first setup: existing daily records are removed and only
		// the prompt text is shown.
		if( periodDate.isEmpty() && birthDate.isEmpty() && sonoDate.isEmpty() ) {

			G.thisDB.database.execSQL("DELETE FROM tblActDailyCalc");

			chkBirthDate.setChecked(false);
			chkPeriodDate.setChecked(false);
			chkSonoDate.setChecked(false);

			txtDateNameSpec.setText("لطفا تاریخ اولین روز از آخرین پریودی یا تاریخ سونوگرافی " +
					"یا تاریخ زایمان خود را مشخص نمایید .");

			strSelectedDate = "" ;

		} else {

			// Each block sets strSelectedDate and refreshes the label. A later block overwrites
			// the earlier value, so sono replaces period and birth replaces both.
			if ( !periodDate.isEmpty() ) {
				chkPeriodDate.setChecked(true) ;
				btnPeriodDate.setEnabled(true) ;
				strSelectedDate = periodDate ;
				Log.i("date", "period date : "+ strSelectedDate ) ;
				refreshBirthPeriodSonoDate();
			}
			if (!sonoDate.isEmpty()) {
				chkSonoDate.setChecked(true)  ;
				btnSonoDate.setEnabled(true);
				strSelectedDate = sonoDate ;
				Log.i("date", "sono date : "+ strSelectedDate ) ;
				refreshBirthPeriodSonoDate();
			}
			if (!birthDate.isEmpty()) {
				chkBirthDate.setChecked(true);
				btnBirthDate.setEnabled(true);
				strSelectedDate = birthDate ;
				refreshBirthPeriodSonoDate();
			}
		}

		// Taken once at creation and used as the picker's starting date when no date has been
		// chosen yet.
		JalaliCalendar now = JalaliCalendar.getInstance();

		// Shared by the birth and period pickers. Which label it writes depends on the checked
		// box, not on which button opened the picker.
		final DatePickerDialog.OnDateSetListener dateSetlistener =
				new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

				NumberFormat formatter2Digit = new DecimalFormat("00");

				int curYear = year;
				// The picker's month is 0-based, while the string and the label use 1-based
				// months.
				int curMonth = monthOfYear + 1;
				int curDay = dayOfMonth;

				JalaliCalendar persianCalendar = JalaliCalendar.getInstance();
				persianCalendar.set(year, monthOfYear, dayOfMonth);

				String curDayName = persianCalendar.getWeekDayName();
				String curMontName = persianCalendar.getMonthName();

				// For example, year 1402, monthOfYear 0 and day 5 give "1402/01/05". The zero
				// padding keeps the fixed substring positions (0-4, 5-7, 8-10) valid for later
				// parsing.
				String strCurDate = year + "/"
						+ formatter2Digit.format(monthOfYear + 1) + "/"
						+ formatter2Digit.format(dayOfMonth);
				Log.i("date", strCurDate) ;
				strSelectedDate = strCurDate ;

				if ( chkBirthDate.isChecked() ) {

					txtDateNameSpec.setText(G.En2Per(" تاریخ زایمان شما : \n" +
							(curDayName + " " + curDay + " " + curMontName + " " + curYear)));

				} else if ( chkPeriodDate.isChecked() ) {

					txtDateNameSpec.setText(G.En2Per(" تاریخ اولین روز از آخرین پریودی شما : \n" +
							(curDayName + " " + curDay + " " + curMontName + " " + curYear)));

				} else if ( chkSonoDate.isChecked()) {

					// The age is split into weeks and leftover days: 75 gives 10 weeks and 5 days,
					// while 70 gives 10 weeks and takes the branch with no day part.
					int countWeek = curAgeInSono / 7 ;
					int countDay  = curAgeInSono % 7 ;

					if ( countDay == 0 ) {
						txtDateNameSpec.setText(G.En2Per(" تاریخ سونوگرافی شما : \n" +
								curDayName + " " + curDay + " " + curMontName + " " + curYear
								+ "\n سن بارداری شما در سونوگرفی "+ countWeek + " هفته  "));
					} else {

						txtDateNameSpec.setText(G.En2Per(" تاریخ سونوگرافی شما : \n" +
								(curDayName + " " + curDay + " " + curMontName + " " + curYear) +
								"\n سن بارداری شما در سونوگرفی "+ countWeek + " هفته , " + countDay + " روز "));
					}
				}

			}
		};


		final DatePickerDialog.Type calendarType = DatePickerDialog.Type.JALALI;

		/////********  تاریخ زایمان
		btnBirthDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With no date yet, the picker opens on today. Otherwise it opens on the chosen
				// date, parsed by position and with the month shifted back to 0-based.
				if( strSelectedDate.isEmpty() ) {
					dpd = DatePickerDialog.newInstance(
							calendarType,
							dateSetlistener,
							now.get(Calendar.YEAR), // Initial year selection
							now.get(Calendar.MONTH), // Initial month selection
							now.get(Calendar.DAY_OF_MONTH) // Inital day selection
					);
				} else {
					Log.i("date2", strSelectedDate ) ;
					Log.i("date2", strSelectedDate.substring(0,4) ) ;
					Log.i("date2", strSelectedDate.substring(5,7) ) ;
					Log.i("date2", strSelectedDate.substring(8,10) ) ;

					int curYear = Integer.valueOf(strSelectedDate.substring(0,4)) ;
					int curMonth = Integer.valueOf(strSelectedDate.substring(5,7))  ; //jalali
					int curDay = Integer.valueOf(strSelectedDate.substring(8,10)) ;

					dpd = DatePickerDialog.newInstance(
							calendarType,
							dateSetlistener,
							curYear, // Initial year selection
							curMonth-1 , // Initial month selection
							curDay // Inital day selection
					);
				}

				// Any failure while styling or showing the picker is only logged, and no picker
				// appears.
				try {
					dpd.setStyle(R.style.NumberPickerStyle, R.style.NumberPickerStyle);
					dpd.setVersion(DatePickerDialog.Version.VERSION_1) ;
					dpd.setFont(Typeface.createFromAsset(G.context.getAssets(), "fonts/BYekan.ttf"));
					dpd.setOkText("تایید") ;
					dpd.setCancelText("انصراف");
					dpd.show(getSupportFragmentManager(), "DatePickerDialog");
				} catch (Exception ex) {
					Log.e("error", ex.getMessage());
				}

			}

		});

		/////********  تاریخ اولین روز از پریود
		btnPeriodDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if( strSelectedDate.isEmpty() ) {
					dpd = DatePickerDialog.newInstance(
							calendarType,
							dateSetlistener,
							now.get(Calendar.YEAR), // Initial year selection
							now.get(Calendar.MONTH), // Initial month selection
							now.get(Calendar.DAY_OF_MONTH) // Inital day selection
					);
				} else {
					int curYear = Integer.valueOf(strSelectedDate.substring(0,4)) ;
					int curMonth = Integer.valueOf(strSelectedDate.substring(5,7)) ;
					int curDay = Integer.valueOf(strSelectedDate.substring(8,10)) ;

					dpd = DatePickerDialog.newInstance(
							calendarType,
							dateSetlistener,
							curYear, // Initial year selection
							curMonth-1 , // Initial month selection
							curDay // Inital day selection
					);
				}

				try {
					dpd.setStyle(R.style.NumberPickerStyle, R.style.NumberPickerStyle);
					dpd.setVersion(DatePickerDialog.Version.VERSION_1) ;
					dpd.setFont(Typeface.createFromAsset(G.context.getAssets(), "fonts/BYekan.ttf"));
					dpd.setOkText("تایید") ;
					dpd.setCancelText("انصراف");
					dpd.show(getSupportFragmentManager(), "DatePickerDialog");
				}   catch (Exception ex) {
					Log.e("error", ex.getMessage());
				}

			}

		});

		/////********  سونوگرافی
		btnSonoDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The current values are copied into working fields so that Cancel leaves
				// curAgeInSono and strSelectedDate untouched.
				thisAgeInSono = curAgeInSono  ;
				strSonoDate = strSelectedDate ;

				final Dialog dialogSono = new Dialog(G.currentActivity);
				dialogSono.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialogSono.getWindow().setBackgroundDrawable(new ColorDrawable(
						Color.TRANSPARENT)); // Transparent
				dialogSono.setContentView(R.layout.activity_dialog_sono);

				ViewGroup RootDialog = (ViewGroup) dialogSono.findViewById(R.id.Root);
				G.overrideFonts(G.currentActivity, RootDialog);

				Button btnOKSono = (Button) dialogSono.findViewById(R.id.btnOKSono);
				Button btnCancelSono = (Button) dialogSono.findViewById(R.id.btnCancelSono);
				Button btnSelectSonoDate = (Button) dialogSono.findViewById(R.id.btnSelectSonoDate);

				final NumberPicker npDay = (NumberPicker) dialogSono.findViewById(R.id.npDay);
				final NumberPicker npWeek = (NumberPicker) dialogSono.findViewById(R.id.npWeek);
				TextView view = (TextView) dialogSono.findViewById(R.id.txtMsg);

				// The ranges allow ages from 0 up to 39 weeks and 6 days, that is 0 to 279 days.
				npDay.setMinValue(0);
				npDay.setMaxValue(6);
				npWeek.setMinValue(0);
				npWeek.setMaxValue(39);

				// The stored age in days is split for the two pickers: 87 sets week 12 and day 3.
				int day = thisAgeInSono % 7;
				final int week  = thisAgeInSono / 7;

				npDay.setValue(day);
				npWeek.setValue(week);

				dialogSono.show();

				// Unlike the main listener, this one only records strSonoDate and does not touch
				// the label. The label is redrawn when the dialog's OK is pressed.
				final DatePickerDialog.OnDateSetListener dateSonoSetlistener =
						new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

						NumberFormat formatter2Digit = new DecimalFormat("00");

						int curMonth = monthOfYear + 1;

						JalaliCalendar persianCalendar = JalaliCalendar.getInstance();
						persianCalendar.set(year, monthOfYear, dayOfMonth);

						String curDayName = persianCalendar.getWeekDayName();
						String curMontName = persianCalendar.getMonthName();

						String strCurDate = year + "/"
								+ formatter2Digit.format(monthOfYear + 1) + "/"
								+ formatter2Digit.format(dayOfMonth);
						Log.i("date", strCurDate) ;
						strSonoDate = strCurDate ;
					}
				};

				/////********  select date sono
				btnSelectSonoDate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Opens on today if no ultrasound date has been chosen, otherwise on the
						// working date parsed by position.
						if ( strSonoDate.isEmpty() ) {
							dpd = DatePickerDialog.newInstance(
								calendarType,
								dateSonoSetlistener,
								now.get(Calendar.YEAR), // Initial year selection
								now.get(Calendar.MONTH), // Initial month selection
								now.get(Calendar.DAY_OF_MONTH) // Inital day selection
						);
						}else {
							int curYear = Integer.valueOf(strSonoDate.substring(0,4)) ;
							int curMonth = Integer.valueOf(strSonoDate.substring(5,7)) ;
							int curDay = Integer.valueOf(strSonoDate.substring(8,10)) ;

							dpd = DatePickerDialog.newInstance(
									calendarType,
									dateSonoSetlistener,
									curYear, // Initial year selection
									curMonth-1 , // Initial month selection
									curDay // Inital day selection
							);
						}

						try {
							dpd.setStyle(R.style.NumberPickerStyle, R.style.NumberPickerStyle);
							dpd.setVersion(DatePickerDialog.Version.VERSION_1) ;
							dpd.setFont(Typeface.createFromAsset(G.context.getAssets(), "fonts/BYekan.ttf"));
							dpd.setOkText("تایید") ;
							dpd.setCancelText("انصراف");
							dpd.show(getSupportFragmentManager(), "DatePickerDialog");

						} catch (Exception ex) {
							Log.e("error", ex.getMessage());
						}

					}

				});


				npDay.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
						// Both listeners rebuild the total from both pickers, so changing either
						// one keeps the sum correct: week 12 and day 3 give 87.
						thisAgeInSono = (npWeek.getValue() * 7) + newVal;
					}
				});
				npWeek.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
						thisAgeInSono = (npDay.getValue()) + (newVal * 7);
					}
				});

				btnOKSono.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogSono.dismiss();

						// Only here do the dialog's working values become the screen's state. The
						// label is then redrawn from them.
						curAgeInSono = thisAgeInSono ;
						strSelectedDate = strSonoDate ;

						refreshBirthPeriodSonoDate();
					}

				});

				btnCancelSono.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogSono.dismiss();
					}

				});
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The confirmation dialog is built on each click but shown only when the condition
				// below is true.
				final Dialog dialog = new Dialog(G.currentActivity);
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
						Color.TRANSPARENT)); // Transparent
				dialog.setContentView(R.layout.activity_dialog_confirm);

				ViewGroup RootDialog = (ViewGroup) dialog.findViewById(R.id.Root);
				G.overrideFonts(G.currentActivity, RootDialog);

				Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
				Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
				TextView txtMsg = (TextView) dialog.findViewById(R.id.txtMsg);
				txtMsg.setText("با تغییر تاریخ " +
						"، اطلاعات اعمال روزانه ثبت شده " +
						"، حذف خواهند شد." +
						"آیا از تغییر تاریخ مطمئن ایید؟");

				btnYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Daily records are removed first, then the checked mode is written. The
						// first checked box in the order period, birth, sono decides which one is
						// saved.
						G.thisDB.database.execSQL("DELETE FROM tblActDailyCalc");

						if ( chkPeriodDate.isChecked() ) {
							SharedPreferences.Editor editor = G.preferences.edit();
							// Each branch stores its date and blanks the other two keys. The age
							// is kept only for the ultrasound mode and is reset to 0 otherwise.
							editor.putString("PERIOD_DATE", strSelectedDate);
							editor.putString("BIRTH_DATE", "");
							editor.putString("SONO_DATE", "");
							editor.putInt("AGE_IN_SONO", 0);
							// commit() writes synchronously before finish() closes the screen.
							editor.commit();

						} else if (chkBirthDate.isChecked()) {
							SharedPreferences.Editor editor = G.preferences.edit();
							editor.putString("PERIOD_DATE", "");
							editor.putString("BIRTH_DATE", strSelectedDate);
							editor.putString("SONO_DATE", "");
							editor.putInt("AGE_IN_SONO", 0);
							editor.commit();

						} else if (chkSonoDate.isChecked()) {

							SharedPreferences.Editor editor = G.preferences.edit();
							editor.putString("PERIOD_DATE", "");
							editor.putString("BIRTH_DATE", "");
							editor.putString("SONO_DATE", strSelectedDate);
							editor.putInt("AGE_IN_SONO", curAgeInSono);
							editor.commit();
						}

						dialog.dismiss();
						finish();
					}
				});

				btnNo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});


				// && binds tighter than ||, so each line is one test. Confirm when a stored date
				// or the stored ultrasound age was changed, or when its box was unchecked.
				// Otherwise save directly without deleting the daily records.
				if ( !curPeriodDate.isEmpty() && !curPeriodDate.equals(strSelectedDate) ||
					!curBirthDate.isEmpty() &&  !curBirthDate.equals(strSelectedDate) ||
					!curSonoDate.isEmpty() &&  !curSonoDate.equals(strSelectedDate) ||
					!curSonoDate.isEmpty() && curAgeInSono != G.preferences.getInt("AGE_IN_SONO", 0) ||
					!curBirthDate.isEmpty() && !chkBirthDate.isChecked() ||
					!curPeriodDate.isEmpty() && !chkPeriodDate.isChecked() ||
					!curSonoDate.isEmpty() && !chkSonoDate.isChecked() ) {

					dialog.show();

				} else {

					// Same write as the confirmed path but without deleting tblActDailyCalc. On a
					// first setup onCreate has already cleared that table.
					if ( chkPeriodDate.isChecked() ) {
						SharedPreferences.Editor editor = G.preferences.edit();
						editor.putString("PERIOD_DATE", strSelectedDate);
						editor.putString("BIRTH_DATE", "");
						editor.putString("SONO_DATE", "");
						editor.putInt("AGE_IN_SONO", 0);
						editor.commit();

					} else if (chkBirthDate.isChecked()) {
						SharedPreferences.Editor editor = G.preferences.edit();
						editor.putString("PERIOD_DATE", "");
						editor.putString("BIRTH_DATE", strSelectedDate);
						editor.putString("SONO_DATE", "");
						editor.putInt("AGE_IN_SONO", 0);
						editor.commit();

					} else if (chkSonoDate.isChecked()) {

						SharedPreferences.Editor editor = G.preferences.edit();
						editor.putString("PERIOD_DATE", "");
						editor.putString("BIRTH_DATE", "");
						editor.putString("SONO_DATE", strSelectedDate);
						editor.putInt("AGE_IN_SONO", curAgeInSono);
						editor.commit();
					}

					finish();
				}

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});


		// Each box and its text label act like one radio option. Clicking a CheckBox toggles it
		// before onClick runs, so it is set back to checked here, and the other two are cleared.
		// The label is then redrawn for the new mode using the same strSelectedDate.
		chkBirthDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chkPeriodDate.setChecked(false);
				chkBirthDate.setChecked(true);
				chkSonoDate.setChecked(false);
				btnBirthDate.setEnabled(true);
				btnPeriodDate.setEnabled(false);
				btnSonoDate.setEnabled(false);
				refreshBirthPeriodSonoDate();
			}
		});
		txtBirthDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chkPeriodDate.setChecked(false);
				chkBirthDate.setChecked(true);
				chkSonoDate.setChecked(false);
				btnBirthDate.setEnabled(true);
				btnPeriodDate.setEnabled(false);
				btnSonoDate.setEnabled(false);
				refreshBirthPeriodSonoDate();
			}
		});

		chkPeriodDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chkPeriodDate.setChecked(true);
				chkBirthDate.setChecked(false);
				chkSonoDate.setChecked(false);
				btnBirthDate.setEnabled(false);
				btnSonoDate.setEnabled(false);
				btnPeriodDate.setEnabled(true);
				refreshBirthPeriodSonoDate();
			}
		});
		txtPeriodDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chkPeriodDate.setChecked(true);
				chkBirthDate.setChecked(false);
				chkSonoDate.setChecked(false);
				btnBirthDate.setEnabled(false);
				btnSonoDate.setEnabled(false);
				btnPeriodDate.setEnabled(true);
				refreshBirthPeriodSonoDate();
			}
		});

		chkSonoDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chkPeriodDate.setChecked(false);
				chkBirthDate.setChecked(false);
				chkSonoDate.setChecked(true);
				btnBirthDate.setEnabled(false);
				btnSonoDate.setEnabled(true);
				btnPeriodDate.setEnabled(false);
				refreshBirthPeriodSonoDate();
			}
		});
		txtCalcBySonoDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chkPeriodDate.setChecked(false);
				chkBirthDate.setChecked(false);
				chkSonoDate.setChecked(true);
				btnBirthDate.setEnabled(false);
				btnSonoDate.setEnabled(true);
				btnPeriodDate.setEnabled(false);
				refreshBirthPeriodSonoDate();
			}
		});

		 // Keeps the soft keyboard hidden when the screen opens.
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) ;
	}

	/**
	 * Rebuilds the label from strSelectedDate and the checked box; with no date chosen, the label
	 * is left as it is. The checks are separate ifs, so when several boxes are checked the last
	 * matching one (sono) sets the final text.
	 */
	private void refreshBirthPeriodSonoDate() {

		if ( !strSelectedDate.isEmpty() ) {   //refresh info-labels

			JalaliCalendar persianCalendar = JalaliCalendar.getInstance();
			// Fixed positions assume a four-digit year and two-digit month and day, as the picker
			// listeners produce. The month is turned back into 0-based form for
			// JalaliCalendar.set.
			int thisYear = Integer.valueOf(strSelectedDate.substring(0, 4));
			int thisMonth = Integer.valueOf(strSelectedDate.substring(5, 7)); //jalali
			int thisDay = Integer.valueOf(strSelectedDate.substring(8,10));

			persianCalendar.set(thisYear, thisMonth - 1, thisDay);

			final String thisDayName = persianCalendar.getWeekDayName();
			final String thisMontName = persianCalendar.getMonthName();

			NumberFormat formatter2Digit = new DecimalFormat("00");

			if ( chkBirthDate.isChecked() ) {

				txtDateNameSpec.setText(G.En2Per(" تاریخ زایمان شما : \n" +
						(thisDayName + " " + thisDay + " " + thisMontName + " " + thisYear)));
			}

			if ( chkPeriodDate.isChecked() ) {

				txtDateNameSpec.setText(G.En2Per(" تاریخ اولین روز از آخرین پریودی شما : \n" +
						(thisDayName + " " + thisDay + " " + thisMontName + " " + thisYear)));
			}

			if ( chkSonoDate.isChecked() ) {

				// The age in days is split as in the picker listener: 87 gives 12 weeks and 3
				// days.
				int countWeek = curAgeInSono / 7 ;
				int countDay  = curAgeInSono % 7 ;

				if ( countDay == 0 ) {
					txtDateNameSpec.setText(G.En2Per(" تاریخ سونوگرافی شما : \n" +
							thisDayName + " " + thisDay + " " + thisMontName + " " + thisYear
							+ "\n سن بارداری شما در سونوگرفی "+ countWeek + " هفته  "));
				} else {

					txtDateNameSpec.setText(G.En2Per(" تاریخ سونوگرافی شما : \n" +
							(thisDayName + " " + thisDay + " " + thisMontName + " " + thisYear) +
							"\n سن بارداری شما در سونوگرفی "+ countWeek + " هفته و " + countDay + " روز "));
				}
			}

		}
	}

	/**
	 * Acts only when some view has focus, using that view's window token.
	 */
	public void hideSoftKeyboard(){
		if(getCurrentFocus()!=null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
	/**
	 * Focus is requested first so the input method has a target view.
	 */
	public void showSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		view.requestFocus();
		imm.showSoftInput(view, 0);

	}

	@Override
	public void onResume() {

		// The dialogs on this screen use G.currentActivity as their context, so it is pointed at
		// this activity whenever the screen comes to the front.
		G.currentActivity = this;
		super.onResume();
	}
}
