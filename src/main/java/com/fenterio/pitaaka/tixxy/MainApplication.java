package com.fenterio.pitaaka.tixxy;

import android.app.Application;

public class MainApplication extends Application {
    /** Off: Helper then uses the development host, which each run's hosts setting points at this machine. */
    public static final boolean appProductionMode = false;
}
