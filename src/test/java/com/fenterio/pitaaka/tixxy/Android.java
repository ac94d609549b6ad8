package com.fenterio.pitaaka.tixxy;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.fenterio.pitaaka.aidl.ServiceUtils;
import com.fenterio.pitaaka.stubs.ChampakaService;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Android's part under Robolectric, for the tests and the start. */
class Android {

    /** Installs Champaka at this version and answers bindService with its service stand-in. */
    static ChampakaService installChampaka(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = ServiceUtils.DOWNLOAD_CHAMPAKA;
        info.versionCode = versionCode;
        // Makes the package manager report Champaka installed at this versionCode.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ChampakaService champaka = new ChampakaService();
        // Robolectric then hands champaka to onServiceConnected for binds, unless the action was
        // declared unbindable.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(info.packageName, "Service"), champaka);
        return champaka;
    }

    /** Runs the main looper until done, for ten seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The 20 ms sleep lets background threads post their callbacks before the main looper is
        // idled again.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            // Fails the test after 10 000 ms instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
