/*
 * Starts a service in the foreground with an explicit service type and, if the platform refuses,
 * logs a warning under SystemForegroundService's tag instead of letting the exception escape; the
 * caller gets no sign that the start failed.
 */
package app.work.foreground;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

import work.runtime.Logger;

public abstract class ForegroundCompat {
    public static void startForegroundCompat(Service service, int notificationId, Notification notification, int foregroundServiceType) {
        try {
            // ForegroundServiceStartNotAllowedException exists from API 31, which is why
            // ForegroundStarter calls this only at that level.
            service.startForeground(notificationId, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException exception) {
            Logger logger = Logger.get();
            String tag = SystemForegroundService.TAG;
            // 5 is the warning level
            if (logger.loggingLevel <= 5) {
                Log.w(tag, "Unable to start foreground service", exception);
            }
        } catch (SecurityException exception) {
            Logger logger = Logger.get();
            String tag = SystemForegroundService.TAG;
            if (logger.loggingLevel <= 5) {
                Log.w(tag, "Unable to start foreground service", exception);
            }
        }
    }
}
