/*
 * Foreground service for microphone use. Each start posts the notification from VoiceNotifications
 * and enters the foreground, typed as microphone from API 29. It then reports the outcome through
 * two static callbacks that callers set beforehand. An intent whose "stop" extra is true still
 * enters the foreground first, then removes the notification and stops.
 */
package com.syrono.ai.keyboard.ime.rewrite;

import app.rennebex.VoiceNotifications;

import kotlin.jvm.functions.Function0;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

/** Foreground service of type `microphone`. Host sets [onForeground] / [onStartFailed>
 * in-process to learn how the foreground start went. */
public final class RewriteMicService extends Service {
  /**
   * Creates the notification channel and builds the notification used on every start.
   */
  public static final VoiceNotifications Companion = new VoiceNotifications();
  private static volatile Function0 onForeground = null;
  private static volatile Function0 onStartFailed = null;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public static final Function0 getOnStartFailed() {
    return onStartFailed;
  }

  /** Flip the in-process "service is now foreground" callback. */
  public static final void setOnForeground(Function0 callback) {
    onForeground = callback;
  }

  /** Flip the in-process "foreground denied / threw" callback. */
  public static final void setOnStartFailed(Function0 callback) {
    onStartFailed = callback;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      stopForeground(STOP_FOREGROUND_REMOVE);
    } catch (Exception exception) {
    }
  }

  @Override
  public int onStartCommand(Intent androidIntent, int flags, int startId) {
    try {
      Companion.createNotificationChannel(this);
      int typeMask;
      if (Build.VERSION.SDK_INT >= 29) {
        typeMask = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
      } else {
        typeMask = 0;
      }

      android.app.Notification notification = Companion.buildServiceNotification(this);
      if (Build.VERSION.SDK_INT >= 34) {
        startForeground(47211, notification, typeMask);
      } else if (Build.VERSION.SDK_INT >= 29) {
        startForeground(47211, notification, typeMask);
      } else {
        startForeground(47211, notification);
      }

      if (androidIntent != null && androidIntent.getBooleanExtra("stop", false)) {
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
        return START_NOT_STICKY;
      }
      // Reads the volatile field once into a local, so a concurrent reset to null cannot slip
      // between the check and the call.
      Function0 foregroundCallback = onForeground;
      if (foregroundCallback != null) {
        foregroundCallback.invoke();
        return START_NOT_STICKY;
      }
    } catch (Exception exception) {
      // Any exception from channel setup, notification building or startForeground ends up here.
      // The failure callback runs first, if set, and then the service stops itself.
      Function0 failureCallback = onStartFailed;
      if (failureCallback != null) {
        failureCallback.invoke();
      }
      stopSelf();
    }

    // Every path returns START_NOT_STICKY, so the system does not recreate the service after
    // killing it.
    return START_NOT_STICKY;
  }
}
