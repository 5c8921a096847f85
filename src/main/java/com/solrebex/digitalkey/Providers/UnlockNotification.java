/*
 * Registers a low-importance channel, then builds a notification on that channel with a lock icon
 * and the app name from BuildConfig as its title.
 */
package com.solrebex.digitalkey.Providers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.solrebex.digitalkey.BuildConfig;

/**
 * The notification shown while the foreground scan for a lock runs.
 */
public class UnlockNotification {

    private static final String CHANNEL_ID = "digitalkey_unlock";

    public static Notification create(Context context) {
        // The channel has to exist before a notification is posted on it; creating a channel whose
        // id already exists adds no second channel, so repeated calls to create are harmless.
        context.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, BuildConfig.APP_NAME_APP, NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(BuildConfig.APP_NAME_APP)
                .build();
    }
}
