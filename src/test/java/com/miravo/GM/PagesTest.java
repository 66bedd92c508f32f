/*
 * Opens the help and contact pages from the main screen's drawer and checks that each starts
 * ActivityComment with its header, its html asset loaded in the WebView and the asset name as the
 * image extra. It then opens the About screen and checks that its text holds no Latin digits and
 * shows its version in Persian digits.
 */
package com.miravo.GM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help and contact pages and the About screen, opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AppTestSupport {

    private void assertPage(ActivityMain main, int item, String title, String file) throws Exception {
        click(main, item);
        Activity page = followStarted();
        assertEquals(ActivityComment.class, page.getClass());
        assertEquals(title, ((TextView) page.findViewById(R.id.txtHeader)).getText().toString());
        assertEquals("file:///android_asset/" + file + ".html",
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        // Opening the asset throws if the html file is not packaged, so the page is checked as
        // well as its URL.
        app.getAssets().open(file + ".html").close();
        // The header image is found by name (getIdentifier("@drawable/..."), which Robolectric does not resolve).
        assertEquals(file, page.getIntent().getStringExtra("IMG_NAME"));
    }

    @Test
    public void drawerOpensHelpContactAndAbout() throws Exception {
        ActivityMain main = openMain();
        assertPage(main, R.id.layout_Help, "راهنمای نرم افزار", "help");
        assertPage(main, R.id.layout_ContactUs, "تماس با ما", "contact");

        click(main, R.id.layout_AboutUs);
        Activity about = followStarted();
        assertEquals(ActivityAbout.class, about.getClass());
        String text = ((TextView) about.findViewById(R.id.txtAbout)).getText().toString();
        // Any Latin digit anywhere in the About text fails, with the text as the failure message.
        assertFalse(text, text.matches("(?s).*[0-9].*"));
        // The regex keeps only the run of Persian digits and dots after the version word, which
        // must match En2Per of the expected version.
        assertEquals(G.En2Per("8.09"), text.replaceAll("(?s).*نسخه ([۰-۹.]+).*", "$1"));
    }
}
