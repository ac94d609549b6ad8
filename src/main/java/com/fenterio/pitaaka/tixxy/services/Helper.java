/*
 * Holds the backend URLs. The base host is chosen once, when the class loads, from
 * MainApplication.appProductionMode, and each other URL appends a path to that host.
 */
package com.fenterio.pitaaka.tixxy.services;

import com.fenterio.pitaaka.tixxy.MainApplication;

public class Helper {
    public static final String HOST = MainApplication.appProductionMode ? "http://203.0.113.10/" : "http://api.sample-host.example/";
    public static final String CALLBACK_PAYMENT = HOST + "payment/callback_google?";
    public static final String APK_DOWNLOAD = HOST + "apkfile/chmp.apk";


}
