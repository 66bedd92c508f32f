/*
 * Drives ActivityMain's drawer items with the shared steps from AppTestSupport. The first test
 * checks the activation dialog: No stores nothing, Yes writes GoldenPack to the "Prefs"
 * preferences, a fresh ActivityMain reads that flag into mIsPremium, and a gated feature then
 * opens directly. The second test checks the share chooser, then the rating item both without a
 * store app, which gives a toast and no started intent, and with one registered in the shadow
 * package manager.
 */
package com.miravo.GM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** Activation from the drawer, rating and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class ActivationAndDrawerTest extends AppTestSupport {

    /**
     * The preferences file in which activation stores GoldenPack.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void activationDialogStoresGoldenPackAndOpensTheGate() {
        ActivityMain main = openMain();
        click(main, R.id.layout_Activation);
        Dialog refused = latestDialog();
        assertTrue(refused.isShowing());
        // Refusing closes the dialog and leaves both the stored flag and mIsPremium false.
        click(refused, R.id.btnNo);
        assertFalse(refused.isShowing());
        assertFalse(prefs().contains("GoldenPack"));
        assertFalse(ActivityMain.mIsPremium);

        activate(main);
        Dialog accepted = latestDialog();
        // activate gets a new dialog, so each tap of the item builds its own dialog. Answering Yes
        // dismisses it.
        assertNotSame(refused, accepted);
        assertFalse(accepted.isShowing());
        assertTrue(prefs().getBoolean("GoldenPack", false));

        // A later start reads the stored flag: the item then only shows its toasts.
        ActivityMain.mIsPremium = false;
        ActivityMain again = open(ActivityMain.class);
        assertTrue(ActivityMain.mIsPremium);
        click(again, R.id.layout_Activation);
        // No new dialog appears once activated; the latest dialog is still the accepted one, and
        // only a toast is shown.
        assertSame(accepted, latestDialog());
        assertEquals("ذکر صلوات در زمان اجرای نرم افزار به نیت سلامتی و تعجیل در فرج امام زمان فراموش نشود", latestToast());

        // A gated feature: adding a doctor visit now opens the visit form, not the confirm dialog.
        Activity doctor = tap(again, R.id.txtDoctorTime);
        click(doctor, R.id.btnAdd);
        // A view with btnDate means the visit form opened, and no btnYes means no activation
        // prompt was shown.
        assertNotNull(latestDialog().findViewById(R.id.btnDate));
        assertNull(latestDialog().findViewById(R.id.btnYes));
    }

    @Test
    public void ratingOpensTheStoreOrAsksForItAndShareOffersTextAndLink() throws Exception {
        ActivityMain main = openMain();
        click(main, R.id.layout_ShareApp);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent inside EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("com.miravo.GM", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("نرم افزار فرزند نیکو"));
        assertTrue(text, text.endsWith("https://cafebazaar.ir/app/?id=com.miravo.GM&ref=share"));

        // No store app: the host finds no activity for the store intent.
        shadowOf(app).checkActivities(true);
        click(main, R.id.layout_Rating);
        assertEquals("لطفا برای ثبت نظر برنامه بازار را بر روی دستگاه خود نصب نمایید", latestToast());
        // The failed start is not recorded, so nothing is queued as started.
        assertNull(nextStarted());

        ComponentName store = new ComponentName("com.farsitel.bazaar", "com.farsitel.bazaar.Details");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_EDIT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("bazaar");
        pm.addIntentFilterForActivity(store, filter);
        click(main, R.id.layout_Rating);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals("bazaar://details?id=com.miravo.GM", rate.getDataString());
        assertEquals("com.farsitel.bazaar", rate.getPackage());
    }

    /**
     * Dialog version of the inherited click. Idling the main looper lets work posted by the click
     * run before the asserts.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }
}
