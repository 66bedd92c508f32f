/*
 * Lists acts with their counts for the special report and opens a month-specific chart for the
 * tapped act. Rows are reused through a ViewHolder kept in the view's tag. fill shows the act's
 * name, count and 1-based number, then sets a click listener. A click starts
 * ActivityReportSpecialShowChart with the act's name, its id and this adapter's monthIndex, and
 * stores the row position in ActivityReportSpecial.selectedIndex.
 */
package com.miravo.GM;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AdapterReportSpecial extends ArrayAdapter<StructCalcAct> {
    /**
     * Sent as the MONTH extra and starts at 0. The click reads this field when it fires, so a
     * value set after the rows are bound still reaches the next chart that is opened.
     */
    public int monthIndex = 0;

    public AdapterReportSpecial(List<StructCalcAct> SpecialActs) {
        super(G.context, R.layout.adapter_report_special, SpecialActs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StructCalcAct item = getItem(position);
        ViewHolder holder;
        // Views are looked up only for a newly inflated row. A recycled row brings its holder back
        // through the tag.
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_report_special, parent, false);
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
            // Position 0 is shown as " - 1".
            txtActNo.setText(" - " + G.En2Per("" + (position + 1)));

            // Each bind replaces the listener, so the extras and the stored position always belong
            // to the act currently shown.
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(G.currentActivity, ActivityReportSpecialShowChart.class);
                    intent.putExtra("ACT_NAME", item.ActName);
                    intent.putExtra("ACT_ID", item.ActID);
                    intent.putExtra("MONTH", monthIndex);
                    G.currentActivity.startActivity(intent);
                    ActivityReportSpecial.selectedIndex = position;
                }
            });
        }
    }
}
