/*
 * Shows each daily act as a list row with a check icon and a background that depends on its date
 * type, and records changes in the database. Tapping the icon toggles the act, and tapping the row
 * opens an edit dialog for its count, unit and description. Both paths update the StructCalcAct in
 * place and run SQL through G.thisDB against tblActDailyCalc. For five fixed act names they also
 * add or remove a row in tblActFortyDayCalc for the current day. Both paths check the "GoldenPack"
 * preference first, and when it is unset they show an activation dialog instead of saving.
 */
package com.miravo.GM;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are mutable StructCalcAct objects, and the listeners below write back into them, so the
 * list passed in reflects every edit made through the rows.
 */
public class AdapterCalcActDaily extends ArrayAdapter<StructCalcAct> {

    /**
     * The adapter is built on the global G.context rather than a caller-supplied context, while
     * getView inflates rows itself with G.inflater.
     */
    public AdapterCalcActDaily(List<StructCalcAct> calcActDailys) {
        super(G.context, R.layout.adapter_calc_act_daily, calcActDailys);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StructCalcAct item = getItem(position);
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and
        // paired with a fresh holder; otherwise the holder stored with that view is reused.
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_calc_act_daily, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // fill runs on every call because a recycled row may have shown a different item; it
        // rebinds the listeners so they capture this item and position.
        holder.fill(this, item, position);

        return convertView;
    }

    /**
     * Holds the views of one row and binds them to whichever item the row currently shows.
     */
    private class ViewHolder {
        public TextView txtActName;
        public ImageView imgActChecked;
        public TextView txtPrecentage;
        public ViewGroup layoutRoot;
        public ViewGroup layoutRootMain;

        /**
         * Overwritten on every fill, so it tracks the item most recently bound to this row.
         */
        public Long actID;
        String [] valuesCount = new String[101] ;

        /**
         * Finds the row's views and applies G.overrideFonts to the whole row tree once, at
         * inflation time.
         */
        public ViewHolder(View view) {

            txtActName = (TextView) view.findViewById(R.id.txtActName);
            imgActChecked = (ImageView) view.findViewById(R.id.imgActChecked);
            layoutRoot = (ViewGroup) view.findViewById(R.id.layoutRoot);

            layoutRootMain = (ViewGroup) view.findViewById(R.id.Root);

            layoutRoot = (ViewGroup) view.findViewById(R.id.layoutRoot);
            ViewGroup Root = (ViewGroup) view.findViewById(R.id.Root);
            G.overrideFonts(G.currentActivity, Root);
        }

        /**
         * Sets text, icon and background from the item, then installs two click handlers: the
         * check icon toggles the act, and the row background opens the edit dialog.
         */
        public void fill(ArrayAdapter<StructCalcAct> adapter, final StructCalcAct item, final int position) {

            // The name is passed through G.En2Per only for display; the raw item.ActName is kept
            // for the name comparisons and SQL below.
            txtActName.setText(G.En2Per(item.ActName));
            actID=item.ActID;

            // The icon always mirrors item.ActDone at bind time, so a later notifyDataSetChanged
            // redraws it from the stored state.
            if (item.ActDone)
                imgActChecked.setImageResource(R.drawable.checkon);
            else
                imgActChecked.setImageResource(R.drawable.checkoff);
            // Background Color
            if (item.ActDate == StructCalcAct.ActDateType.ALWAYS) {
                layoutRoot.setBackgroundResource(R.drawable.bg_items_always);
            } else if (item.ActDate == StructCalcAct.ActDateType.MONTHLY) {
                layoutRoot.setBackgroundResource(R.drawable.bg_items_monthly);
            } else {
                // Any other ActDate value, including null, gets the personal background, because
                // the checks compare with ==.
                layoutRoot.setBackgroundResource(R.drawable.bg_items_personal);
            }

            // Each tap reads the premium flag again from preferences, so an activation accepted in
            // another dialog takes effect on the next tap.
            imgActChecked.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The flag is read from the "Prefs" file under "GoldenPack", defaulting to
                    // false, and cached in the static ActivityMain.mIsPremium.
                    ActivityMain.mIsPremium = G.currentActivity.getSharedPreferences("Prefs", G.currentActivity.MODE_PRIVATE).
                            getBoolean("GoldenPack", false);

                    if (!ActivityMain.mIsPremium) {

                        // For a free user the toggle is not done here; it is deferred to the
                        // dismiss listener below, which toggles only if the user accepted
                        // activation.
                        final Dialog dialogActivation = new Dialog(G.currentActivity);
                        dialogActivation.getWindow().setBackgroundDrawable(new ColorDrawable(
                                android.graphics.Color.TRANSPARENT));
                        // Android requires requestFeature to be called before setContentView, so
                        // removing the title has to come first.
                        dialogActivation.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialogActivation.setContentView(R.layout.activity_dialog_confirm);

                        ViewGroup RootDialog = (ViewGroup) dialogActivation.findViewById(R.id.Root);
                        G.overrideFonts(G.currentActivity, RootDialog);

                        Button btnYes = (Button) dialogActivation.findViewById(R.id.btnYes);
                        Button btnNo = (Button) dialogActivation.findViewById(R.id.btnNo);
                        TextView txtMsg = (TextView) dialogActivation.findViewById(R.id.txtMsg);
                        txtMsg.setText(
                                "هزینه فعال سازی نرم افزار" + " " +
                                        "ذکر یک صلوات در هر بار اجرای نرم افزار برای سلامتی و تعجیل در فرج امام زمان می باشد " +
                                        " \n" +
                                        "  آیا متعهد به ذکر صلوات در هر بار اجرای نرم افزار می شوید؟"
                        );

                        // Accepting stores the flag and sets the static field at once, so the
                        // dismiss listener sees true even before the preference write finishes.
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                SharedPreferences shared = G.currentActivity.getSharedPreferences("Prefs", G.currentActivity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = shared.edit();
                                // apply() writes asynchronously, which is why the in-memory flag
                                // is set separately right after.
                                editor.putBoolean("GoldenPack", true);
                                editor.apply();

                                ActivityMain.mIsPremium = true;

                                G.showToast(G.currentActivity, "تمام قابلیت های نرم افزار برای شما فعال گردید");
                                G.showToast(G.currentActivity, "از نیت خوبتان سپاسگذاریم");
                                G.showToast(G.currentActivity, "ما را از دعای خیرتان فراموش نکنید");
                                // Dismissing fires the dismiss listener below, which then performs
                                // the toggle that triggered this dialog.
                                dialogActivation.dismiss();

                            }
                        });

                        // Declining leaves the flag false, so the dismiss listener returns without
                        // changing the act.
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                G.showToast(G.currentActivity, "از صداقتتان سپاسگزاریم");
                                G.showToast(G.currentActivity, "فعال سازی نرم افزار منوط به ذکر صلوات برای سلامتی و تعجیل در فرج امام زمان ، در هر بار اجرای نرم افزار می باشد");

                                dialogActivation.dismiss();
                            }
                        });

                        // The dismiss listener is attached after show(). Any dismissal (Yes, No or
                        // cancel) runs it, and the flag decides whether anything happens.
                        dialogActivation.show();
                        // Toggle the act once the user has accepted activation
                        dialogActivation.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // Without activation the tap has no effect on the item or the
                                // database.
                                if (!ActivityMain.mIsPremium)
                                    return;

                                // Toggling sets count and done together: not done becomes done
                                // with ActCount 1, and done becomes not done with ActCount 0,
                                // whatever count was stored before.
                                if (!item.ActDone) {
                                    item.ActDone = true;
                                    item.ActCount = 1;
                                    imgActChecked.setImageResource(R.drawable.checkon);
                                } else {
                                    item.ActDone = false;
                                    item.ActCount = 0;
                                imgActChecked.setImageResource(R.drawable.checkoff);
                            }
                            // The logged text is the same statement executed on the next line.
                            Log.i("update", "update tblActDailyCalc set xDone=" + (!item.ActDone ? "0" : "1") + ", xCount =" + item.ActCount + " where (xID_PK_ANO=" + item.ActID + ")");
                            // xDone is written as "1" or "0" from ActDone. The row is chosen by
                            // xID_PK_ANO = ActID, e.g. ActID 7 turned on gives "set xDone=1,
                            // xCount =1 where (xID_PK_ANO=7)".
                            G.thisDB.execCmd("update tblActDailyCalc set xDone=" + (!item.ActDone ? "0" : "1") + ", xCount =" + item.ActCount + " where (xID_PK_ANO=" + item.ActID + ")");

                            // Only these five exact names are mirrored in the forty-day table, and
                            // the raw name must match character for character.
                            if (item.ActName.equals("خواندن دعای کمیل شب جمعه")
                                    || item.ActName.equals("خواندن دعای ندبه صبح جمعه")
                                    || item.ActName.equals("خواندن دعای سمات عصر جمعه")
                                    || item.ActName.equals("انجام غسل جمعه")
                                    || item.ActName.equals("خواندن دعای توسل")
                                    ) {

                                if (item.ActDone == true) {
                                    // The day key is the static day name plus the current date
                                    // string from ActivityCalcActDaily. The delete builds the same
                                    // string, so it matches rows inserted on the same day.
                                    String strDate = ActivityCalcActDaily.curDayName + " " + ActivityCalcActDaily.strCurDate;
                                    // Every toggle to done inserts a row, and toggling off deletes
                                    // all rows for that name and day string.
                                    G.thisDB.execCmd("insert into tblActFortyDayCalc (xActName,xDate) values('" + item.ActName + "','" + strDate + "')");
                                    G.showToast(G.currentActivity, " عمل " + item.ActName + " در لیست اعمال چهل روزه اضافه گردید ");
                                } else {
                                    String strDate = ActivityCalcActDaily.curDayName + " " + ActivityCalcActDaily.strCurDate;
                                    G.thisDB.execCmd("delete from tblActFortyDayCalc where ((xDate='" + strDate + "') and (xActName='" + item.ActName + "'))");
                                }
                            }


                        }
                    });


                } else {

                    // A premium user gets the same toggle right away, without any dialog: done
                    // with count 1, or not done with count 0.
                    if (!item.ActDone) {
                        item.ActDone = true;
                        item.ActCount = 1;
                        imgActChecked.setImageResource(R.drawable.checkon);
                    } else {
                        item.ActDone = false;
                        item.ActCount = 0;
                        imgActChecked.setImageResource(R.drawable.checkoff);
                    }
                    Log.i("update", "update tblActDailyCalc set xDone= " + (!item.ActDone ? "0" : "1") + ", xCount =" + item.ActCount + " where (xID_PK_ANO=" + item.ActID + ")");
                    // Same update as the deferred path; the text differs only by a space after
                    // "xDone=".
                    G.thisDB.execCmd("update tblActDailyCalc set xDone= " + (!item.ActDone ? "0" : "1") + ", xCount =" + item.ActCount + " where (xID_PK_ANO=" + item.ActID + ")");

                    // Same forty-day bookkeeping as the deferred path: insert on turning done,
                    // delete by name and day on turning not done.
                    if (item.ActName.equals("خواندن دعای کمیل شب جمعه")
                            || item.ActName.equals("خواندن دعای ندبه صبح جمعه")
                            || item.ActName.equals("خواندن دعای سمات عصر جمعه")
                            || item.ActName.equals("انجام غسل جمعه")
                            || item.ActName.equals("خواندن دعای توسل")
                            ) {
                        if (item.ActDone == true) {
                            String strDate = ActivityCalcActDaily.curDayName + " " + ActivityCalcActDaily.strCurDate;
                            G.thisDB.execCmd("insert into tblActFortyDayCalc (xActName,xDate) values('" + item.ActName + "','" + strDate + "')");
                            G.showToast(G.currentActivity, " عمل " + item.ActName + " در لیست اعمال چهل روزه اضافه گردید ");
                        } else {
                            String strDate = ActivityCalcActDaily.curDayName + " " + ActivityCalcActDaily.strCurDate;
                            G.thisDB.execCmd("delete from tblActFortyDayCalc where ((xDate='" + strDate + "') and (xActName='" + item.ActName + "'))");
                        }
                    }

                }

            }
        });

            // A tap on the row body, as opposed to the check icon, opens an editor for the count,
            // unit and description of this item.
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores the tapped row's index in the shared G state before the dialog opens.
                    G.indexSelectedActDaily = position;
                    final Dialog dialog = new Dialog(G.currentActivity);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_calc_act_daily_edit);

                    ViewGroup lytRoot = (ViewGroup) dialog.findViewById(R.id.Root);
                    Button btnOK = (Button) dialog.findViewById(R.id.btnOk);
                    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                    final EditText edtActDesc = (EditText) dialog.findViewById(R.id.edtActDesc);
                    final EditText edtActCount = (EditText) dialog.findViewById(R.id.edtActCount);
                    final Spinner spActType = (Spinner) dialog.findViewById(R.id.spnActType);

                    TextView txtActName = (TextView) dialog.findViewById(R.id.txtActName);
                    G.overrideFonts(G.currentActivity, lytRoot);

                    // Unit labels for the spinner. Their order fixes the positions that
                    // getPosition returns when a stored ActType is restored below.
                    List<String> list = new ArrayList<String>();
                    list.add("مرتبه");
                    list.add("آیه");
                    list.add("سوره");
                    list.add("صفحه");
                    list.add("حزب");
                    list.add("جزء");
                    // An anonymous subclass applies the app font to both the closed spinner text
                    // (size 15) and the dropdown rows (size 16), since the stock layouts use the
                    // system font.
                    ArrayAdapter<String> spinnerAdapter =
                            new ArrayAdapter<String>(
                                    G.currentActivity, android.R.layout.simple_dropdown_item_1line, list
                            ) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);
                                    // The typeface is loaded from the assets file fonts/main.ttf
                                    // on each call.
                                    Typeface externalFont = Typeface.createFromAsset(G.context.getAssets(), "fonts/main.ttf");
                                    ((TextView) v).setTypeface(externalFont);
                                    ((TextView) v).setTextSize(15f);
                                    return v;
                                }

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    View v = super.getDropDownView(position, convertView, parent);
                                    Typeface externalFont = Typeface.createFromAsset(G.context.getAssets(), "fonts/main.ttf");
                                    ((TextView) v).setTypeface(externalFont);
                                    ((TextView) v).setTextSize(16f);
                                    // Dropdown rows also get a partly transparent ARGB background
                                    // color.
                                    v.setBackgroundColor(0xCCAFF6AA);
                                    return v;
                                }
                            };
                    // Replaces the dropdown layout given in the constructor; getDropDownView still
                    // styles whatever view the superclass returns.
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spActType.setAdapter(spinnerAdapter);

                    txtActName.setText(G.En2Per(item.ActName));
                    edtActDesc.setText(G.En2Per(item.ActDesc));
                    // The count is shown as text, and after show() it is selected so typing
                    // replaces it.
                    edtActCount.setText(item.ActCount + "");

                    // An empty ActType leaves the spinner on its first entry; otherwise the stored
                    // label is looked up among the six labels above.
                    if (!item.ActType.equals("")) {
                        int spinnerPosition = spinnerAdapter.getPosition(item.ActType);
                        spActType.setSelection(spinnerPosition);
                    }

                    dialog.show();

                    edtActCount.selectAll();
                    // OK reads the premium flag again, as the icon tap does, so activation
                    // accepted earlier in the same session is seen here.
                    btnOK.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            ActivityMain.mIsPremium = G.currentActivity.getSharedPreferences("Prefs", G.currentActivity.MODE_PRIVATE).
                                    getBoolean("GoldenPack", false);

                            // For a free user nothing is saved: a toast and the activation dialog
                            // appear, and the return below leaves the edit dialog open with the
                            // item unchanged.
                            if (!ActivityMain.mIsPremium) {

                                G.showToast(G.currentActivity, "امکان ثبت اعمال در نسخه رایگان وجود ندارد . جهت استفاده از تمام قابلیت های نرم افزار نیاز به فعال سازی نرم افزار می باشد");

                                final Dialog dialogActivation = new Dialog(G.currentActivity);
                                // Here too requestFeature comes before setContentView, as Android
                                // requires.
                                dialogActivation.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialogActivation.getWindow().setBackgroundDrawable(new ColorDrawable(
                                        android.graphics.Color.TRANSPARENT));
                                dialogActivation.setContentView(R.layout.activity_dialog_confirm);
                                ViewGroup RootDialog = (ViewGroup) dialogActivation.findViewById(R.id.Root);
                                G.overrideFonts(G.currentActivity, RootDialog);

                                Button btnYes = (Button) dialogActivation.findViewById(R.id.btnYes);
                                Button btnNo = (Button) dialogActivation.findViewById(R.id.btnNo);
                                TextView txtMsg = (TextView) dialogActivation.findViewById(R.id.txtMsg);
                                txtMsg.setText(
                                        "هزینه فعال سازی نرم افزار تنها خواندن یک حمد شفا در هر بار اجرای نرم افزار می باشد( به نیت شفای همه بیماران و سلامتی فرزندانمان ) " +
                                                "\n" +
                                                "  آیا متعهد به خواندن حمد شفا در هر بار اجرای نرم افزار می شوید؟"

                                );

                                // Accepting only stores the flag; the edit is not saved until the
                                // user presses OK again in the edit dialog still on screen.
                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        SharedPreferences shared = G.currentActivity.getSharedPreferences("Prefs", G.currentActivity.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = shared.edit();
                                        editor.putBoolean("GoldenPack", true);
                                        editor.apply();

                                        ActivityMain.mIsPremium = true;

                                        G.showToast(G.currentActivity, "تمام قابلیت های نرم افزار برای شما فعال گردید");
                                        G.showToast(G.currentActivity, "از نیت خوبتان سپاسگذاریم");
                                        G.showToast(G.currentActivity, "ما را از دعای خیرتان فراموش نکنید");
                                        dialogActivation.dismiss();

                                    }
                                });

                                // Declining just closes the activation dialog, and the edit dialog
                                // stays open.
                                btnNo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        G.showToast(G.currentActivity, "از صداقتتان سپاسگزاریم");
                                        G.showToast(G.currentActivity, "فعال سازی نرم افزار منوط به ذکر صلوات برای سلامتی و تعجیل در فرج امام زمان ، در هر بار اجرای نرم افزار می باشد");

                                        dialogActivation.dismiss();
                                    }
                                });

                                dialogActivation.show();

                                // Returning skips dismissing the edit dialog and
                                // notifyDataSetChanged, so the user's input stays in the fields.
                                return;
                            } else {
                                // The count field must hold a whole number. Empty or other text
                                // saves nothing and leaves the dialog open, as above.
                                try {
                                    // Parsing comes first, so a bad count leaves every item field
                                    // untouched, e.g. "5" gives 5, while "" or "5a" throws and
                                    // shows a toast.
                                    item.ActCount = Integer.parseInt(edtActCount.getText().toString());
                                } catch (NumberFormatException e) {
                                    G.showToast(G.currentActivity, "تعداد را به عدد وارد کنید");
                                    return;
                                }
                                // Logged in the forty-day table only when it turns done here.
                                boolean wasDone = item.ActDone;
                                // The description is stored as typed; quote doubling happens only
                                // in the SQL text below.
                                item.ActDesc = edtActDesc.getText().toString();
                                // The adapter holds only the six String labels, so the selected
                                // item can be cast to String.
                                item.ActType = (String) spActType.getSelectedItem();
                                item.ActDesc = edtActDesc.getText().toString();
                                // Done is derived from the count, not toggled: 3 gives done with
                                // xDone 1, and 0 or a negative number gives not done with xDone 0.
                                item.ActDone = item.ActCount > 0 ? true : false;

                                // The log line shows the description without quote doubling, so it
                                // can differ from the executed SQL.
                                Log.i("update", "update tblActDailyCalc set xDone= " + (!item.ActDone ? "0" : "1") + " , xCount =" + item.ActCount + ", xActType ='" + item.ActType + "', xActDesc ='" + item.ActDesc + "' where (xID_PK_ANO=" + item.ActID + ")");
                                // Quotes in the description are doubled so they stay inside the SQL literal
                                G.thisDB.execCmd("update tblActDailyCalc set xDone= " + (!item.ActDone ? "0" : "1") + " , xCount =" + item.ActCount + ", xActType ='" + item.ActType + "', xActDesc ='" + item.ActDesc.replace("'", "''") + "' where (xID_PK_ANO=" + item.ActID + ")");

                                // The same five exact names are mirrored in the forty-day table as
                                // in the toggle paths.
                                if (item.ActName.equals("خواندن دعای کمیل شب جمعه")
                                        || item.ActName.equals("خواندن دعای ندبه صبح جمعه")
                                        || item.ActName.equals("خواندن دعای سمات عصر جمعه")
                                        || item.ActName.equals("انجام غسل جمعه")
                                        || item.ActName.equals("خواندن دعای توسل")
                                        ) {

                                    // Inserting only when wasDone was false avoids a second row
                                    // when an act that is already done is saved again, e.g. with
                                    // its count changed from 2 to 4.
                                    if (item.ActDone == true && !wasDone) {
                                        String strDate = ActivityCalcActDaily.curDayName + " " + ActivityCalcActDaily.strCurDate;
                                        G.thisDB.execCmd("insert into tblActFortyDayCalc (xActName,xDate) values('" + item.ActName + "','" + strDate + "')");
                                        G.showToast(G.currentActivity, " عمل " + item.ActName + " در لیست اعمال چهل روزه اضافه گردید ");
                                    } else if (!item.ActDone) {
                                        // Whenever the saved count leaves the act not done, rows
                                        // for that name and day are deleted, even if it was not
                                        // done before.
                                        String strDate = ActivityCalcActDaily.curDayName + " " + ActivityCalcActDaily.strCurDate;
                                        G.thisDB.execCmd("delete from tblActFortyDayCalc where ((xDate='" + strDate + "') and (xActName='" + item.ActName + "'))");
                                    }
                                }
                            }
                            // Reached only after a successful save by a premium user; every
                            // earlier exit returns before this point.
                            dialog.dismiss();
                            // Redraws the list so fill runs again and the check icon follows the
                            // new ActDone derived from the count.
                            notifyDataSetChanged();
                        }

                    });

                    // Cancel discards the edits, since the item and the database are written only
                    // in the OK handler.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                }
            });

        }
    }
}
