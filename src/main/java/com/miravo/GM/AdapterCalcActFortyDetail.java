/*
 * Fills a list of StructCalcAct rows, each showing its description and a one-based row number, and
 * lets the user delete a row after confirming in a dialog. getView reuses row views through a
 * ViewHolder kept in the view's tag, and ViewHolder.fill binds the data and the delete listener. A
 * confirmed delete removes the record from tblActFortyDayCalc by its ActID and removes the item
 * from G.lstActFortyDetail. It then calls this adapter's notifyDataSetChanged, which refreshes the
 * count on ActivityCalcActFortyDetail before redrawing.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterCalcActFortyDetail extends ArrayAdapter<StructCalcAct>{

	
	public AdapterCalcActFortyDetail(List<StructCalcAct> calcActDailys) {
		super(G.context, R.layout.adapter_calc_act_forty_detail, calcActDailys);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//*******get actCurrent Item
		final StructCalcAct item = getItem(position);

		// Fonts are applied once, when a holder is built; reused views skip inflation and font
		// work and are only rebound in fill.
		final ViewHolder holder;
		if(convertView == null)
		{
			convertView = G.inflater.inflate(R.layout.adapter_calc_act_forty_detail, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.fill(this, item, position);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Runs on every change announced through this adapter, so the detail screen's count stays
		// in step with the list.
		ActivityCalcActFortyDetail.refreshCount();
		super.notifyDataSetChanged();
	}


	private class ViewHolder{
		public TextView txtActDate;
		public TextView txtActRowNo;
		public ImageView imgActDelete;
		public ViewGroup layoutRoot;
		public ViewGroup layoutRootMain;
		public ViewHolder(View view){
			txtActDate = view.findViewById(R.id.txtActDate);
			txtActRowNo = view.findViewById(R.id.txtRowNo);
			imgActDelete = view.findViewById(R.id.imgDel);
			layoutRoot = view.findViewById(R.id.layoutRoot);
			layoutRootMain= view.findViewById(R.id.Root);

			ViewGroup Root = view.findViewById(R.id.Root);
			G.overrideFonts(G.currentActivity, Root);
		}
		
		
		
		
		/**
		 * position is captured by the delete listener. Because fill runs again on each redraw, the
		 * listener is rebound with the row's current position after earlier deletes.
		 */
		public void fill(final ArrayAdapter<StructCalcAct> adapter,final StructCalcAct item,final int position) {
			txtActDate.setText(G.En2Per(item.ActDesc));
			txtActRowNo.setText(" - " + G.En2Per((position+1) + ""));

			imgActDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final Dialog dialogAlarmDelete = new Dialog(G.currentActivity);
					// requestFeature has to come before setContentView; Android rejects window
					// features once content is set.
					dialogAlarmDelete.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					dialogAlarmDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialogAlarmDelete.setContentView(R.layout.activity_dialog_confirm);
					ViewGroup RootDialog = dialogAlarmDelete.findViewById(R.id.Root);
					G.overrideFonts(G.currentActivity, RootDialog);
					Button btnYes = dialogAlarmDelete.findViewById(R.id.btnYes);
					Button btnNo = dialogAlarmDelete.findViewById(R.id.btnNo);
					btnYes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The record is deleted from the database first, then from the
							// in-memory list at the same position. ArrayAdapter keeps the list it
							// was given, so the row vanishes from view only if that list is
							// G.lstActFortyDetail.
							G.thisDB.execCmd("delete from tblActFortyDayCalc where (xID_PK_ANO=" + String.valueOf(item.ActID) + ")");
							G.showToast(G.currentActivity, "عمل انتخابی حذف گردید");
							G.lstActFortyDetail.remove(position);
							// Inside the holder this call resolves to the enclosing adapter's
							// override, so the count refresh runs as well.
							notifyDataSetChanged();
							dialogAlarmDelete.dismiss();
						}
					});
					btnNo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialogAlarmDelete.dismiss();
						}
					});
					dialogAlarmDelete.show();
				}
				});
		}
	}
}
