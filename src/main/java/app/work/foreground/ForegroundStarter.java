/*
 * Runnable that puts a SystemForegroundService into the foreground with the notification id,
 * notification and service type given at construction, choosing the call by platform level: API 31
 * and above use ForegroundCompat, which catches refusals, API 29 and 30 use ForegroundCompatApi29,
 * and older levels call startForeground directly.
 */
package app.work.foreground;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundStarter implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;
    public final int foregroundServiceType;

    public ForegroundStarter(SystemForegroundService systemForegroundService, int notificationId, Notification notification, int foregroundServiceType) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        int foregroundServiceType = this.foregroundServiceType;
        Notification notification = this.notification;
        int notificationId = this.notificationId;
        Service service = this.service;
        if (sdkInt >= 31) {
            ForegroundCompat.startForegroundCompat(service, notificationId, notification, foregroundServiceType);
            return;
        }
        if (sdkInt >= 29) {
            ForegroundCompatApi29.startForegroundCompat(service, notificationId, notification, foregroundServiceType);
            return;
        }
        // The three-argument startForeground exists from API 29, so below it the service type is
        // dropped and only the id and notification are passed.
        service.startForeground(notificationId, notification);
    }
}
