/*
 * Shows a list of personal acts and lets the user edit or delete them; each act holds a name and
 * three schedule strings (Month, Week, DayNameOfWeek). Each schedule string is either "*" or a
 * comma-separated list of single digits, such as "1,3,5". getView renders those strings as words
 * through ViewHolder.fill, while the edit dialog turns them into rows of toggle images and back.
 * Tapping a row's text opens showDialogEditPersonalAct on that same StructPersonalAct object; on
 * OK it rebuilds the strings, writes them to the object and to tblActDailyList through G.thisDB,
 * and refreshes the list. The delete icon asks for confirmation, then removes the item from the
 * adapter and deletes its database rows.
 */
package com.miravo.GM;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

/**
 * Adapter over the StructPersonalAct list handed to the constructor; removals go through
 * ArrayAdapter.remove, and edits change the item objects in place, so every change reaches the
 * list by a notifyDataSetChanged call.
 */
public class AdapterPersonalAct extends ArrayAdapter<StructPersonalAct> {

    public AdapterPersonalAct(List<StructPersonalAct> structPersonalActsList) {
        // The application-wide G.context is used here, whereas the dialogs below are built on
        // G.currentActivity, because a Dialog must be attached to an activity window to be shown.
        super(G.context, R.layout.adapter_personal_act, structPersonalActsList);
    }


    // Toggle images keep their state in the tag: "1" selected, "0" not selected.
    private void showDialogEditPersonalAct(final StructPersonalAct personalAct) {
        // A new Dialog is built on every call, so toggle tags from an earlier, cancelled edit
        // never carry over; the dialog's state is loaded from personalAct further down.
        final Dialog dialog = new Dialog(G.currentActivity);
        // Android requires requestFeature to be called before setContentView, so hiding the title
        // has to happen first; the transparent background lets the layout's own shape show instead
        // of the default dialog frame.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.activity_personal_act_edit);
        final ViewGroup viewDialog = dialog.findViewById(R.id.Root);
        // Fonts are applied after setContentView because the view tree under Root exists only once
        // the content layout has been inflated.
        G.overrideFonts(G.currentActivity, viewDialog);


        final TextInputEditText edtActName = dialog.findViewById(R.id.edtActName);

        // Three horizontal strips hold the month, week and day-of-week toggles; each is scrolled
        // to its right end once laid out.
        final HorizontalScrollView svMonth = dialog.findViewById(R.id.svMonth);
        final HorizontalScrollView svWeek = dialog.findViewById(R.id.svWeek);
        final HorizontalScrollView svDayWeek = dialog.findViewById(R.id.svDayWeek);

        // Master toggles: clicking one sets or clears every toggle in its group at once, and it is
        // also switched on when the stored string for that group is "*".
        final ImageView btnAllMonth = dialog.findViewById(R.id.imgAllMonth);
        final ImageView btnAllWeek = dialog.findViewById(R.id.imgAllWeek);
        final ImageView btnAllDay = dialog.findViewById(R.id.imgAllDay);

        // Month toggles 1 to 9; toggle n stands for the digit n in personalAct.Month and in the
        // string built on OK.
        final ImageView btnM1 = dialog.findViewById(R.id.imgM1);
        final ImageView btnM2 = dialog.findViewById(R.id.imgM2);
        final ImageView btnM3 = dialog.findViewById(R.id.imgM3);
        final ImageView btnM4 = dialog.findViewById(R.id.imgM4);
        final ImageView btnM5 = dialog.findViewById(R.id.imgM5);
        final ImageView btnM6 = dialog.findViewById(R.id.imgM6);
        final ImageView btnM7 = dialog.findViewById(R.id.imgM7);
        final ImageView btnM8 = dialog.findViewById(R.id.imgM8);
        final ImageView btnM9 = dialog.findViewById(R.id.imgM9);
        // Week toggles 1 to 5, matching the digits 1 to 5 in personalAct.Week.
        final ImageView btnW1 = dialog.findViewById(R.id.imgW1);
        final ImageView btnW2 = dialog.findViewById(R.id.imgW2);
        final ImageView btnW3 = dialog.findViewById(R.id.imgW3);
        final ImageView btnW4 = dialog.findViewById(R.id.imgW4);
        final ImageView btnW5 = dialog.findViewById(R.id.imgW5);

        // Day toggles start at 0, so D0 to D6 match the digits 0 to 6 in
        // personalAct.DayNameOfWeek, not 1 to 7.
        final ImageView btnD0 = dialog.findViewById(R.id.imgD0);
        final ImageView btnD1 = dialog.findViewById(R.id.imgD1);
        final ImageView btnD2 = dialog.findViewById(R.id.imgD2);
        final ImageView btnD3 = dialog.findViewById(R.id.imgD3);
        final ImageView btnD4 = dialog.findViewById(R.id.imgD4);
        final ImageView btnD5 = dialog.findViewById(R.id.imgD5);
        final ImageView btnD6 = dialog.findViewById(R.id.imgD6);


        final Button btnOK = dialog.findViewById(R.id.btnOK);
        final Button btnCancel = dialog.findViewById(R.id.btnCancel);


        // The month master decides only from its own tag: if it reads "0" every month toggle is
        // forced on, otherwise every one is forced off, whatever their individual tags are.
        btnAllMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnAllMonth.getTag().toString().equals("0")) {
                    btnAllMonth.setTag("1");
                    btnM1.setTag("1");
                    btnM2.setTag("1");
                    btnM3.setTag("1");
                    btnM4.setTag("1");
                    btnM5.setTag("1");
                    btnM6.setTag("1");
                    btnM7.setTag("1");
                    btnM8.setTag("1");
                    btnM9.setTag("1");

                    // Each image is swapped together with its tag so that what the user sees
                    // matches the "1"/"0" state the OK handler reads.
                    btnAllMonth.setImageResource(R.drawable.days1);
                    btnM1.setImageResource(R.drawable.num1on);
                    btnM2.setImageResource(R.drawable.num2on);
                    btnM3.setImageResource(R.drawable.num3on);
                    btnM4.setImageResource(R.drawable.num4on);
                    btnM5.setImageResource(R.drawable.num5on);
                    btnM6.setImageResource(R.drawable.num6on);
                    btnM7.setImageResource(R.drawable.num7on);
                    btnM8.setImageResource(R.drawable.num8on);
                    btnM9.setImageResource(R.drawable.num9on);


                } else {
                    btnAllMonth.setTag("0");
                    btnM1.setTag("0");
                    btnM2.setTag("0");
                    btnM3.setTag("0");
                    btnM4.setTag("0");
                    btnM5.setTag("0");
                    btnM6.setTag("0");
                    btnM7.setTag("0");
                    btnM8.setTag("0");
                    btnM9.setTag("0");

                    btnAllMonth.setImageResource(R.drawable.days0);
                    btnM1.setImageResource(R.drawable.num1off);
                    btnM2.setImageResource(R.drawable.num2off);
                    btnM3.setImageResource(R.drawable.num3off);
                    btnM4.setImageResource(R.drawable.num4off);
                    btnM5.setImageResource(R.drawable.num5off);
                    btnM6.setImageResource(R.drawable.num6off);
                    btnM7.setImageResource(R.drawable.num7off);
                    btnM8.setImageResource(R.drawable.num8off);
                    btnM9.setImageResource(R.drawable.num9off);
                }
            }
        });

        // Week master listener: when its tag is "0" it turns the group on, otherwise it turns all
        // five week toggles and itself off.
        btnAllWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnAllWeek.getTag().toString().equals("0")) {
                    btnAllWeek.setTag("1");
                    btnW1.setTag("1");
                    btnW1.setTag("1");
                    btnW1.setTag("1");
                    btnW1.setTag("1");
                    btnW1.setTag("1");

                    btnAllWeek.setImageResource(R.drawable.days1);

                    btnW1.setImageResource(R.drawable.num1on);
                    btnW2.setImageResource(R.drawable.num2on);
                    btnW3.setImageResource(R.drawable.num3on);
                    btnW4.setImageResource(R.drawable.num4on);
                    btnW5.setImageResource(R.drawable.num5on);
                } else {
                    btnAllWeek.setTag("0");
                    btnW1.setTag("0");
                    btnW2.setTag("0");
                    btnW3.setTag("0");
                    btnW4.setTag("0");
                    btnW5.setTag("0");

                    btnAllWeek.setImageResource(R.drawable.days0);
                    btnW1.setImageResource(R.drawable.num1off);
                    btnW2.setImageResource(R.drawable.num2off);
                    btnW3.setImageResource(R.drawable.num3off);
                    btnW4.setImageResource(R.drawable.num4off);
                    btnW5.setImageResource(R.drawable.num5off);
                }
            }
        });


        // Day master listener: seven day toggles, numbered from 0, are set or cleared together
        // with the master, using the day01/day00 style images for on and off.
        btnAllDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnAllDay.getTag().toString().equals("0")) {
                    btnAllDay.setTag("1");

                    btnD0.setTag("1");
                    btnD1.setTag("1");
                    btnD2.setTag("1");
                    btnD3.setTag("1");
                    btnD4.setTag("1");
                    btnD5.setTag("1");
                    btnD6.setTag("1");


                    btnAllDay.setImageResource(R.drawable.days1);
                    btnD0.setImageResource(R.drawable.day01);
                    btnD1.setImageResource(R.drawable.day11);
                    btnD2.setImageResource(R.drawable.day21);
                    btnD3.setImageResource(R.drawable.day31);
                    btnD4.setImageResource(R.drawable.day41);
                    btnD5.setImageResource(R.drawable.day51);
                    btnD6.setImageResource(R.drawable.day61);


                } else {
                    btnAllDay.setTag("0");


                    btnD0.setTag("0");
                    btnD1.setTag("0");
                    btnD2.setTag("0");
                    btnD3.setTag("0");
                    btnD4.setTag("0");
                    btnD5.setTag("0");
                    btnD6.setTag("0");


                    btnAllDay.setImageResource(R.drawable.days0);
                    btnD0.setImageResource(R.drawable.day00);
                    btnD1.setImageResource(R.drawable.day10);
                    btnD2.setImageResource(R.drawable.day20);
                    btnD3.setImageResource(R.drawable.day30);
                    btnD4.setImageResource(R.drawable.day40);
                    btnD5.setImageResource(R.drawable.day50);
                    btnD6.setImageResource(R.drawable.day60);


                }
            }
        });


        // fullScroll is posted rather than called directly because the strip's content width is
        // known only after layout; run now, it would find nothing to scroll.
        svMonth.post(new Runnable() {
            @Override
            public void run() {
                svMonth.fullScroll(View.FOCUS_RIGHT);
            }
        });
        svWeek.post(new Runnable() {
            @Override
            public void run() {
                svWeek.fullScroll(View.FOCUS_RIGHT);
            }
        });

        svDayWeek.post(new Runnable() {
            @Override
            public void run() {
                svDayWeek.fullScroll(View.FOCUS_RIGHT);
            }
        });

        // The name field is prefilled, so pressing OK without typing keeps the current name.
        edtActName.setText(personalAct.ActName);

        // Loading the stored month schedule: "*" switches on the master and all nine toggles. Any
        // other value is tested digit by digit with contains; for example, Month "2,7" turns on M2
        // and M7, turns the other seven off, and leaves the master off.
        if (personalAct.Month.equals("*")) {
            btnAllMonth.setTag("1");
            btnM1.setTag("1");
            btnM2.setTag("1");
            btnM3.setTag("1");
            btnM4.setTag("1");
            btnM5.setTag("1");
            btnM6.setTag("1");
            btnM7.setTag("1");
            btnM8.setTag("1");
            btnM9.setTag("1");

            btnAllMonth.setImageResource(R.drawable.days1);
            btnM1.setImageResource(R.drawable.num1on);
            btnM2.setImageResource(R.drawable.num2on);
            btnM3.setImageResource(R.drawable.num3on);
            btnM4.setImageResource(R.drawable.num4on);
            btnM5.setImageResource(R.drawable.num5on);
            btnM6.setImageResource(R.drawable.num6on);
            btnM7.setImageResource(R.drawable.num7on);
            btnM8.setImageResource(R.drawable.num8on);
            btnM9.setImageResource(R.drawable.num9on);
        } else {
            // In the digit-list case the master is set off explicitly, even if the list names all
            // nine months; only the exact value "*" turns it on.
            btnAllMonth.setTag("0");
            btnAllMonth.setImageResource(R.drawable.days0);
            // contains is enough here because each stored entry is a single digit, so "1,3"
            // contains "1" and "3" and nothing else from 1 to 9.
            if (personalAct.Month.contains("1")) {
                btnM1.setTag("1");
                btnM1.setImageResource(R.drawable.num1on);
            } else {
                btnM1.setTag("0");
                btnM1.setImageResource(R.drawable.num1off);
            }
            if (personalAct.Month.contains("2")) {
                btnM2.setTag("1");
                btnM2.setImageResource(R.drawable.num2on);
            } else {
                btnM2.setTag("0");
                btnM2.setImageResource(R.drawable.num2off);
            }
            if (personalAct.Month.contains("3")) {
                btnM3.setTag("1");
                btnM3.setImageResource(R.drawable.num3on);
            } else {
                btnM3.setTag("0");
                btnM3.setImageResource(R.drawable.num3off);
            }
            if (personalAct.Month.contains("4")) {
                btnM4.setTag("1");
                btnM4.setImageResource(R.drawable.num4on);
            } else {
                btnM4.setTag("0");
                btnM4.setImageResource(R.drawable.num4off);
            }
            if (personalAct.Month.contains("5")) {
                btnM5.setTag("1");
                btnM5.setImageResource(R.drawable.num5on);
            } else {
                btnM5.setTag("0");
                btnM5.setImageResource(R.drawable.num5off);
            }
            if (personalAct.Month.contains("6")) {
                btnM6.setTag("1");
                btnM6.setImageResource(R.drawable.num6on);
            } else {
                btnM6.setTag("0");
                btnM6.setImageResource(R.drawable.num6off);
            }
            if (personalAct.Month.contains("7")) {
                btnM7.setTag("1");
                btnM7.setImageResource(R.drawable.num7on);
            } else {
                btnM7.setTag("0");
                btnM7.setImageResource(R.drawable.num7off);
            }
            if (personalAct.Month.contains("8")) {
                btnM8.setTag("1");
                btnM8.setImageResource(R.drawable.num8on);
            } else {
                btnM8.setTag("0");
                btnM8.setImageResource(R.drawable.num8off);
            }
            if (personalAct.Month.contains("9")) {
                btnM9.setTag("1");
                btnM9.setImageResource(R.drawable.num9on);
            } else {
                btnM9.setTag("0");
                btnM9.setImageResource(R.drawable.num9off);
            }
        }


        // The week schedule loads the same way: "*" turns on everything. For example, "1,3" turns
        // on W1 and W3 and turns off W2, W4, W5 and the master.
        if (personalAct.Week.equals("*")) {
            btnAllWeek.setTag("1");
            btnW1.setTag("1");
            btnW2.setTag("1");
            btnW3.setTag("1");
            btnW4.setTag("1");
            btnW5.setTag("1");
            btnAllWeek.setImageResource(R.drawable.days1);
            btnW1.setImageResource(R.drawable.num1on);
            btnW2.setImageResource(R.drawable.num2on);
            btnW3.setImageResource(R.drawable.num3on);
            btnW4.setImageResource(R.drawable.num4on);
            btnW5.setImageResource(R.drawable.num5on);
        } else {
            btnAllWeek.setTag("0");
            btnAllWeek.setImageResource(R.drawable.days0);
            if (personalAct.Week.contains("1")) {
                btnW1.setTag("1");
                btnW1.setImageResource(R.drawable.num1on);
            } else {
                btnW1.setTag("0");
                btnW1.setImageResource(R.drawable.num1off);
            }
            if (personalAct.Week.contains("2")) {
                btnW2.setTag("1");
                btnW2.setImageResource(R.drawable.num2on);
            } else {
                btnW2.setTag("0");
                btnW2.setImageResource(R.drawable.num2off);
            }
            if (personalAct.Week.contains("3")) {
                btnW3.setTag("1");
                btnW3.setImageResource(R.drawable.num3on);
            } else {
                btnW3.setTag("0");
                btnW3.setImageResource(R.drawable.num3off);
            }
            if (personalAct.Week.contains("4")) {
                btnW4.setTag("1");
                btnW4.setImageResource(R.drawable.num4on);
            } else {
                btnW4.setTag("0");
                btnW4.setImageResource(R.drawable.num4off);
            }
            if (personalAct.Week.contains("5")) {
                btnW5.setTag("1");
                btnW5.setImageResource(R.drawable.num5on);
            } else {
                btnW5.setTag("0");
                btnW5.setImageResource(R.drawable.num5off);
            }
        }


        // The day schedule loads the same way, with digits 0 to 6; for example, "0,6" turns on D0
        // and D6 and leaves the other five days and the master off.
        if (personalAct.DayNameOfWeek.equals("*")) {
            btnAllDay.setTag("1");
            btnD0.setTag("1");
            btnD1.setTag("1");
            btnD2.setTag("1");
            btnD3.setTag("1");
            btnD4.setTag("1");
            btnD5.setTag("1");
            btnD6.setTag("1");
            btnAllDay.setImageResource(R.drawable.days1);
            btnD0.setImageResource(R.drawable.day01);
            btnD1.setImageResource(R.drawable.day11);
            btnD2.setImageResource(R.drawable.day21);
            btnD3.setImageResource(R.drawable.day31);
            btnD4.setImageResource(R.drawable.day41);
            btnD5.setImageResource(R.drawable.day51);
            btnD6.setImageResource(R.drawable.day61);
        } else {
            // Every toggle in each group gets a tag on one branch or the other before the dialog
            // is shown, so the getTag().toString() calls in the handlers below have a value to
            // read.
            btnAllDay.setTag("0");
            btnAllDay.setImageResource(R.drawable.days0);
            if (personalAct.DayNameOfWeek.contains("0")) {
                btnD0.setTag("1");
                btnD0.setImageResource(R.drawable.day01);
            } else {
                btnD0.setTag("0");
                btnD0.setImageResource(R.drawable.day00);
            }
            if (personalAct.DayNameOfWeek.contains("1")) {
                btnD1.setTag("1");
                btnD1.setImageResource(R.drawable.day11);
            } else {
                btnD1.setTag("0");
                btnD1.setImageResource(R.drawable.day10);
            }
            if (personalAct.DayNameOfWeek.contains("2")) {
                btnD2.setTag("1");
                btnD2.setImageResource(R.drawable.day21);
            } else {
                btnD2.setTag("0");
                btnD2.setImageResource(R.drawable.day20);
            }
            if (personalAct.DayNameOfWeek.contains("3")) {
                btnD3.setTag("1");
                btnD3.setImageResource(R.drawable.day31);
            } else {
                btnD3.setTag("0");
                btnD3.setImageResource(R.drawable.day30);
            }
            if (personalAct.DayNameOfWeek.contains("4")) {
                btnD4.setTag("1");
                btnD4.setImageResource(R.drawable.day41);
            } else {
                btnD4.setTag("0");
                btnD4.setImageResource(R.drawable.day40);
            }
            if (personalAct.DayNameOfWeek.contains("5")) {
                btnD5.setTag("1");
                btnD5.setImageResource(R.drawable.day51);
            } else {
                btnD5.setTag("0");
                btnD5.setImageResource(R.drawable.day50);
            }
            if (personalAct.DayNameOfWeek.contains("6")) {
                btnD6.setTag("1");
                btnD6.setImageResource(R.drawable.day61);
            } else {
                btnD6.setTag("0");
                btnD6.setImageResource(R.drawable.day60);
            }
        }


        // The month master is wired with the same all-on or all-off rule; the individual month
        // toggles below do not change the master's tag.
        btnAllMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnAllMonth.getTag().toString().equals("0")) {
                    btnAllMonth.setTag("1");
                    btnM1.setTag("1");
                    btnM2.setTag("1");
                    btnM3.setTag("1");
                    btnM4.setTag("1");
                    btnM5.setTag("1");
                    btnM6.setTag("1");
                    btnM7.setTag("1");
                    btnM8.setTag("1");
                    btnM9.setTag("1");

                    btnAllMonth.setImageResource(R.drawable.days1);
                    btnM1.setImageResource(R.drawable.num1on);
                    btnM2.setImageResource(R.drawable.num2on);
                    btnM3.setImageResource(R.drawable.num3on);
                    btnM4.setImageResource(R.drawable.num4on);
                    btnM5.setImageResource(R.drawable.num5on);
                    btnM6.setImageResource(R.drawable.num6on);
                    btnM7.setImageResource(R.drawable.num7on);
                    btnM8.setImageResource(R.drawable.num8on);
                    btnM9.setImageResource(R.drawable.num9on);
                } else {
                    btnAllMonth.setTag("0");
                    btnM1.setTag("0");
                    btnM2.setTag("0");
                    btnM3.setTag("0");
                    btnM4.setTag("0");
                    btnM5.setTag("0");
                    btnM6.setTag("0");
                    btnM7.setTag("0");
                    btnM8.setTag("0");
                    btnM9.setTag("0");

                    btnAllMonth.setImageResource(R.drawable.days0);
                    btnM1.setImageResource(R.drawable.num1off);
                    btnM2.setImageResource(R.drawable.num2off);
                    btnM3.setImageResource(R.drawable.num3off);
                    btnM4.setImageResource(R.drawable.num4off);
                    btnM5.setImageResource(R.drawable.num5off);
                    btnM6.setImageResource(R.drawable.num6off);
                    btnM7.setImageResource(R.drawable.num7off);
                    btnM8.setImageResource(R.drawable.num8off);
                    btnM9.setImageResource(R.drawable.num9off);
                }
            }
        });


        // A single month toggle flips only its own tag and image; the master keeps its tag, so the
        // master and the group can disagree until OK rebuilds the string from the individual tags.
        btnM1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnM1.getTag().toString().equals("0")) {
                    btnM1.setTag("1");
                    btnM1.setImageResource(R.drawable.num1on);
                } else {
                    btnM1.setTag("0");
                    btnM1.setImageResource(R.drawable.num1off);
                }
            }
        });


        btnM2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnM2.getTag().toString().equals("0")) {
                    btnM2.setTag("1");
                    btnM2.setImageResource(R.drawable.num2on);
                } else {
                    btnM2.setTag("0");
                    btnM2.setImageResource(R.drawable.num2off);
                }
            }
        });


        btnM3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnM3.getTag().toString().equals("0")) {
                    btnM3.setTag("1");
                    btnM3.setImageResource(R.drawable.num3on);
                } else {
                    btnM3.setTag("0");
                    btnM3.setImageResource(R.drawable.num3off);
                }
            }
        });


        btnM4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnM4.getTag().toString().equals("0")) {
                    btnM4.setTag("1");
                    btnM4.setImageResource(R.drawable.num4on);
                } else {
                    btnM4.setTag("0");
                    btnM4.setImageResource(R.drawable.num4off);
                }
            }
        });


        btnM5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnM5.getTag().toString().equals("0")) {
                    btnM5.setTag("1");
                    btnM5.setImageResource(R.drawable.num5on);
                } else {
                    btnM5.setTag("0");
                    btnM5.setImageResource(R.drawable.num5off);
                }
            }
        });


        btnM6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnM6.getTag().toString().equals("0")) {
                    btnM6.setTag("1");
                    btnM6.setImageResource(R.drawable.num6on);
                } else {
                    btnM6.setTag("0");
                    btnM6.setImageResource(R.drawable.num6off);
                }
            }
        });

        // Each remaining month toggle uses the same flip, with its own num-on and num-off image
        // pair.
        btnM7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnM7.getTag().toString().equals("0")) {
                    btnM7.setTag("1");
                    btnM7.setImageResource(R.drawable.num7on);
                } else {
                    btnM7.setTag("0");
                    btnM7.setImageResource(R.drawable.num7off);
                }
            }
        });


        btnM8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnM8.getTag().toString().equals("0")) {
                    btnM8.setTag("1");
                    btnM8.setImageResource(R.drawable.num8on);
                } else {
                    btnM8.setTag("0");
                    btnM8.setImageResource(R.drawable.num8off);
                }
            }
        });


        btnM9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnM9.getTag().toString().equals("0")) {
                    btnM9.setTag("1");
                    btnM9.setImageResource(R.drawable.num9on);
                } else {
                    btnM9.setTag("0");
                    btnM9.setImageResource(R.drawable.num9off);
                }
            }
        });


        // The week master listener is kept in a local variable before being attached; its body
        // applies the same rule to the five week toggles.
        View.OnClickListener btnAllWeekOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnAllWeek.getTag().toString().equals("0")) {
                    btnAllWeek.setTag("1");
                    btnW1.setTag("1");
                    btnW2.setTag("1");
                    btnW3.setTag("1");
                    btnW4.setTag("1");
                    btnW5.setTag("1");

                    btnAllWeek.setImageResource(R.drawable.days1);
                    btnW1.setImageResource(R.drawable.num1on);
                    btnW2.setImageResource(R.drawable.num2on);
                    btnW3.setImageResource(R.drawable.num3on);
                    btnW4.setImageResource(R.drawable.num4on);
                    btnW5.setImageResource(R.drawable.num5on);
                } else {
                    btnAllWeek.setTag("0");
                    btnW1.setTag("0");
                    btnW2.setTag("0");
                    btnW3.setTag("0");
                    btnW4.setTag("0");
                    btnW5.setTag("0");

                    btnAllWeek.setImageResource(R.drawable.days0);
                    btnW1.setImageResource(R.drawable.num1off);
                    btnW2.setImageResource(R.drawable.num2off);
                    btnW3.setImageResource(R.drawable.num3off);
                    btnW4.setImageResource(R.drawable.num4off);
                    btnW5.setImageResource(R.drawable.num5off);
                }
            }
        };
        btnAllWeek.setOnClickListener(btnAllWeekOnclickListener);


        // Individual week toggles flip only themselves; for example, a toggle whose tag reads "0"
        // becomes "1" and shows its on image.
        btnW1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnW1.getTag().toString().equals("0")) {
                    btnW1.setTag("1");
                    btnW1.setImageResource(R.drawable.num1on);
                } else {
                    btnW1.setTag("0");
                    btnW1.setImageResource(R.drawable.num1off);
                }
            }
        });


        btnW2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnW2.getTag().toString().equals("0")) {
                    btnW2.setTag("1");
                    btnW2.setImageResource(R.drawable.num2on);
                } else {
                    btnW2.setTag("0");
                    btnW2.setImageResource(R.drawable.num2off);
                }
            }
        });


        btnW3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnW3.getTag().toString().equals("0")) {
                    btnW3.setTag("1");
                    btnW3.setImageResource(R.drawable.num3on);
                } else {
                    btnW3.setTag("0");
                    btnW3.setImageResource(R.drawable.num3off);
                }
            }
        });


        btnW4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnW4.getTag().toString().equals("0")) {
                    btnW4.setTag("1");
                    btnW4.setImageResource(R.drawable.num4on);
                } else {
                    btnW4.setTag("0");
                    btnW4.setImageResource(R.drawable.num4off);
                }
            }
        });


        btnW5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnW5.getTag().toString().equals("0")) {
                    btnW5.setTag("1");
                    btnW5.setImageResource(R.drawable.num5on);
                } else {
                    btnW5.setTag("0");
                    btnW5.setImageResource(R.drawable.num5off);
                }
            }
        });


        // The day master listener turns all seven day toggles, D0 to D6, on or off together, based
        // only on the master's own tag.
        View.OnClickListener btnAllDayOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnAllDay.getTag().toString().equals("0")) {
                    btnAllDay.setTag("1");

                    btnD0.setTag("1");
                    btnD1.setTag("1");
                    btnD2.setTag("1");
                    btnD3.setTag("1");
                    btnD4.setTag("1");
                    btnD5.setTag("1");
                    btnD6.setTag("1");


                    btnAllDay.setImageResource(R.drawable.days1);
                    btnD0.setImageResource(R.drawable.day01);
                    btnD1.setImageResource(R.drawable.day11);
                    btnD2.setImageResource(R.drawable.day21);
                    btnD3.setImageResource(R.drawable.day31);
                    btnD4.setImageResource(R.drawable.day41);
                    btnD5.setImageResource(R.drawable.day51);
                    btnD6.setImageResource(R.drawable.day61);
                } else {
                    btnAllDay.setTag("0");


                    btnD0.setTag("0");
                    btnD1.setTag("0");
                    btnD2.setTag("0");
                    btnD3.setTag("0");
                    btnD4.setTag("0");
                    btnD5.setTag("0");
                    btnD6.setTag("0");


                    btnAllDay.setImageResource(R.drawable.days0);
                    btnD0.setImageResource(R.drawable.day00);
                    btnD1.setImageResource(R.drawable.day10);
                    btnD2.setImageResource(R.drawable.day20);
                    btnD3.setImageResource(R.drawable.day30);
                    btnD4.setImageResource(R.drawable.day40);
                    btnD5.setImageResource(R.drawable.day50);
                    btnD6.setImageResource(R.drawable.day60);
                }
            }
        };
        btnAllDay.setOnClickListener(btnAllDayOnclickListener);


        // Individual day toggles flip only themselves, each with its own dayN1 image for on and
        // dayN0 for off.
        btnD0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnD0.getTag().toString().equals("0")) {
                    btnD0.setTag("1");
                    btnD0.setImageResource(R.drawable.day01);
                } else {
                    btnD0.setTag("0");
                    btnD0.setImageResource(R.drawable.day00);
                }
            }
        });


        btnD1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnD1.getTag().toString().equals("0")) {
                    btnD1.setTag("1");
                    btnD1.setImageResource(R.drawable.day11);
                } else {
                    btnD1.setTag("0");
                    btnD1.setImageResource(R.drawable.day10);
                }
            }
        });


        btnD2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnD2.getTag().toString().equals("0")) {
                    btnD2.setTag("1");
                    btnD2.setImageResource(R.drawable.day21);
                } else {
                    btnD2.setTag("0");
                    btnD2.setImageResource(R.drawable.day20);
                }
            }
        });

        btnD3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnD3.getTag().toString().equals("0")) {
                    btnD3.setTag("1");
                    btnD3.setImageResource(R.drawable.day31);
                } else {
                    btnD3.setTag("0");
                    btnD3.setImageResource(R.drawable.day30);
                }
            }
        });


        btnD4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnD4.getTag().toString().equals("0")) {
                    btnD4.setTag("1");
                    btnD4.setImageResource(R.drawable.day41);
                } else {
                    btnD4.setTag("0");
                    btnD4.setImageResource(R.drawable.day40);
                }
            }
        });

        btnD5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnD5.getTag().toString().equals("0")) {
                    btnD5.setTag("1");
                    btnD5.setImageResource(R.drawable.day51);
                } else {
                    btnD5.setTag("0");
                    btnD5.setImageResource(R.drawable.day50);
                }
            }
        });


        btnD6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnD6.getTag().toString().equals("0")) {
                    btnD6.setTag("1");
                    btnD6.setImageResource(R.drawable.day61);
                } else {
                    btnD6.setTag("0");
                    btnD6.setImageResource(R.drawable.day60);
                }
            }
        });


        svMonth.post(new Runnable() {
            @Override
            public void run() {
                svMonth.fullScroll(View.FOCUS_RIGHT);
            }
        });
        svWeek.post(new Runnable() {
            @Override
            public void run() {
                svWeek.fullScroll(View.FOCUS_RIGHT);
            }
        });

        svDayWeek.post(new Runnable() {
            @Override
            public void run() {
                svDayWeek.fullScroll(View.FOCUS_RIGHT);
            }
        });


        // Clicks are delivered on the UI thread only after this method returns, so the OK and
        // Cancel listeners attached below are in place before any tap can reach them.
        dialog.show();


        // OK turns the three groups of toggles back into schedule strings, checks that each group
        // and the name are non-empty, and only then changes personalAct and the database.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Each string starts empty; if it is still empty after its group is read, no
                // toggle in that group was on.
                String strMonth = "";
                String strWeek = "";
                String strDayOfWeek = "";

                // The result is "*" exactly when all nine month toggles are on, decided from the
                // individual tags and not from the master. For example, switching on each month by
                // hand still stores "*".
                if (btnM1.getTag().toString().equals("1") && btnM2.getTag().toString().equals("1")
                        && btnM3.getTag().toString().equals("1") && btnM4.getTag().toString().equals("1")
                        && btnM5.getTag().toString().equals("1") && btnM6.getTag().toString().equals("1")
                        && btnM7.getTag().toString().equals("1") && btnM8.getTag().toString().equals("1")
                        && btnM9.getTag().toString().equals("1")) {
                    strMonth += "*";
                } else {
                    // Otherwise each toggle that is on appends its digit and a comma in ascending
                    // order; for example, M1 and M3 give "1,3,".
                    if (btnM1.getTag().toString().equals("1"))
                        strMonth += "1,";
                    if (btnM2.getTag().toString().equals("1"))
                        strMonth += "2,";
                    if (btnM3.getTag().toString().equals("1"))
                        strMonth += "3,";
                    if (btnM4.getTag().toString().equals("1"))
                        strMonth += "4,";
                    if (btnM5.getTag().toString().equals("1"))
                        strMonth += "5,";
                    if (btnM6.getTag().toString().equals("1"))
                        strMonth += "6,";
                    if (btnM7.getTag().toString().equals("1"))
                        strMonth += "7,";
                    if (btnM8.getTag().toString().equals("1"))
                        strMonth += "8,";
                    if (btnM9.getTag().toString().equals("1"))
                        strMonth += "9,";
                    // The trailing comma is cut off, so "1,3," becomes "1,3". The length check
                    // matters because substring(0, -1) on an empty string would throw.
                    if (strMonth.length() > 0)
                        strMonth = strMonth.substring(0, strMonth.length() - 1);
                }


                // Week string: all five on gives "*"; W2 and W4 give "2,4," and then "2,4".
                if (btnW1.getTag().toString().equals("1") && btnW2.getTag().toString().equals("1")
                        && btnW3.getTag().toString().equals("1") && btnW4.getTag().toString().equals("1")
                        && btnW5.getTag().toString().equals("1")) {
                    strWeek += "*";
                } else {
                    if (btnW1.getTag().toString().equals("1"))
                        strWeek += "1,";
                    if (btnW2.getTag().toString().equals("1"))
                        strWeek += "2,";
                    if (btnW3.getTag().toString().equals("1"))
                        strWeek += "3,";
                    if (btnW4.getTag().toString().equals("1"))
                        strWeek += "4,";
                    if (btnW5.getTag().toString().equals("1"))
                        strWeek += "5,";
                    if (strWeek.length() > 0)
                        strWeek = strWeek.substring(0, strWeek.length() - 1);
                }


                // Day string: all seven on gives "*"; D5 and D6 give "5,6". Digits start at 0
                // here, to match the toggles.
                if (btnD0.getTag().toString().equals("1") && btnD1.getTag().toString().equals("1")
                        && btnD2.getTag().toString().equals("1") && btnD3.getTag().toString().equals("1")
                        && btnD4.getTag().toString().equals("1") && btnD5.getTag().toString().equals("1")
                        && btnD6.getTag().toString().equals("1")) {
                    strDayOfWeek += "*";
                } else {
                    if (btnD0.getTag().toString().equals("1"))
                        strDayOfWeek += "0,";
                    if (btnD1.getTag().toString().equals("1"))
                        strDayOfWeek += "1,";
                    if (btnD2.getTag().toString().equals("1"))
                        strDayOfWeek += "2,";
                    if (btnD3.getTag().toString().equals("1"))
                        strDayOfWeek += "3,";
                    if (btnD4.getTag().toString().equals("1"))
                        strDayOfWeek += "4,";
                    if (btnD5.getTag().toString().equals("1"))
                        strDayOfWeek += "5,";
                    if (btnD6.getTag().toString().equals("1"))
                        strDayOfWeek += "6,";
                    if (strDayOfWeek.length() > 0)
                        strDayOfWeek = strDayOfWeek.substring(0, strDayOfWeek.length() - 1);
                }


                // If any group ended up empty, saving is refused with a toast, and the dialog
                // stays open with its toggles as they are; nothing has been written yet.
                if (strMonth.length() == 0 || strWeek.length() == 0 || strDayOfWeek.length() == 0) {
                    G.showToast(G.currentActivity, "شما باید حداقل یک روز و یک هفته و یک ماه را انتخاب کنید");

                } else {
                    // The name check runs only after the schedule check passes, so when both fail
                    // the user sees the schedule message first. A name made only of spaces has a
                    // non-zero length and passes.
                    if (edtActName.getText().toString().length() == 0) {
                        G.showToast(G.currentActivity, "شما باید نامی برای عمل خود مشخص نمایید");
                    } else {
                        // personalAct is the same object the adapter holds, so assigning its
                        // fields here is what the row shows after the refresh. The fields are set
                        // before the command is built because the command reads them back from the
                        // object.
                        personalAct.ActName = edtActName.getText().toString();
                        personalAct.Month = strMonth;
                        personalAct.Week = strWeek;
                        personalAct.DayNameOfWeek = strDayOfWeek;
                        // Single quotes in the name are doubled so they stay inside the SQL literal
                        String cmd = "update tblActDailyList set xName='" + personalAct.ActName.replace("'", "''") + "', " +
                                "xMonth='" + personalAct.Month + "', " +
                                "xWeek='" + personalAct.Week + "', " +
                                "xDayNameOfWeek='" + personalAct.DayNameOfWeek + "' " +
                                " where xID_PK_ANO = " + personalAct.ActID.toString();
                        // The row to update is picked by ActID; the three schedule strings contain
                        // only digits, commas or "*", as built above.
                        G.thisDB.execCmd(cmd);
                        // Rows are redrawn so fill re-reads the changed fields of the edited
                        // object.
                        notifyDataSetChanged();
                        // The dialog is closed only on a successful save, so a validation failure
                        // leaves the user's choices in place to correct.
                        dialog.dismiss();
                    }
                }
            }
        });


        // Cancel discards the dialog and its tags; personalAct is left as it was, because its
        // fields are assigned only in OK's success branch.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Standard row recycling: a fresh row is inflated only when the list offers no old view, and
     * the holder stored in the view's tag avoids repeating the findViewById lookups.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StructPersonalAct item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; parent is still
            // passed so the row's layout parameters are resolved against it.
            convertView = G.inflater.inflate(R.layout.adapter_personal_act, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // fill runs for recycled rows too, so text and click listeners are rebound to the item now
        // at this position and never point at the item the view showed before.
        holder.fill(AdapterPersonalAct.this, item, position);
        return convertView;
    }

    /**
     * Holds a row's views and binds one StructPersonalAct to them; its listeners call back into
     * the outer adapter for editing and removal.
     */
    private class ViewHolder {
        public TextView txtName;
        public TextView txtMonth;
        public TextView txtWeek;
        public TextView txtDay;
        public TextView txtActNo;
        public ViewGroup layoutRoot;
        public ImageView imgDelete;
        public ViewGroup layoutText;
        public Long actID;


        int selectedYear, selectedMonth, selectedDay,
                curYear, curMonth, curDay;
        String selectedDayName, curDayName;
        String strSelectedDate = "1394/01/01", strCurDate = "1394/01/01";
        String strDateName = "";
        boolean mustInsert;


        /**
         * Fonts are applied once per inflated row here, not on every bind, since recycled rows
         * keep the fonts already set.
         */
        public ViewHolder(View itemView) {
            txtName = itemView.findViewById(R.id.txtName);
            txtMonth = itemView.findViewById(R.id.txtMonth);
            txtWeek = itemView.findViewById(R.id.txtWeek);
            txtDay = itemView.findViewById(R.id.txtDay);
            txtActNo = itemView.findViewById(R.id.txtActNo);
            layoutText = itemView.findViewById(R.id.layoutText);
            imgDelete = itemView.findViewById(R.id.imgDel);
            ViewGroup Root = itemView.findViewById(R.id.Root);
            G.overrideFonts(G.currentActivity, Root);
        }

        /**
         * Renders one item; adapter is the list the delete action removes from, and itemNo is the
         * zero-based position.
         */
        public void fill(final ArrayAdapter<StructPersonalAct> adapter, final StructPersonalAct item, final int itemNo) {

            // The shown number is one-based: position 0 gives ".1", which is passed through
            // G.En2Per before display.
            txtActNo.setText(G.En2Per("." + (itemNo + 1)));
            txtName.setText(G.En2Per(item.ActName));

            // "*" gets a fixed all-months label; any other value is spelled out word by word.
            if (item.Month.equals("*"))
                txtMonth.setText("همه ماه ها");
            else {
                // Each digit found with contains adds one ordinal word; every piece starts with a
                // space and ends with a joining character, so the pieces can simply be joined in
                // order from 1 to 9.
                String strMonth = "";
                if (item.Month.contains("1"))
                    strMonth += " اول و";
                if (item.Month.contains("2"))
                    strMonth += " دوم و";
                if (item.Month.contains("3"))
                    strMonth += " سوم و";
                if (item.Month.contains("4"))
                    strMonth += " چهارم و";
                if (item.Month.contains("5"))
                    strMonth += " پنجم و";
                if (item.Month.contains("6"))
                    strMonth += " ششم و";
                if (item.Month.contains("7"))
                    strMonth += " هفتم و";
                if (item.Month.contains("8"))
                    strMonth += " هشتم و";
                if (item.Month.contains("9"))
                    strMonth += " نهم و";
                // substring(1, length-1) drops the leading space of the first piece and the final
                // joining character of the last. For example, "1,3" gives two pieces, and the text
                // then ends after the second word and its space. The guard matters because an
                // empty Month would make substring(1, -1) throw.
                if (strMonth.length() > 0)
                    strMonth = strMonth.substring(1, strMonth.length() - 1);

                txtMonth.setText(" ماه : " + strMonth);
            }


            // Week text follows the same scheme with five ordinal words and the same trimming.
            if (item.Week.equals("*"))
                txtWeek.setText("همه هفته ها");
            else {
                String strWeek = "";
                if (item.Week.contains("1"))
                    strWeek += " اول و";
                if (item.Week.contains("2"))
                    strWeek += " دوم و";
                if (item.Week.contains("3"))
                    strWeek += " سوم و";
                if (item.Week.contains("4"))
                    strWeek += " چهارم و";
                if (item.Week.contains("5"))
                    strWeek += " پنجم و";
                if (strWeek.length() > 0)
                    strWeek = strWeek.substring(1, strWeek.length() - 1);

                txtWeek.setText(" هفته : " + strWeek);
            }

            // Day text maps digits 0 to 6 to day names in that order, trimmed the same way as the
            // month and week text.
            if (item.DayNameOfWeek.equals("*"))
                txtDay.setText("همه روز ها");
            else {
                String strDay = "";
                if (item.DayNameOfWeek.contains("0"))
                    strDay += " شنبه و";
                if (item.DayNameOfWeek.contains("1"))
                    strDay += " یک شنبه و";
                if (item.DayNameOfWeek.contains("2"))
                    strDay += " دوشنبه و";
                if (item.DayNameOfWeek.contains("3"))
                    strDay += " سه شنبه و";
                if (item.DayNameOfWeek.contains("4"))
                    strDay += " چهار شنبه و";
                if (item.DayNameOfWeek.contains("5"))
                    strDay += " پنج شنبه و";
                if (item.DayNameOfWeek.contains("6"))
                    strDay += " جمعه و";
                if (strDay.length() > 0)
                    strDay = strDay.substring(1, strDay.length() - 1);

                txtDay.setText(" روز : " + strDay);
            }
            // actID is refreshed on every bind, so a recycled holder carries the current item's
            // ID.
            actID = item.ActID;

            // A new listener is attached on every bind, capturing this call's item, so a tap on a
            // recycled row edits the right act.
            layoutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    // The dialog edits this exact object, and on success its OK handler calls
                    // notifyDataSetChanged, so the change shows in this row.
                    showDialogEditPersonalAct(item);
                }
            });


            // The delete icon opens a confirmation dialog; nothing is removed unless the user
            // presses yes.
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Built on G.currentActivity for the same window reason as the edit dialog,
                    // with the title hidden before the content is set.
                    final Dialog dialogAlarmDelete = new Dialog(G.currentActivity);
                    dialogAlarmDelete.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialogAlarmDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogAlarmDelete.setContentView(R.layout.activity_dialog_confirm);
                    final ViewGroup RootDialog = dialogAlarmDelete.findViewById(R.id.Root);
                    G.overrideFonts(G.currentActivity, RootDialog);
                    Button btnYes = dialogAlarmDelete.findViewById(R.id.btnYes);
                    Button btnNo = dialogAlarmDelete.findViewById(R.id.btnNo);
                    // Yes removes the act from the list and from the database, then tells the user
                    // with a toast.
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is removed from the adapter passed to fill, which is this
                            // outer adapter, before the database statements run.
                            adapter.remove(item);
                            // The act's schedule row is deleted by its ActID.
                            G.thisDB.execCmd("delete from tblActDailyList where xID_PK_ANO=" + item.ActID.toString());
                            // Rows in tblActDailyCalc are matched by act name together with
                            // xisPersonalAct=1, not by ID, with single quotes doubled as in the
                            // update statement so the name stays inside the literal.
                            G.thisDB.execCmd("delete from tblActDailyCalc where ((xActName='" + item.ActName.toString().replace("'", "''") +
                                    "') and ( xisPersonalAct=1))  ");
                            G.showToast(G.currentActivity, "عمل انتخابی حذف گردید");
                            // Redraws the rows so the numbering from fill closes the gap left by
                            // the removed item.
                            notifyDataSetChanged();
                            dialogAlarmDelete.dismiss();
                        }
                    });
                    // No closes the confirmation and leaves the list and database untouched.
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogAlarmDelete.dismiss();
                        }
                    });
                    // The dialog is shown only after both buttons have listeners.
                    dialogAlarmDelete.show();
                }
            });


        }
    }


}
