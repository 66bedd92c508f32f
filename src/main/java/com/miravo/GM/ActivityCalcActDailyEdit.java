/*
 * Builds an edit form for one StructCalcAct taken from G.lstActDaily at G.indexSelectedActDaily,
 * filling its name, description and count. A spinner offers six fixed unit labels drawn in the
 * main.ttf asset font. The spinner selects the entry's ActType, or sets mustInsert when ActType is
 * empty.
 */
package com.miravo.GM;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCalcActDailyEdit extends Activity {


	/**
	 * False by default; set true only when the loaded entry has an empty ActType.
	 */
	private boolean mustInsert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calc_act_daily_edit);
		ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
		G.overrideFonts(G.currentActivity, Root);

		final Button btnOk = (Button) findViewById(R.id.btnOk);
		final Button btnCancel = (Button) findViewById(R.id.btnCancel);

		final TextView txtActName = (TextView) findViewById(R.id.txtActName);
		final EditText edtActDesc = (EditText) findViewById(R.id.edtActDesc);
		final EditText edtActCount = (EditText) findViewById(R.id.edtActCount);
		final Spinner spActType = (Spinner) findViewById(R.id.spnActType);

		final StructCalcAct thisStc = new StructCalcAct();

		// Fixed labels whose order gives the spinner positions; ActType must equal one of them
		// exactly to be selected.
		List<String> list = new ArrayList<String>();
		list.add("مرتبه");
		list.add("آیه");
		list.add("سوره");
		list.add("صفحه");
		list.add("حزب");
		list.add("جزء");


		final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(G.currentActivity,
				android.R.layout.simple_dropdown_item_1line, list) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Cast the spinner collapsed item (non-popup item) as a text view
				View v = super.getView(position, convertView, parent);
				// The asset font is created again on every call; collapsed text is size 15 and
				// drop-down text size 16.
				Typeface externalFont = Typeface.createFromAsset(
						G.context.getAssets(), "fonts/main.ttf");
				((TextView) v).setTypeface(externalFont);
				((TextView) v).setTextSize(15);

				// Return the view
				return v;
			}

			// Will be called to provide the drop down views.
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {

				View v = super.getDropDownView(position, convertView, parent);
				// The drop-down row background uses alpha 204 of 255, about 80% opaque.
				Typeface externalFont = Typeface.createFromAsset(
						G.context.getAssets(), "fonts/main.ttf");
				((TextView) v).setTypeface(externalFont);
				((TextView) v).setTextSize(16);

				// Set the item background color
				v.setBackgroundColor(Color.argb(204, 175, 246, 170));

				// Return the modified view
				return v;
			}
		};

		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spActType.setAdapter(spinnerAdapter);


		////////////// Fill content /////////////////////
		final StructCalcAct thisAct = G.lstActDaily.get(G.indexSelectedActDaily);
		// The index must lie within G.lstActDaily, or get throws.
		txtActName.setText(thisAct.ActName);
		edtActDesc.setText(thisAct.ActDesc);
		// Concatenating with an empty string turns the count into text.
		edtActCount.setText("" + thisAct.ActCount);

		// ActType must be non-null here, since equals is called on it.
		if (!thisAct.ActType.equals("")) {
			// getPosition matches by equals, so only one of the six labels above yields a real
			// index.
			int spinnerPosition = spinnerAdapter.getPosition(thisAct.ActType );
			spActType.setSelection(spinnerPosition);
		} else {
			// The spinner stays on its default first item, and mustInsert is set instead.
			mustInsert = true;
		}

	}


}
