/*
 * Shows a menu with two entries, one leading to the daily screen and one to the forty-day main
 * screen. Each entry is a text and image pair that share one click listener, so tapping either
 * view builds the same intent and hands it to G.ShowAnim along with both views.
 */
package com.miravo.GM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityCalcAct extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_act);
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);
        final TextView txtRlgCalcDaily = (TextView) findViewById(R.id.txtRlgCalcDaily);
        final ImageView imgRlgCalcDaily = (ImageView) findViewById(R.id.imgRlgCalcDaily);
        // Shared by the text and the image so that both views of the entry do the same thing; the
        // listener captures them, which is why both are final.
        View.OnClickListener clickRlgCalcDaily = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(G.currentActivity, ActivityCalcActDaily.class);
                G.ShowAnim(txtRlgCalcDaily, imgRlgCalcDaily, mIntent);
            }
        };
        txtRlgCalcDaily.setOnClickListener(clickRlgCalcDaily);
        imgRlgCalcDaily.setOnClickListener(clickRlgCalcDaily);
        final TextView txtRlgCalcForty = (TextView) findViewById(R.id.txtRlgCalcForty);
        final ImageView imgRlgCalcForty = (ImageView) findViewById(R.id.imgRlgCalcForty);
        View.OnClickListener clickRlgCalcForty = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(G.currentActivity, ActivityCalcActFortyMain.class);
                G.ShowAnim(txtRlgCalcForty, imgRlgCalcForty, mIntent);
            }
        };
        txtRlgCalcForty.setOnClickListener(clickRlgCalcForty);
        imgRlgCalcForty.setOnClickListener(clickRlgCalcForty);
    }

    @Override
    public void onResume() {
        // Records this screen in G.currentActivity, which the click listeners above use as the
        // context of their intents.
        G.currentActivity = this;
        super.onResume();
    }
}
