/*
 * Shows two entries, one for editing and one for displaying, and each entry is a text and image
 * pair. Tapping either part builds an Intent for ActivitySpecificationEdit or
 * ActivitySpecificationDisplay and hands it, with the tapped pair, to G.ShowAnim. onResume stores
 * this activity in G.currentActivity, the context the listeners use when building those intents.
 */
package com.miravo.GM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivitySpecification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specification);

        // ViewGroup متغیر حاوی کل داخل ریشه
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);

        G.overrideFonts(G.currentActivity, Root);

        final TextView txtDisplay = (TextView) findViewById(R.id.txtDisplay);
        final ImageView imgDisplay = (ImageView) findViewById(R.id.imgDisplay);

        final TextView txtEdit = (TextView) findViewById(R.id.txtEdit);
        final ImageView imgEdit = (ImageView) findViewById(R.id.imgEdit);

        // The text and the image of an entry share this one listener, so tapping either opens the
        // same screen.
        View.OnClickListener clickEdit = new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // By the time a click arrives, onResume has run, so G.currentActivity is this
                // screen when the intent is built.
                Intent intent = new Intent(G.currentActivity, ActivitySpecificationEdit.class);
                G.ShowAnim (txtEdit, imgEdit, intent);
            }
        };

        txtEdit.setOnClickListener(clickEdit);
        imgEdit.setOnClickListener(clickEdit);

        View.OnClickListener clickDisplay = new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(G.currentActivity, ActivitySpecificationDisplay.class);
                G.ShowAnim (txtDisplay, imgDisplay, intent);
            }
        };

        txtDisplay.setOnClickListener(clickDisplay);
        imgDisplay.setOnClickListener(clickDisplay);

    }

    /**
     * Stores this activity in G.currentActivity, which the click listeners from onCreate read.
     */
    @Override
    public void onResume() {
        G.currentActivity = this;
        super.onResume();
    }
}
