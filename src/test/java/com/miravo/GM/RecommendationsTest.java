/*
 * Robolectric tests that open the recommendation pages by tapping items on the main screen, then
 * check each page that results. Every tap is expected to land on an ActivityComment, which loads
 * an HTML asset under rec/, sets a header title and carries a picture name in its intent.
 * assertPage checks all three of these. The religious test first walks through two menu screens
 * before it reaches the pages.
 */
package com.miravo.GM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The recommendation pages, reached by the taps the app offers. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationsTest extends AppTestSupport {

    /**
     * The page loads its asset file (which is there), shows its title, and is given its picture
     * (Robolectric's getIdentifier does not take the "@drawable/" form the screen uses).
     */
    private void assertPage(Activity page, String file, String title, int image) throws Exception {
        assertEquals(ActivityComment.class, page.getClass());
        WebView web = page.findViewById(R.id.web);
        assertEquals("file:///android_asset/" + file + ".html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset from the real asset folder proves the file exists and has a body, not
        // only that a URL string was formed.
        try (InputStream in = app.getAssets().open(file + ".html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<body>"));
        }
        assertEquals(title, ((TextView) page.findViewById(R.id.txtHeader)).getText().toString());
        String picture = page.getIntent().getStringExtra("IMG_NAME");
        // The extra holds a bare resource name. It is resolved here by type and package so it can
        // be compared with the expected drawable id.
        assertEquals(image, app.getResources().getIdentifier(picture, "drawable", app.getPackageName()));
    }

    @Test
    public void feedingItemOpensFeedingPage() throws Exception {
        ActivityMain main = openMain();
        assertPage(tap(main, R.id.imgFeedRec), "rec/feed", "توصیه های تغذیه ای", R.drawable.feed);
    }

    @Test
    public void religiousItemsOpenMonthCommonAndFortyDayPages() throws Exception {
        ActivityMain main = openMain();
        Activity religious = tap(main, R.id.txtWorshipRec);
        assertEquals(ActivityReligiousRec.class, religious.getClass());

        Activity months = tap(religious, R.id.txtSpecialRlg);
        assertEquals(ActivityReligiousRecSpecial.class, months.getClass());
        // Month three is reached through its text label and month nine through its image, so both
        // kinds of tap target are covered.
        assertPage(tap(months, R.id.txtM3), "rec/month3", "اعمال اختصاصی ماه سوم بارداری", R.drawable.m3);
        assertPage(tap(months, R.id.imgM9), "rec/month9", "اعمال اختصاصی ماه نهم بارداری", R.drawable.m9);

        assertPage(tap(religious, R.id.imgCommonRlg), "rec/common", "اعمال مشترک ماه های باردای", R.drawable.img_dailyact);
        assertPage(tap(religious, R.id.txtFortyRlg), "rec/forty", "اعمال چهل روزه", R.drawable.img_fortyact);
    }
}
