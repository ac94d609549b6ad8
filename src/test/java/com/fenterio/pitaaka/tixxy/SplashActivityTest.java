/*
 * Tests what the splash screen offers for each state of the service package. It offers a download
 * when the package is missing and an update when the version is below 31246. It opens MainActivity
 * after three seconds when the member is registered, and shows a login button when not. It also
 * drives the download against ApiServer, checking the saved file, the install intent and the
 * progress bar, then a download that fails with no server. shown packs label, button text and
 * widget states into one string, so one assert covers the screen.
 */
package com.fenterio.pitaaka.tixxy;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.fenterio.pitaaka.aidl.IService;
import com.fenterio.pitaaka.aidl.ServiceUtils;
import com.fenterio.pitaaka.stubs.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity start(boolean bindable) {
        // Makes bindService with the IService action fail, so the activity takes its path for a
        // service it cannot reach.
        if (!bindable) {
            shadowOf(getApplication()).declareActionUnbindable(IService.class.getName());
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String shown(SplashActivity activity) {
        // Fields in order: label text, button text, button shown, button enabled, progress bar
        // shown.
        return activity.text.getText() + "|" + activity.btnLogin.getText() + "|" + activity.btnLogin.isShown()
                + "|" + activity.btnLogin.isEnabled() + "|" + activity.progressBar.isShown();
    }

    @Test
    public void offersDownloadWhenChampakaIsMissing() {
        SplashActivity activity = start(false);
        assertEquals(activity.getString(R.string.text_download) + "|"
                + activity.getString(R.string.text_download_champaka) + "|true|true|false", shown(activity));
    }

    @Test
    public void offersUpdateWhenChampakaIsOld() {
        // One below the accepted 31246. The bind fails in both this test and the last, so only the
        // installed version separates update from download.
        Android.installChampaka(31245);
        SplashActivity activity = start(false);
        assertEquals(activity.getString(R.string.text_update) + "|"
                + activity.getString(R.string.text_update_champaka) + "|true|true|false", shown(activity));
    }

    @Test
    public void opensMainScreenAfterSplashTimeWhenRegistered() {
        Android.installChampaka(31246).registered = true;
        SplashActivity activity = start(true);
        // At 2900 ms nothing has started; the further 100 ms reaches the 3000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second null shows MainActivity was started only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksUnregisteredMemberToLoginInChampaka() {
        // Installed at the accepted version but left unregistered.
        Android.installChampaka(31246);
        SplashActivity activity = start(true);
        assertTrue(shown(activity).endsWith("|Please Login|true|true|false"));
        activity.btnLogin.performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        // Action and package are joined so one assert checks both.
        assertEquals(ServiceUtils.DOWNLOAD_CHAMPAKA + ".action.REGISTER@" + ServiceUtils.DOWNLOAD_CHAMPAKA,
                register.getAction() + "@" + register.getPackage());
    }

    @Test
    public void downloadsChampakaAndPromptsInstall() throws Exception {
        File folder = Files.createTempDirectory("api").toFile();
        // 5000 seeded random bytes give a fixed, non-trivial file to compare byte for byte.
        byte[] apk = new byte[5000];
        new Random(1).nextBytes(apk);
        new File(folder, "apkfile").mkdir();
        // ApiServer serves paths under its folder, so the file is available at /apkfile/chmp.apk.
        Files.write(new File(folder, "apkfile/chmp.apk").toPath(), apk);
        ApiServer server = new ApiServer(folder);
        try {
            // An old version gives the update button, and clicking it starts the download.
            Android.installChampaka(31245);
            SplashActivity activity = start(false);
            activity.btnLogin.performClick();
            // While downloading, the button stays shown but disabled and the progress bar is
            // shown.
            assertTrue(shown(activity).endsWith("|Downloading champaka|true|false|true"));
            assertEquals(View.GONE, activity.text.getVisibility());

            // The test waits for the install prompt to start, then reads the saved file.
            Android.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent install = shadowOf(activity).getNextStartedActivity();
            // The file is saved under the app's files directory with the same name.
            File file = new File(activity.getFilesDir(), "chmp.apk");
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(Uri.fromFile(file), install.getData());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertEquals(100, activity.progressBar.getProgress());
            // Calling onResume directly acts as the return from the installer, and the button is
            // enabled again.
            activity.onResume();
            assertTrue(activity.btnLogin.isEnabled());
        } finally {
            server.stop();
        }
    }

    @Test
    public void offersRetryWhenDownloadFails() throws Exception {
        // No ApiServer runs, so the download request fails.
        SplashActivity activity = start(false);
        activity.btnLogin.performClick();
        // The button is enabled again once the failure is handled, which is what the wait checks.
        Android.await(activity.btnLogin::isEnabled);
        assertEquals("Connection Error", ShadowToast.getTextOfLatestToast());
        assertEquals("Retry Download", activity.btnLogin.getText().toString());
    }
}
