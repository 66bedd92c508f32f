/*
 * Lists the user's personal acts and lets the user add new ones through a dialog. On creation the
 * activity asks G.thisDB to load personal acts and binds an AdapterPersonalAct built from
 * G.PersnalActs to the list view. Both the toolbar and the add button call
 * showDialogAddPersonalAct. That method first checks a "GoldenPack" flag in the "Prefs" shared
 * preferences: when at least one act already exists and the flag is false, it shows an activation
 * dialog instead of the editor. Otherwise it opens an editor of toggle images for months 1 to 9,
 * weeks 1 to 5 and weekdays 0 to 6, encodes the chosen values as strings, inserts a row into
 * tblActDailyList, appends the act to G.PersnalActs and refreshes the adapter. onResume makes this
 * activity G.currentActivity, which every dialog and toast here uses as its context.
 */
package com.miravo.GM;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

public class ActivityPersonalAct extends Activity {

    String strSelectedDate = "1394/01/01", strCurDate = "1394/01/01";
    String strDateName = "";
    int selectedYear, selectedMonth, selectedDay, curYear, curMonth, curDay;
    String selectedDayName, curDayName;
    /**
     * Kept as a field so the OK handler inside the editor dialog can refresh the list after an
     * insert.
     */
    private ArrayAdapter adapter;
    /**
     * Set to true at the start of every OK press and checked just before the insert.
     */
    boolean mustInsert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_act);
        // Root is the top view group of the layout and is passed to G.overrideFonts, so the font
        // handling covers its whole child tree.
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);
        ListView lstPersonalActContent = (ListView) findViewById(R.id.lstPersonalActContent);
        Button btnAdd = (Button) findViewById(R.id.btnAdd);
        ViewGroup layout_toolbar = (ViewGroup) findViewById(R.id.layout_toolbar);
        // Loading runs before the adapter is created, so the adapter is built over the
        // G.PersnalActs contents as they stand after the load.
        G.thisDB.loadPersonalActs();
        // The assignment inside the call stores the adapter in the field and hands it to the list
        // in one step.
        lstPersonalActContent.setAdapter(adapter = new AdapterPersonalAct(G.PersnalActs));
        adapter.notifyDataSetChanged();

        // Tapping anywhere on the toolbar opens the same flow as the add button.
        layout_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAddPersonalAct();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAddPersonalAct();
            }
        });
    }

    /**
     * Opens one of two dialogs, depending on how many acts exist and on the activation flag.
     * Examples: with 0 acts the editor always opens; with 1 act and the flag false the activation
     * dialog opens; with 1 act and the flag true the editor opens.
     */
    private void showDialogAddPersonalAct() {
        // Re-reads the flag from preferences on every call and writes it into the static
        // ActivityMain.mIsPremium, so a change saved by the Yes button below is seen the next time
        // the user taps add.
        ActivityMain.mIsPremium = G.currentActivity.getSharedPreferences("Prefs", G.currentActivity.MODE_PRIVATE).getBoolean("GoldenPack", false);

        // Without activation only one personal act may be added
        if (G.PersnalActs.size() > 0 && !ActivityMain.mIsPremium) {
            // Activation dialog. It only records the user's answer and never opens the editor, so
            // after accepting the user has to tap add again to create an act.
            final Dialog dialog = new Dialog(G.currentActivity);
            // requestFeature must come before setContentView on the dialog, or Android throws when
            // the feature is requested.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.activity_dialog_confirm);
            ViewGroup RootDialog = (ViewGroup) dialog.findViewById(R.id.Root);
            G.overrideFonts(G.currentActivity, RootDialog);

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);

            TextView txtMsg = (TextView) dialog.findViewById(R.id.txtMsg);
            // The two parts of the message are joined with a newline so the question appears on
            // its own line under the statement.
            txtMsg.setText("هزینه فعال سازی نرم افزار ذکر یک صلوات در هر بار اجرای نرم افزار برای سلامتی و تعجیل در فرج امام زمان می باشد  " + '\n' + "  آیا متعهد به ذکر صلوات در هر بار اجرای نرم افزار می شوید؟");

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same "Prefs" file and "GoldenPack" key that are read at the top of
                    // this method, so the value saved here opens the editor branch on later calls.
                    SharedPreferences pref = G.currentActivity.getSharedPreferences("Prefs", G.currentActivity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("GoldenPack", true);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the next read in this method already sees true.
                    editor.apply();

                    // Also sets the static flag directly, so code that reads
                    // ActivityMain.mIsPremium without re-reading preferences stays consistent.
                    ActivityMain.mIsPremium = true;

                    G.showToast(G.currentActivity, "تمام قابلیت های نرم افزار برای شما فعال گردید");
                    G.showToast(G.currentActivity, "از نیت خوبتان سپاسگذاریم");
                    G.showToast(G.currentActivity, "ما را از دعای خیرتان فراموش نکنید");

                    dialog.dismiss();
                }
            });

            // Declining only shows messages and closes the dialog; the stored flag is left as it
            // was.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    G.showToast(G.currentActivity, "از صداقتتان سپاسگزاریم");
                    G.showToast(G.currentActivity, "فعال سازی نرم افزار منوط به ذکر صلوات برای سلامتی و تعجیل در فرج امام زمان ، در هر بار اجرای نرم افزار می باشد");

                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            // Editor dialog, reached when no acts exist yet or when the flag is true. A new Dialog
            // and new view instances are built on every call, so each opening starts from the
            // defaults set below.
            final Dialog dialog = new Dialog(G.currentActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.activity_personal_act_edit);
            ViewGroup viewDialog = (ViewGroup) dialog.findViewById(R.id.Root);
            G.overrideFonts(G.currentActivity, viewDialog);

            // Each toggle image below is declared final because the anonymous listeners read it
            // after this method returns.
            final TextInputEditText edtActName = (TextInputEditText) dialog.findViewById(R.id.edtActName);
            final ScrollView scrollMain = (ScrollView) dialog.findViewById(R.id.scrollViewMain);
            final HorizontalScrollView svMonth = (HorizontalScrollView) dialog.findViewById(R.id.svMonth);
            final HorizontalScrollView svWeek = (HorizontalScrollView) dialog.findViewById(R.id.svWeek);
            final HorizontalScrollView svDayWeek = (HorizontalScrollView) dialog.findViewById(R.id.svDayWeek);

            final ImageView imgAllMonth = (ImageView) dialog.findViewById(R.id.imgAllMonth);
            final ImageView imgAllWeek = (ImageView) dialog.findViewById(R.id.imgAllWeek);
            final ImageView imgAllDay = (ImageView) dialog.findViewById(R.id.imgAllDay);

            final ImageView imgMonth1 = (ImageView) dialog.findViewById(R.id.imgM1);
            final ImageView imgMonth2 = (ImageView) dialog.findViewById(R.id.imgM2);
            final ImageView imgMonth3 = (ImageView) dialog.findViewById(R.id.imgM3);
            final ImageView imgMonth4 = (ImageView) dialog.findViewById(R.id.imgM4);
            final ImageView imgMonth5 = (ImageView) dialog.findViewById(R.id.imgM5);
            final ImageView imgMonth6 = (ImageView) dialog.findViewById(R.id.imgM6);
            final ImageView imgMonth7 = (ImageView) dialog.findViewById(R.id.imgM7);
            final ImageView imgMonth8 = (ImageView) dialog.findViewById(R.id.imgM8);
            final ImageView imgMonth9 = (ImageView) dialog.findViewById(R.id.imgM9);

            final ImageView imgWeek1 = (ImageView) dialog.findViewById(R.id.imgW1);
            final ImageView imgWeek2 = (ImageView) dialog.findViewById(R.id.imgW2);
            final ImageView imgWeek3 = (ImageView) dialog.findViewById(R.id.imgW3);
            final ImageView imgWeek4 = (ImageView) dialog.findViewById(R.id.imgW4);
            final ImageView imgWeek5 = (ImageView) dialog.findViewById(R.id.imgW5);

            final ImageView imgWeekDay0 = (ImageView) dialog.findViewById(R.id.imgD0);
            final ImageView imgWeekDay1 = (ImageView) dialog.findViewById(R.id.imgD1);
            final ImageView imgWeekDay2 = (ImageView) dialog.findViewById(R.id.imgD2);
            final ImageView imgWeekDay3 = (ImageView) dialog.findViewById(R.id.imgD3);
            final ImageView imgWeekDay4 = (ImageView) dialog.findViewById(R.id.imgD4);
            final ImageView imgWeekDay5 = (ImageView) dialog.findViewById(R.id.imgD5);
            final ImageView imgWeekDay6 = (ImageView) dialog.findViewById(R.id.imgD6);

            Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

            //Default Images
            imgAllMonth.setTag("0");
            imgAllMonth.setImageResource(R.drawable.days0);
            imgAllWeek.setTag("0");
            imgAllWeek.setImageResource(R.drawable.days0);
            imgAllDay.setTag("0");
            imgAllDay.setImageResource(R.drawable.days0);

            // Each toggle keeps its on/off state in its view tag as the string "0" or "1". The OK
            // handler reads only the tags, never the images, so every place that changes a tag
            // also swaps the matching on/off drawable.
            imgMonth1.setTag("0");
            imgMonth2.setTag("0");
            imgMonth3.setTag("0");
            imgMonth4.setTag("0");
            imgMonth5.setTag("0");
            imgMonth6.setTag("0");
            imgMonth7.setTag("0");
            imgMonth8.setTag("0");
            imgMonth9.setTag("0");

            imgMonth1.setImageResource(R.drawable.num1off);
            imgMonth2.setImageResource(R.drawable.num2off);
            imgMonth3.setImageResource(R.drawable.num3off);
            imgMonth4.setImageResource(R.drawable.num4off);
            imgMonth5.setImageResource(R.drawable.num5off);
            imgMonth6.setImageResource(R.drawable.num6off);
            imgMonth7.setImageResource(R.drawable.num7off);
            imgMonth8.setImageResource(R.drawable.num8off);
            imgMonth9.setImageResource(R.drawable.num9off);

            imgWeek1.setTag("0");
            imgWeek2.setTag("0");
            imgWeek3.setTag("0");
            imgWeek4.setTag("0");
            imgWeek5.setTag("0");

            imgWeek1.setImageResource(R.drawable.num1off);
            imgWeek2.setImageResource(R.drawable.num2off);
            imgWeek3.setImageResource(R.drawable.num3off);
            imgWeek4.setImageResource(R.drawable.num4off);
            imgWeek5.setImageResource(R.drawable.num5off);

            imgWeekDay0.setTag("0");
            imgWeekDay1.setTag("0");
            imgWeekDay2.setTag("0");
            imgWeekDay3.setTag("0");
            imgWeekDay4.setTag("0");
            imgWeekDay5.setTag("0");
            imgWeekDay6.setTag("0");

            // Weekday toggles are numbered 0 to 6, and each has its own drawable pair whose last
            // digit is 0 for off and 1 for on.
            imgWeekDay0.setImageResource(R.drawable.day00);
            imgWeekDay1.setImageResource(R.drawable.day10);
            imgWeekDay2.setImageResource(R.drawable.day20);
            imgWeekDay3.setImageResource(R.drawable.day30);
            imgWeekDay4.setImageResource(R.drawable.day40);
            imgWeekDay5.setImageResource(R.drawable.day50);
            imgWeekDay6.setImageResource(R.drawable.day60);

            //Check Click Events

            imgAllMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "all months" header flips its own tag, then forces every month toggle to
                    // the new state. Its tag changes only when the header itself is tapped, not
                    // when single months are tapped, so after manual changes one tap may turn all
                    // months on even if some were already on.
                    if (imgAllMonth.getTag().toString().equals("0")) {
                        imgAllMonth.setTag("1");

                        imgMonth1.setTag("1");
                        imgMonth2.setTag("1");
                        imgMonth3.setTag("1");
                        imgMonth4.setTag("1");
                        imgMonth5.setTag("1");
                        imgMonth6.setTag("1");
                        imgMonth7.setTag("1");
                        imgMonth8.setTag("1");
                        imgMonth9.setTag("1");

                        imgAllMonth.setImageResource(R.drawable.days1);

                        imgMonth1.setImageResource(R.drawable.num1on);
                        imgMonth2.setImageResource(R.drawable.num2on);
                        imgMonth3.setImageResource(R.drawable.num3on);
                        imgMonth4.setImageResource(R.drawable.num4on);
                        imgMonth5.setImageResource(R.drawable.num5on);
                        imgMonth6.setImageResource(R.drawable.num6on);
                        imgMonth7.setImageResource(R.drawable.num7on);
                        imgMonth8.setImageResource(R.drawable.num8on);
                        imgMonth9.setImageResource(R.drawable.num9on);
                    } else {
                        imgAllMonth.setTag("0");

                        imgMonth1.setTag("0");
                        imgMonth2.setTag("0");
                        imgMonth3.setTag("0");
                        imgMonth4.setTag("0");
                        imgMonth5.setTag("0");
                        imgMonth6.setTag("0");
                        imgMonth7.setTag("0");
                        imgMonth8.setTag("0");
                        imgMonth9.setTag("0");

                        imgAllMonth.setImageResource(R.drawable.days0);

                        imgMonth1.setImageResource(R.drawable.num1off);
                        imgMonth2.setImageResource(R.drawable.num2off);
                        imgMonth3.setImageResource(R.drawable.num3off);
                        imgMonth4.setImageResource(R.drawable.num4off);
                        imgMonth5.setImageResource(R.drawable.num5off);
                        imgMonth6.setImageResource(R.drawable.num6off);
                        imgMonth7.setImageResource(R.drawable.num7off);
                        imgMonth8.setImageResource(R.drawable.num8off);
                        imgMonth9.setImageResource(R.drawable.num9off);
                    }

                }
            });

            // Each single toggle flips only its own tag and image and leaves the header's tag as
            // it is; the same pattern repeats for months 2 to 9, weeks 1 to 5 and weekdays 0 to 6.
            imgMonth1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgMonth1.getTag().toString().equals("0")) {
                        imgMonth1.setTag("1");
                        imgMonth1.setImageResource(R.drawable.num1on);
                    } else {
                        imgMonth1.setTag("0");
                        imgMonth1.setImageResource(R.drawable.num1off);
                    }
                }
            });

            imgMonth2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgMonth2.getTag().toString().equals("0")) {
                        imgMonth2.setTag("1");
                        imgMonth2.setImageResource(R.drawable.num2on);
                    } else {
                        imgMonth2.setTag("0");
                        imgMonth2.setImageResource(R.drawable.num2off);
                    }
                }
            });

            imgMonth3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgMonth3.getTag().toString().equals("0")) {
                        imgMonth3.setTag("1");
                        imgMonth3.setImageResource(R.drawable.num3on);
                    } else {
                        imgMonth3.setTag("0");
                        imgMonth3.setImageResource(R.drawable.num3off);
                    }
                }
            });

            imgMonth4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgMonth4.getTag().toString().equals("0")) {
                        imgMonth4.setTag("1");
                        imgMonth4.setImageResource(R.drawable.num4on);
                    } else {
                        imgMonth4.setTag("0");
                        imgMonth4.setImageResource(R.drawable.num4off);
                    }
                }
            });

            imgMonth5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgMonth5.getTag().toString().equals("0")) {
                        imgMonth5.setTag("1");
                        imgMonth5.setImageResource(R.drawable.num5on);
                    } else {
                        imgMonth5.setTag("0");
                        imgMonth5.setImageResource(R.drawable.num5off);
                    }
                }
            });

            imgMonth6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgMonth6.getTag().toString().equals("0")) {
                        imgMonth6.setTag("1");
                        imgMonth6.setImageResource(R.drawable.num6on);
                    } else {
                        imgMonth6.setTag("0");
                        imgMonth6.setImageResource(R.drawable.num6off);
                    }
                }
            });

            imgMonth7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgMonth7.getTag().toString().equals("0")) {
                        imgMonth7.setTag("1");
                        imgMonth7.setImageResource(R.drawable.num7on);
                    } else {
                        imgMonth7.setTag("0");
                        imgMonth7.setImageResource(R.drawable.num7off);
                    }
                }
            });

            imgMonth8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgMonth8.getTag().toString().equals("0")) {
                        imgMonth8.setTag("1");
                        imgMonth8.setImageResource(R.drawable.num8on);
                    } else {
                        imgMonth8.setTag("0");
                        imgMonth8.setImageResource(R.drawable.num8off);
                    }
                }
            });

            imgMonth9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgMonth9.getTag().toString().equals("0")) {
                        imgMonth9.setTag("1");
                        imgMonth9.setImageResource(R.drawable.num9on);
                    } else {
                        imgMonth9.setTag("0");
                        imgMonth9.setImageResource(R.drawable.num9off);
                    }
                }
            });

            // Same header behaviour as the month header, applied to the five week toggles.
            imgAllWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgAllWeek.getTag().toString().equals("0")) {
                        imgAllWeek.setTag("1");

                        imgWeek1.setTag("1");
                        imgWeek2.setTag("1");
                        imgWeek3.setTag("1");
                        imgWeek4.setTag("1");
                        imgWeek5.setTag("1");

                        imgAllWeek.setImageResource(R.drawable.days1);

                        imgWeek1.setImageResource(R.drawable.num1on);
                        imgWeek2.setImageResource(R.drawable.num2on);
                        imgWeek3.setImageResource(R.drawable.num3on);
                        imgWeek4.setImageResource(R.drawable.num4on);
                        imgWeek5.setImageResource(R.drawable.num5on);
                    } else {
                        imgAllWeek.setTag("0");

                        imgWeek1.setTag("0");
                        imgWeek2.setTag("0");
                        imgWeek3.setTag("0");
                        imgWeek4.setTag("0");
                        imgWeek5.setTag("0");

                        imgAllWeek.setImageResource(R.drawable.days0);

                        imgWeek1.setImageResource(R.drawable.num1off);
                        imgWeek2.setImageResource(R.drawable.num2off);
                        imgWeek3.setImageResource(R.drawable.num3off);
                        imgWeek4.setImageResource(R.drawable.num4off);
                        imgWeek5.setImageResource(R.drawable.num5off);
                    }
                }
            });

            // Week toggles use the same numbered drawables as the month toggles, so week 1 and
            // month 1 show the same image.
            imgWeek1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeek1.getTag().toString().equals("0")) {
                        imgWeek1.setTag("1");
                        imgWeek1.setImageResource(R.drawable.num1on);
                    } else {
                        imgWeek1.setTag("0");
                        imgWeek1.setImageResource(R.drawable.num1off);
                    }
                }
            });

            imgWeek2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeek2.getTag().toString().equals("0")) {
                        imgWeek2.setTag("1");
                        imgWeek2.setImageResource(R.drawable.num2on);
                    } else {
                        imgWeek2.setTag("0");
                        imgWeek2.setImageResource(R.drawable.num2off);
                    }
                }
            });

            imgWeek3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeek3.getTag().toString().equals("0")) {
                        imgWeek3.setTag("1");
                        imgWeek3.setImageResource(R.drawable.num3on);
                    } else {
                        imgWeek3.setTag("0");
                        imgWeek3.setImageResource(R.drawable.num3off);
                    }
                }
            });

            imgWeek4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeek4.getTag().toString().equals("0")) {
                        imgWeek4.setTag("1");
                        imgWeek4.setImageResource(R.drawable.num4on);
                    } else {
                        imgWeek4.setTag("0");
                        imgWeek4.setImageResource(R.drawable.num4off);
                    }
                }
            });

            imgWeek5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeek5.getTag().toString().equals("0")) {
                        imgWeek5.setTag("1");
                        imgWeek5.setImageResource(R.drawable.num5on);
                    } else {
                        imgWeek5.setTag("0");
                        imgWeek5.setImageResource(R.drawable.num5off);
                    }
                }
            });

            // Header for weekdays 0 to 6; it uses the dayN0/dayN1 drawables rather than the
            // numbered ones.
            imgAllDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgAllDay.getTag().toString().equals("0")) {
                        imgAllDay.setTag("1");

                        imgWeekDay0.setTag("1");
                        imgWeekDay1.setTag("1");
                        imgWeekDay2.setTag("1");
                        imgWeekDay3.setTag("1");
                        imgWeekDay4.setTag("1");
                        imgWeekDay5.setTag("1");
                        imgWeekDay6.setTag("1");

                        imgAllDay.setImageResource(R.drawable.days1);

                        imgWeekDay0.setImageResource(R.drawable.day01);
                        imgWeekDay1.setImageResource(R.drawable.day11);
                        imgWeekDay2.setImageResource(R.drawable.day21);
                        imgWeekDay3.setImageResource(R.drawable.day31);
                        imgWeekDay4.setImageResource(R.drawable.day41);
                        imgWeekDay5.setImageResource(R.drawable.day51);
                        imgWeekDay6.setImageResource(R.drawable.day61);
                    } else {
                        imgAllDay.setTag("0");

                        imgWeekDay0.setTag("0");
                        imgWeekDay1.setTag("0");
                        imgWeekDay2.setTag("0");
                        imgWeekDay3.setTag("0");
                        imgWeekDay4.setTag("0");
                        imgWeekDay5.setTag("0");
                        imgWeekDay6.setTag("0");

                        imgAllDay.setImageResource(R.drawable.days0);

                        imgWeekDay0.setImageResource(R.drawable.day00);
                        imgWeekDay1.setImageResource(R.drawable.day10);
                        imgWeekDay2.setImageResource(R.drawable.day20);
                        imgWeekDay3.setImageResource(R.drawable.day30);
                        imgWeekDay4.setImageResource(R.drawable.day40);
                        imgWeekDay5.setImageResource(R.drawable.day50);
                        imgWeekDay6.setImageResource(R.drawable.day60);
                    }
                }
            });

            // Weekday 0 is included in the comma list as "0", so its numbering starts at zero
            // while months and weeks start at one.
            imgWeekDay0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeekDay0.getTag().toString().equals("0")) {
                        imgWeekDay0.setTag("1");
                        imgWeekDay0.setImageResource(R.drawable.day01);
                    } else {
                        imgWeekDay0.setTag("0");
                        imgWeekDay0.setImageResource(R.drawable.day00);
                    }
                }
            });

            imgWeekDay1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeekDay1.getTag().toString().equals("0")) {
                        imgWeekDay1.setTag("1");
                        imgWeekDay1.setImageResource(R.drawable.day11);
                    } else {
                        imgWeekDay1.setTag("0");
                        imgWeekDay1.setImageResource(R.drawable.day10);
                    }
                }
            });

            imgWeekDay2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeekDay2.getTag().toString().equals("0")) {
                        imgWeekDay2.setTag("1");
                        imgWeekDay2.setImageResource(R.drawable.day21);
                    } else {
                        imgWeekDay2.setTag("0");
                        imgWeekDay2.setImageResource(R.drawable.day20);
                    }
                }
            });

            imgWeekDay3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeekDay3.getTag().toString().equals("0")) {
                        imgWeekDay3.setTag("1");
                        imgWeekDay3.setImageResource(R.drawable.day31);
                    } else {
                        imgWeekDay3.setTag("0");
                        imgWeekDay3.setImageResource(R.drawable.day30);
                    }
                }
            });

            imgWeekDay4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeekDay4.getTag().toString().equals("0")) {
                        imgWeekDay4.setTag("1");
                        imgWeekDay4.setImageResource(R.drawable.day41);
                    } else {
                        imgWeekDay4.setTag("0");
                        imgWeekDay4.setImageResource(R.drawable.day40);
                    }
                }
            });

            imgWeekDay5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeekDay5.getTag().toString().equals("0")) {
                        imgWeekDay5.setTag("1");
                        imgWeekDay5.setImageResource(R.drawable.day51);
                    } else {
                        imgWeekDay5.setTag("0");
                        imgWeekDay5.setImageResource(R.drawable.day50);
                    }
                }
            });

            imgWeekDay6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgWeekDay6.getTag().toString().equals("0")) {
                        imgWeekDay6.setTag("1");
                        imgWeekDay6.setImageResource(R.drawable.day61);
                    } else {
                        imgWeekDay6.setTag("0");
                        imgWeekDay6.setImageResource(R.drawable.day60);
                    }
                }
            });

            //auto scroll boxes to right
            svMonth.post(new Runnable() {
                // Posted to the view's queue so it runs after layout, when the scroll view knows
                // its content width; calling fullScroll before layout would have nothing to scroll
                // to.
                public void run() {
                    svMonth.fullScroll(View.FOCUS_RIGHT);
                }
            });
            svWeek.post(new Runnable() {
                public void run() {
                    svWeek.fullScroll(View.FOCUS_RIGHT);
                }
            });
            svDayWeek.post(new Runnable() {
                public void run() {
                    svDayWeek.fullScroll(View.FOCUS_RIGHT);
                }
            });
            // The dialog is shown before the OK and Cancel listeners are attached. This still
            // works because clicks are handled on the same UI thread only after this method
            // returns.
            dialog.show();

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the act from the current tags only; nothing is read from the header
                    // toggles.
                    final StructPersonalAct personalAct = new StructPersonalAct();
                    mustInsert = true;
                    // Each group becomes either "*" when all its items are on, a comma list of the
                    // chosen numbers, or "" when none is on.
                    String strMonth = "", strWeek = "", strDayOfWeek = "";

                    // All nine months on encodes as "*" instead of "1,2,3,4,5,6,7,8,9". The check
                    // uses the month tags, not the header tag, so turning all nine on one by one
                    // also gives "*".
                    if (imgMonth1.getTag().toString().equals("1") && imgMonth2.getTag().toString().equals("1")
                            && imgMonth3.getTag().toString().equals("1") && imgMonth4.getTag().toString().equals("1")
                            && imgMonth5.getTag().toString().equals("1") && imgMonth6.getTag().toString().equals("1")
                            && imgMonth7.getTag().toString().equals("1") && imgMonth8.getTag().toString().equals("1") && imgMonth9.getTag().toString().equals("1")) {
                        strMonth = strMonth + "*";
                    } else {
                        // Each chosen month adds its number and a comma, in ascending order,
                        // whatever order the user tapped them in.
                        if (imgMonth1.getTag().toString().equals("1"))
                            strMonth = strMonth + "1,";
                        if (imgMonth2.getTag().toString().equals("1"))
                            strMonth = strMonth + "2,";
                        if (imgMonth3.getTag().toString().equals("1"))
                            strMonth = strMonth + "3,";
                        if (imgMonth4.getTag().toString().equals("1"))
                            strMonth = strMonth + "4,";
                        if (imgMonth5.getTag().toString().equals("1"))
                            strMonth = strMonth + "5,";
                        if (imgMonth6.getTag().toString().equals("1"))
                            strMonth = strMonth + "6,";
                        if (imgMonth7.getTag().toString().equals("1"))
                            strMonth = strMonth + "7,";
                        if (imgMonth8.getTag().toString().equals("1"))
                            strMonth = strMonth + "8,";
                        if (imgMonth9.getTag().toString().equals("1"))
                            strMonth = strMonth + "9,";

                        // Drops the trailing comma. Example: months 1 and 3 on gives "1,3," and
                        // then "1,3". With none on the string stays "", and the length check skips
                        // the substring, which would otherwise be called with an end index of -1.
                        if (strMonth.length() > 0)
                            strMonth = strMonth.substring(0, strMonth.length() - 1);
                    }

                    // Weeks use the same scheme over five toggles. Example: weeks 2 and 5 give
                    // "2,5"; all five give "*".
                    if (imgWeek1.getTag().toString().equals("1") && imgWeek2.getTag().toString().equals("1")
                            && imgWeek3.getTag().toString().equals("1") && imgWeek4.getTag().toString().equals("1") && imgWeek5.getTag().toString().equals("1")) {
                        strWeek = strWeek + "*";
                    } else {
                        if (imgWeek1.getTag().toString().equals("1"))
                            strWeek = strWeek + "1,";
                        if (imgWeek2.getTag().toString().equals("1"))
                            strWeek = strWeek + "2,";
                        if (imgWeek3.getTag().toString().equals("1"))
                            strWeek = strWeek + "3,";
                        if (imgWeek4.getTag().toString().equals("1"))
                            strWeek = strWeek + "4,";
                        if (imgWeek5.getTag().toString().equals("1"))
                            strWeek = strWeek + "5,";

                        if (strWeek.length() > 0)
                            strWeek = strWeek.substring(0, strWeek.length() - 1);
                    }

                    // Weekdays use the same scheme over seven toggles numbered from 0. Example:
                    // days 0 and 6 give "0,6".
                    if (imgWeekDay0.getTag().toString().equals("1") && imgWeekDay1.getTag().toString().equals("1")
                            && imgWeekDay2.getTag().toString().equals("1") && imgWeekDay3.getTag().toString().equals("1")
                            && imgWeekDay4.getTag().toString().equals("1") && imgWeekDay5.getTag().toString().equals("1")
                            && imgWeekDay6.getTag().toString().equals("1")) {
                        strDayOfWeek = strDayOfWeek + "*";
                    } else {
                        if (imgWeekDay0.getTag().toString().equals("1"))
                            strDayOfWeek = strDayOfWeek + "0,";
                        if (imgWeekDay1.getTag().toString().equals("1"))
                            strDayOfWeek = strDayOfWeek + "1,";
                        if (imgWeekDay2.getTag().toString().equals("1"))
                            strDayOfWeek = strDayOfWeek + "2,";
                        if (imgWeekDay3.getTag().toString().equals("1"))
                            strDayOfWeek = strDayOfWeek + "3,";
                        if (imgWeekDay4.getTag().toString().equals("1"))
                            strDayOfWeek = strDayOfWeek + "4,";
                        if (imgWeekDay5.getTag().toString().equals("1"))
                            strDayOfWeek = strDayOfWeek + "5,";
                        if (imgWeekDay6.getTag().toString().equals("1"))
                            strDayOfWeek = strDayOfWeek + "6,";

                        if (strDayOfWeek.length() > 0)
                            strDayOfWeek = strDayOfWeek.substring(0, strDayOfWeek.length() - 1);
                    }

                    // Rejects the save when any group is empty and keeps the dialog open with the
                    // current selections, so the user can fix them.
                    if (strMonth.length() == 0 || strWeek.length() == 0 || strDayOfWeek.length() == 0) {
                        G.showToast(G.currentActivity, "شما باید حداقل یک روز و یک هفته و یک ماه را انتخاب کنید");
                    } else {
                        // Only the length is checked, so a name of only spaces is accepted.
                        if (edtActName.getText().toString().length() == 0) {
                            G.showToast(G.currentActivity, "شما باید نامی برای عمل خود مشخص نمایید");
                        } else {
                            // Fields are filled only after both checks pass, so a rejected press
                            // leaves no partial act behind.
                            if (mustInsert) {
                                personalAct.ActName = edtActName.getText().toString();
                                // Marks the act as user-created; it is stored as "1" in the
                                // xisPersonalAct column below.
                                personalAct.isPersonalAct = true;
                                personalAct.Month = strMonth;
                                personalAct.Week = strWeek;
                                personalAct.DayNameOfWeek = strDayOfWeek;

                                // The fields and values arrays are matched by position, so a
                                // column added to one array needs its value at the same index in
                                // the other.
                                String[] fields = {"xName", "xMonth", "xWeek", "xDayNameOfWeek", "xDayNumOfWeek", "xisPersonalAct"};
                                // xDayNumOfWeek is stored as an empty string for personal acts,
                                // because only weekday names are chosen in this dialog. The
                                // boolean is written as "1" for true and "0" for false.
                                String[] values = {personalAct.ActName, personalAct.Month, personalAct.Week, personalAct.DayNameOfWeek, "", !personalAct.isPersonalAct ? "0" : "1"};

                                // The value returned by the insert becomes the act's ActID, and
                                // the act is added to the shared list only after that, so the list
                                // entry carries it.
                                personalAct.ActID = G.thisDB.insert("tblActDailyList", fields, values);
                                G.PersnalActs.add(personalAct);
                            }

                            // Refreshes the adapter built over G.PersnalActs so the new act
                            // appears, and closes the dialog only after a successful save.
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                }
            });

            // Cancel throws away all selections; because each opening builds a new dialog, the
            // next one starts with every toggle off.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Makes this activity the context for G's dialogs and toasts while it is in front; it runs
        // on every return to this screen, not only the first start.
        G.currentActivity = this;
        super.onResume();
    }
}
