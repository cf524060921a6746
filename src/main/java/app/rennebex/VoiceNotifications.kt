package app.rennebex

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.syrono.ai.keyboard.R

/**
 * The notification of the rewrite mic service (ime.rewrite.RewriteMicService's companion): its
 * channel and the ongoing notification shown while the service holds the microphone.
 */
class VoiceNotifications {
    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(CHANNEL_ID, "Voice rewrite", NotificationManager.IMPORTANCE_LOW)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    fun buildServiceNotification(context: Context): Notification =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_keyboard_voice)
            .setContentTitle("Listening for your rewrite")
            .setOngoing(true)
            .build()

    companion object {
        const val CHANNEL_ID = "rewrite_mic"
    }
}
