/*
 * Static wrappers around Android platform calls: notification channels and builders, bitmap
 * creation with a color space, audio focus request builders, receiver registration, canvas
 * clipping and the focus highlight. Each method passes its arguments to one framework call, in
 * several cases adding a fixed constant.
 */
package app.navigation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.view.ViewGroup;
import receivers.AppBroadcastReceiver;

public abstract class SystemApis {
    public static NotificationChannel createAvailabilityChannel(final String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static Notification.Builder createNotificationBuilder(final Context context) {
        // The channel id matches the one created by createAssetPacksChannel.
        return new Notification.Builder(context, "playcore-assetpacks-service-notification-channel");
    }

    public static NotificationChannel getAvailabilityChannel(final NotificationManager notificationManager) {
        // Returns null if no channel with this id has been created.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAssetPacksChannel(final String name) {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW.
        return new NotificationChannel("playcore-assetpacks-service-notification-channel", name, 2);
    }

    public static Bitmap createBitmap(final int width, final int height, final Bitmap.Config config, final ColorSpace defaultColorSpace) {
        // Passes null DisplayMetrics and hasAlpha true along with the given size, config and color
        // space.
        return Bitmap.createBitmap(null, width, height, config, true, defaultColorSpace);
    }

    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(final int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder disableWillPauseWhenDucked(final AudioFocusRequest.Builder builder) {
        // With false, the request says the app will not pause itself when ducked, so the system
        // may lower its volume instead.
        return builder.setWillPauseWhenDucked(false);
    }

    public static void registerReceiver(final Context context, final AppBroadcastReceiver receiver, final IntentFilter intentFilter) {
        // Uses the overload that takes export flags; 2 is Context.RECEIVER_EXPORTED.
        context.registerReceiver(receiver, intentFilter, 2);
    }

    public static void clipOutArea(final Canvas canvas, final RectF rect) {
        // Removes the rectangle from the canvas clip, so later drawing skips that area.
        canvas.clipOutRect(rect);
    }

    public static void disableDefaultFocusHighlight(final ViewGroup viewGroup) {
        // Turns off the system's default focus highlight for this view group.
        viewGroup.setDefaultFocusHighlightEnabled(false);
    }
}
