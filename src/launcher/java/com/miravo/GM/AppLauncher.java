package com.miravo.GM;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import webserver.StandInServer;

/**
 * Starts the app in its host, Robolectric, doing the host's part and no more: the LAUNCHER
 * intent to ActivitySplash, the user's "Allow" on the storage permission prompt, the splash's
 * hand-over to ActivityMain; then prints what the main screen and its drawer show. The maker's
 * server is the stand-in from stubs/webserver, reached through Java's proxy settings.
 * Not one of the tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StandInServer server = new StandInServer(0, BuildConfig.VERSION_CODE, null);
        server.useAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent start = new Intent(launcher).setComponent(
                app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.getComponentName());
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class, start).setup();

        String[] asked = shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions;
        System.out.println("Permission prompt: " + String.join(", ", asked) + " -> Allow");
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        splash.get().onRequestPermissionsResult(100, asked, granted);

        // Only the app's own intent counts: the platform's permission request is skipped.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (Intent started; next == null && (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) next = started;
            }
        }
        if (next == null) throw new AssertionError("The splash started nothing within 5 seconds");
        String handedTo = next.getComponent().getClassName();
        System.out.println("Splash handed over to " + handedTo);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(handedTo);
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        ViewGroup root = main.findViewById(R.id.drawerlayout);
        System.out.println("== Main screen ==");
        print(((ViewGroup) root).getChildAt(0));
        System.out.println("== Drawer ==");
        print(((ViewGroup) root).getChildAt(1));
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() == View.GONE) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
    }
}
