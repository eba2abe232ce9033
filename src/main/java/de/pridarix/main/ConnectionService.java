/*
 * Runs as a started foreground service that does not allow binding. Each start command registers a
 * low-importance "connection" notification channel named after the app, then posts a notification
 * on that channel.
 */
package de.pridarix.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ConnectionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String name = getString(R.string.app_name);
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("connection", name, NotificationManager.IMPORTANCE_LOW));
        startForeground(1, new Notification.Builder(this, "connection")
                .setSmallIcon(android.R.drawable.stat_notify_sync).setContentTitle(name).build());
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
