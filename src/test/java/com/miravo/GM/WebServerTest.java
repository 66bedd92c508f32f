/*
 * Drives the app against a local HTTP server that `useAsProxy` puts in the path of its requests.
 * One test walks the exit dialog: the first confirmed exit registers one user and stores its
 * `ACCOUNT_ID`, and later exits only count uses. The other test checks that the update bar appears
 * only when the server reports a newer version code, then walks the permission request, the
 * download and the installer intent. Each test builds its own server through `startServer`, and
 * `stopServer` runs after every test.
 */
package com.miravo.GM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import webserver.StandInServer;

/** The update and the exit, which talk to the maker's server (here its stand-in from stubs/). */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest extends AppTestSupport {

    private StandInServer server;

    private void startServer(int newestVersion, Path apk) throws Exception {
        server = new StandInServer(0, newestVersion, apk);
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
        // System properties live for the whole JVM, so the proxy settings are cleared here rather
        // than left for the next test.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 100 times 50 ms apart, so about 5 seconds of sleep in all, calling `idle()`
        // after each pause. The final assert fails the test if the condition still does not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void exitRegistersTheUserOnceThenCountsUses() throws Exception {
        startServer(BuildConfig.VERSION_CODE, null);
        SharedPreferences prefs = app.getSharedPreferences("Prefs", Context.MODE_PRIVATE);

        ActivityMain main = openMain();
        // The first back press opens a dialog. Answering No must leave the activity open and
        // register nobody on the server.
        main.onBackPressed();
        latestDialog().findViewById(R.id.btnNo).performClick();
        assertFalse(main.isFinishing());
        assertTrue(server.users.isEmpty());

        main.onBackPressed();
        latestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(main.isFinishing());
        // Registration finishes only after the activity is already finishing, so the test waits
        // for the stored `ACCOUNT_ID` to become 1.
        waitFor(() -> prefs.getInt("ACCOUNT_ID", -1) == 1);
        assertEquals(1, server.users.size());

        ActivityMain again = openMain();
        again.onBackPressed();
        latestDialog().findViewById(R.id.btnYes).performClick();
        // A confirmed exit from a fresh activity must only raise account 1's use count to 1; the
        // next line checks that no second user was added.
        waitFor(() -> server.uses.containsKey(1) && server.uses.get(1).get() == 1);
        assertEquals(1, server.users.size());
    }

    @Test
    public void updateShowsOnlyForNewerVersionAndDownloadOpensInstaller() throws Exception {
        // A 20000-byte file filled with the value 7 is served as the APK, so the download can be
        // compared byte for byte at the end.
        Path apk = Files.createTempFile("GM", ".apk");
        byte[] bytes = new byte[20000];
        Arrays.fill(bytes, (byte) 7);
        Files.write(apk, bytes);
        startServer(BuildConfig.VERSION_CODE, apk);
        ActivityMain same = openMain();
        // The bar is expected to stay hidden, so `waitFor` has nothing to wait for. A fixed 500 ms
        // pause gives the version check time to answer before the assert.
        Thread.sleep(500);
        idle();
        assertEquals(View.GONE, same.findViewById(R.id.lytUpdate).getVisibility());

        // A version code one above the build's makes the next `ActivityMain` offer the update.
        server.newestVersionCode = BuildConfig.VERSION_CODE + 1;
        ActivityMain main = openMain();
        View lytUpdate = main.findViewById(R.id.lytUpdate);
        waitFor(() -> lytUpdate.getVisibility() == View.VISIBLE);

        // With `checkActivities(true)`, Robolectric throws when a started intent matches no
        // activity. An activity in the permission controller package is therefore registered for
        // the permission request intent, and checking is switched off again right after the click.
        ComponentName prompt = new ComponentName(app.getPackageManager().getPermissionControllerPackageName(), "Prompt");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(prompt);
        IntentFilter asks = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        asks.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(prompt, asks);
        shadowOf(app).checkActivities(true);
        lytUpdate.performClick();
        shadowOf(app).checkActivities(false);
        assertEquals("لطفا جهت به روز رسانی ، نرم افزار بازار را نصب نمایید", latestToast());
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The app asks for write and then read storage with request code 200. The result is
        // delivered by hand below with both grants, since 0 is
        // `PackageManager.PERMISSION_GRANTED`.
        assertEquals(200, asked.requestCode);
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(200, asked.requestedPermissions, new int[]{0, 0});
        // Empties the queue of intents started so far, so that the one read after the download is
        // the installer's.
        while (nextStarted() != null) { }
        waitFor(() -> ActivityMain.lytDownload.getVisibility() == View.GONE);
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        // The APK is handed to the installer as a content URI under the provider authority, which
        // is the application id plus ".provider".
        assertEquals(BuildConfig.APPLICATION_ID + ".provider", installer.getData().getAuthority());
        File downloaded = new File(G.AppDir, "GM_Bazar.apk");
        // The saved file must hold exactly the bytes the server sent.
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(downloaded.toPath())));
    }
}
