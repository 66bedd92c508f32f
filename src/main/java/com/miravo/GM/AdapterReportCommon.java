/*
 * Lists acts with their counts for the common report and opens a chart for the tapped act. getView
 * reuses row views through a ViewHolder stored in the view's tag. fill writes the act's name,
 * count and 1-based row number, then sets the click listener. A click starts
 * ActivityReportCommonShowChart with the act's name and id as extras and records the row position
 * in ActivityReportCommon.selectedIndex.
 */
package com.miravo.GM;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AdapterReportCommon extends ArrayAdapter<StructCalcAct> {
    public AdapterReportCommon(List<StructCalcAct> CommomActs) {
        super(G.context, R.layout.adapter_report_common, CommomActs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StructCalcAct item = getItem(position);
        ViewHolder holder;
        // Views are looked up only for a newly inflated row. A recycled row brings its holder back
        // through the tag.
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_report_common, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.fill(this, item, position);
        return convertView;
    }

    private class ViewHolder {
        public ViewGroup layoutRootMain;
        public ViewGroup layoutRoot;
        public TextView txtActName;
        public TextView txtActCount;
        public TextView txtActNo;

        public ViewHolder(View view) {
            txtActName = view.findViewById(R.id.txtActName);
            txtActCount = view.findViewById(R.id.txtActCount);
            txtActNo = view.findViewById(R.id.txtActNo);
            layoutRootMain = view.findViewById(R.id.Root);
            layoutRoot = view.findViewById(R.id.layoutRoot);

            ViewGroup Root = view.findViewById(R.id.Root);
            G.overrideFonts(G.currentActivity, Root);
        }

        public void fill(final ArrayAdapter<StructCalcAct> adapter,
                         final StructCalcAct item, final int position) {

            txtActName.setText(G.En2Per(item.ActName));
            txtActCount.setText(G.En2Per("" + item.ActCount));
            // Position 0 is shown as " - 1", after G.En2Per converts the number.
            txtActNo.setText(" - " + G.En2Per("" + (position + 1)));

            // A new listener replaces the old one on each bind, so a recycled row never opens the
            // chart of the act it showed before.
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(G.currentActivity, ActivityReportCommonShowChart.class);
                    intent.putExtra("ACT_NAME", item.ActName);
                    intent.putExtra("ACT_ID", item.ActID);
                    G.currentActivity.startActivity(intent);
                    // The listener captures the position from its own bind, so the stored index
                    // matches the row that was tapped.
                    ActivityReportCommon.selectedIndex = position;
                }
            });
        }
    }
}
