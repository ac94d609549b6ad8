/*
 * Runs the app end to end under Robolectric and prints what each screen shows. It installs the
 * service package at version 31246 as registered and starts ApiServer. It then sets up the splash
 * screen and lets three seconds pass so the splash starts the main screen. It builds the main
 * screen from the recorded intent and prints each card row.
 */
package com.fenterio.pitaaka.tixxy;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenterio.pitaaka.aidl.Card;
import com.fenterio.pitaaka.stubs.ApiServer;
import com.fenterio.pitaaka.stubs.ChampakaService;
import com.fenterio.pitaaka.tixxy.services.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** The start, `mvn test -Dtest=Launch`: does Android's part, runs the app from its launcher, prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        // 31246 is the version the splash accepts as current; SplashActivityTest expects an update
        // offer at 31245.
        ChampakaService champaka = Android.installChampaka(31246);
        // Registered, so the splash moves on to the main screen instead of asking the member to
        // log in.
        champaka.registered = true;
        ApiServer server = new ApiServer(Files.createTempDirectory("api").toFile());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Cards are added after the splash is built but before MainActivity is, keyed by the
            // same inst_id resource that MainActivity.getInst reads.
            champaka.cards.put(splash.getResources().getInteger(R.integer.inst_id), Arrays.asList(
                    new Card("1", "0001-0042", "Gold member", Helper.HOST + "cards/1.png"),
                    new Card("2", "0002-0042", "Parking pass", Helper.HOST + "cards/2.png")));
            System.out.println("Splash: " + splash.text.getText() + " | button "
                    + (splash.btnLogin.isShown() ? splash.btnLogin.getText() : "hidden"));

            // Three seconds covers the splash delay, which SplashActivityTest puts at 3000 ms;
            // idling the looper runs the delayed start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Robolectric records started activities instead of launching them, so the recorded
            // intent is taken and the activity is built from it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(splash).getNextStartedActivity()).setup().get();
            RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
            // Only rows the RecyclerView has laid out are children, so only those are printed.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("Card: " + ((TextView) row.findViewById(R.id.txtTitle)).getText()
                        + " | " + ((TextView) row.findViewById(R.id.txtSubtitle)).getText());
            }
        } finally {
            // Stopped in finally so port 80 is free for later runs even when a step throws.
            server.stop();
        }
    }
}
