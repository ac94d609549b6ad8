package com.fenterio.pitaaka.aidl;

/**
 * Stand-in for a notification that Champaka holds for an institution (Champaka is another app, not rebuilt here).
 * The app only counts them.
 */
public class SysNotification {
}
