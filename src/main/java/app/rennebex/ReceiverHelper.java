/*
 * Gathers static wrappers over Android registration calls. Some register broadcast receivers with
 * export flags or a sender permission. Others build and look up, by one shared id, the
 * low-importance voice notification channel. The Context and NotificationChannel calls used here
 * need API level 26 or later.
 */
package app.rennebex;

import com.google.android.gms.internal.measurement.zzql;

public abstract class ReceiverHelper {
    public static void registerReceiverWithFlags(android.content.Context context, android.content.BroadcastReceiver receiver, android.content.IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }

    public static android.app.NotificationChannel getVoiceChannel(android.app.NotificationManager manager) {
        // Returns null if no channel with this id has been created on the manager.
        return manager.getNotificationChannel("write_anywhere_voice");
    }

    public static android.app.NotificationChannel createVoiceChannel(String name) {
        // Only builds the channel. It must still be passed to
        // NotificationManager.createNotificationChannel before getVoiceChannel can find it, and
        // disableBadge has to run before that to take effect.
        return new android.app.NotificationChannel("write_anywhere_voice", name, android.app.NotificationManager.IMPORTANCE_LOW);
    }

    public static android.content.Intent registerUnexportedReceiver(android.content.Context context, android.content.IntentFilter filter) {
        // With a null receiver nothing is registered; the call returns the current sticky intent
        // matching the filter, or null. Flag 4 is Context.RECEIVER_NOT_EXPORTED.
        return context.registerReceiver(null, filter, 4);
    }

    public static void disableBadge(android.app.NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void registerBillingReceiver(android.content.Context context, android.content.BroadcastReceiver receiver, android.content.IntentFilter filter, int flags) {
        // Only senders holding the billing broadcast permission reach the receiver. The null
        // handler means onReceive runs on the main thread.
        context.registerReceiver(
                receiver,
                filter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                null,
                flags
        );
    }

    public static void registerSafeReceiver(android.content.Context context, zzql receiver, android.content.IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so other apps can send to this receiver.
        context.registerReceiver(receiver, filter, 2);
    }
}
