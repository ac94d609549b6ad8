/*
 * Builds and posts a single status-bar notification from fields set beforehand. Callers set the
 * id, title and message, and optionally an intent and icon, then call sendNotifSingle. A missing
 * intent falls back to opening MainActivity, and a missing icon falls back to the app's large
 * notification drawable. cancelGroupNotification removes all of this app's notifications, not only
 * one group.
 */
package com.fenterio.pitaaka.tixxy.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;

import com.fenterio.pitaaka.aidl.Card;
import com.fenterio.pitaaka.aidl.SysNotification;
import com.fenterio.pitaaka.tixxy.MainActivity;
import com.fenterio.pitaaka.tixxy.R;

import java.util.List;

public class SystemNotif {
    private Context mContext;
    private int idNotification;
    private long cardid;
    private int idType;
    private Intent intent;
    private Bitmap icon;
    private String title;
    private String message;
    private String cardName;
    private List<SysNotification> notif;
    private List<Card> cards;

    /**
     * Static, so a setGroupId call on any instance changes the value for all instances. Nothing
     * else in this class reads it.
     */
    private static int NOTIFICATION_GROUP_ID = 1;

    public SystemNotif(Context context) {
        mContext = context;
    }

    public void setId(int id) {
        this.idNotification = id;
    }

    public void setGroupId(int id) {
        this.NOTIFICATION_GROUP_ID = id;
    }

    public void setType(int id) {
        idType = id;
    }

    public void setIntent(Intent data) {
        intent = data;
    }

    public void setIcon(Bitmap data) {
        icon = data;
    }

    public void setTitle (String data) {
        this.title = data;
    }

    public void setMessage (String data) {
        this.message = data;
    }

    public void sendNotifSingle() {
        try {

            Intent notificationIntent = intent != null ? intent : new Intent(mContext, MainActivity.class);
            // The request code is always 0 and the flag is FLAG_UPDATE_CURRENT. Notifications
            // whose intents differ only in extras therefore share one PendingIntent, and the
            // newest extras replace the older ones.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder b = new NotificationCompat.Builder(mContext);
            Bitmap icon = this.icon != null ? this.icon : BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.ic_notification_large );
            // setDefaults is called twice, and the later call wins. Only sound and lights apply,
            // so DEFAULT_ALL's vibration is dropped.
            b.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_notification)
                    .setAutoCancel(true)
                    .setLargeIcon(icon)
                    .setTicker(message)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setContentIntent(contentIntent)
                    .setContentInfo("Info");

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with an id that is already shown replaces that notification. If setId was
            // never called, the id is 0.
            notificationManager.notify(idNotification, b.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void sendNotificaton() {
    }

    public void cancelGroupNotification() {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll clears every notification this app has posted, whatever its id.
        notificationManager.cancelAll();
    }
}
