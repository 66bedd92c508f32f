/*
 * Fills the summary list of StructCalcAct items, one row per act with its name, count, one-based
 * number and a progress bar, and opens the detail screen for a tapped row. Rows reuse views
 * through a ViewHolder stored in the view tag. A tap passes the act's name and ID to
 * ActivityCalcActFortyDetail as ACT_NAME and ACT_ID. It also records the tapped position in
 * ActivityCalcActFortyMain.selectedIndex.
 */
package com.miravo.GM;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class AdapterCalcActFortyMain extends ArrayAdapter<StructCalcAct>{

	public AdapterCalcActFortyMain(List<StructCalcAct> calcActForty) {
		super(G.context, R.layout.adapter_calc_act_forty_main, calcActForty);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//*******get actCurrent Item
		final StructCalcAct item = getItem(position);

		final ViewHolder holder;
		if(convertView == null)
		{
			convertView = G.inflater.inflate(R.layout.adapter_calc_act_forty_main, parent, false);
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

	private class ViewHolder{
		public TextView txtActName;
		public TextView txtActCount;
		public TextView txtActNo;
		public ProgressBar prgActCount;
		public ViewGroup layoutRootMain;
		public ViewGroup layoutRoot;
		public ViewHolder(View view){

			txtActName = view.findViewById(R.id.txtActName);
			txtActCount = view.findViewById(R.id.txtActCount);
			txtActNo = view.findViewById(R.id.txtActNo);
			prgActCount = view.findViewById(R.id.prgActCount);
			layoutRootMain = view.findViewById(R.id.Root);
			layoutRoot = view.findViewById(R.id.layoutRoot);

			// Font override runs once per newly inflated row, not on each rebind.
			ViewGroup Root = view.findViewById(R.id.Root);
			G.overrideFonts(G.currentActivity, Root);
		}
	
		public void fill(final ArrayAdapter<StructCalcAct> adapter,final StructCalcAct item,final int position) {
			txtActName.setText(G.En2Per(item.ActName));
			txtActCount.setText(G.En2Per(item.ActCount + ""));
			txtActNo.setText(G.En2Per(" - " + (position+1)));
			// The bar measures progress toward 40, and above that its maximum grows to the count
			// so the bar shows full. A count of 25 shows 25 of 40, and 55 shows 55 of 55.
			if (item.ActCount > 40)
				prgActCount.setMax(item.ActCount);
			else
				prgActCount.setMax(40);

			prgActCount.setProgress(item.ActCount);

			// The listener is replaced on every fill, so a reused row view opens the act it
			// currently shows, not the one it was first built for.
			layoutRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(G.currentActivity, ActivityCalcActFortyDetail.class);
					intent.putExtra("ACT_NAME", item.ActName);
					intent.putExtra("ACT_ID", item.ActID);
					G.currentActivity.startActivity(intent);
					ActivityCalcActFortyMain.selectedIndex = position;
				}
			});
		}
	}
}
