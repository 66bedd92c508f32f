package com.miravo.GM;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Shared steps for the tests: screens are opened as the app opens them, and the activation is
 * given through the app's own dialog.
 */
public abstract class AppTestSupport {

    protected Application app;

    @Before
    public void resetAppState() {
        app = RuntimeEnvironment.getApplication();
        ActivityMain.mIsPremium = false;
        G.currentActivity = null;
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the main screen, which sets up the database, and closes its change-log dialog. */
    protected ActivityMain openMain() {
        ActivityMain main = open(ActivityMain.class);
        Dialog changeLog = ShadowDialog.getLatestDialog();
        if (changeLog != null && changeLog.isShowing()) changeLog.findViewById(R.id.btnOK).performClick();
        return main;
    }

    /** Taps the drawer's Activation item and answers Yes, as the user does. */
    protected void activate(ActivityMain main) {
        main.findViewById(R.id.layout_Activation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the delayed tap animation of G.ShowAnim finish. */
    protected void idleAnim() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the screen the last tap started, as the host would. */
    protected Activity followStarted() {
        Intent intent = nextStarted();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view, lets the tap animation run and opens the screen it started. */
    protected Activity tap(Activity screen, int id) {
        click(screen, id);
        idleAnim();
        return followStarted();
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
        idle();
    }
}
