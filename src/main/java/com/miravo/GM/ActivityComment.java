/*
 * Shows a page whose header title, header image and HTML body all come from intent extras, and
 * each is applied only when its key is present. The body is an asset file named by FILE_NAME with
 * .html appended, shown in a transparent WebView with JavaScript enabled.
 */
package com.miravo.GM;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityComment extends Activity {
    WebView thisWeb;
    public static boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ViewGroup Root = (ViewGroup) findViewById(R.id.Root);
        G.overrideFonts(G.currentActivity, Root);

        ImageView imgHeader = (ImageView) findViewById(R.id.imgHeader);
        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("TXT_TITLE")) {
                String thisTitle = extras.getString("TXT_TITLE");
                txtHeader.setText(thisTitle);
            }

            if (extras.containsKey("IMG_NAME")) {
                // The name is resolved at run time as a drawable of this package. A name with no
                // matching drawable gives id 0.
                String thisPicUri = "@drawable/" + extras.getString("IMG_NAME");
                int imageID = getResources().getIdentifier(thisPicUri, null, getPackageName());
                imgHeader.setImageResource(imageID);
            }

            if (extras.containsKey("FILE_NAME")) {
                String fileName = extras.getString("FILE_NAME");
                // The WebView is looked up only when a file name is given, so thisWeb stays null
                // otherwise.
                thisWeb = (WebView) findViewById(R.id.web);
                thisWeb.setBackgroundColor(Color.TRANSPARENT);
                thisWeb.getSettings().setJavaScriptEnabled(true);
                thisWeb.loadUrl("file:///android_asset/" + fileName + ".html");
            }
        }
    }

    @Override
    public void onResume() {
        // Marks this screen as the current one for code that uses G.currentActivity.
        G.currentActivity = this;
        super.onResume();
    }
}
