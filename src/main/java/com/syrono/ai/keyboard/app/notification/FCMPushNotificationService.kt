/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification and keeps the
 * stored FCM token current. onMessageReceived reads fields from the data payload and falls back to
 * the notification payload. It drops messages meant for a premium-plan device in one campaign, and
 * messages with neither title nor type. Otherwise it builds a MainActivity intent, wraps it
 * through buildPendingIntent and posts the notification if permission allows. Each outcome is
 * reported through AnalyticsFacade as a received, displayed or error event, and onNewToken saves a
 * changed token and starts a sync.
 */
package com.syrono.ai.keyboard.app.notification

import app.navigation.AppPrefs
import app.signin.FcmTokenManager
import app.signin.LicenseType
import com.syrono.ai.keyboard.app.florisPreferenceModel
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import timber.log.Timber
import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.net.toUri
import com.syrono.ai.keyboard.app.MainActivity
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.backup.DrawableIds
import app.backup.NotificationRes
import app.platform.PlatformCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import utils.ContextUtils

class FCMPushNotificationService : FirebaseMessagingService() {

    /**
     * Preference store read and written by onNewToken to compare against the last saved FCM token.
     */
    private val prefs: AppPrefs by florisPreferenceModel()

    companion object {
    }
    /**
     * Kept so code inside the NotificationCompat.Builder apply block can pass the service, because
     * there `this` is the builder.
     */
    private val context = this

    /**
     * A non-empty url wins: the notification then opens that link in a VIEW intent and the given
     * intent is ignored. A null or empty url wraps the given intent. requestCode keeps
     * PendingIntents for different notifications apart.
     */
    fun buildPendingIntent(requestCode: Int, url: String?, intent: Intent): PendingIntent {
        if (!url.isNullOrEmpty()) {
            val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                data = url.toUri()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            return PendingIntent.getActivity(
                this,
                requestCode,
                browserIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From Android 12 (S) a mutability flag is required, so both branches pass
                    // FLAG_IMMUTABLE there.
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    // Before S the link intent can fire only once.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT
                }
            )
        }
        return PendingIntent.getActivity(
            this,
            requestCode,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the
                // same request code, so a repeated notification carries the latest destination and
                // campaign.
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title: String?
        val body: String?
        val image: String?
        val url: String?
        val destination: String?
        val type: String?
        val typeData: String?
        val offerEnable: Boolean
        val campaign: String?
        val contentId:String?

            title = remoteMessage.data["title"]
            body = remoteMessage.data["body"]
            image = remoteMessage.data["image_url"]
            url = remoteMessage.data["url"]
            destination = remoteMessage.data["destination"]
            type = remoteMessage.data["type"]
            typeData = remoteMessage.data["type_data"]
            // Only the exact string "true" enables the offer; "True", "1" or a missing key give
            // false.
            offerEnable = remoteMessage.data["offer_enable"] == "true"
            campaign = remoteMessage.data["campaign"]
            contentId = remoteMessage.data["content_id"]

        // Data fields take precedence, and an empty string counts as missing: data title "" with
        // notification title "Sale" gives "Sale".
        val titleToUse = if (title.isNullOrEmpty()) remoteMessage.notification?.title else title
        val bodyToUse = if (body.isNullOrEmpty()) remoteMessage.notification?.body else body
        val imageToUse = if (image.isNullOrEmpty()) remoteMessage.notification?.imageUrl?.toString() else image

        // For this campaign a device whose selected onboarding plan is premium gets nothing shown,
        // only an error event. This check runs outside the try, so a failure here is not caught
        // below.
        if (campaign == "buy_premium_experiment" && AppResolver.resolveApp(context).onboardingPrefs.value.getSelectedPlan() == LicenseType.PREMIUM.value) {
            AnalyticsFacade.trackEvent("Notification Error", mapOf(
                "error_message" to "premium_device",
                "title" to (titleToUse ?: "null"),
                "campaign" to campaign,
                "content_id" to (contentId ?: "null")
            ))
            return
        }

        try {
            Timber.d("<<<<Notification onMessageReceived. title=$titleToUse, body=$bodyToUse, imageUrl=${imageToUse} data=${remoteMessage.data}, url=$url")
            // A message is dropped only when both title and type are missing; a type alone is
            // enough to go on.
            if (titleToUse.isNullOrEmpty() && type.isNullOrEmpty()) {
                AnalyticsFacade.trackEvent("Notification Error", mapOf(
                    "error_message" to "no_title_or_type",
                    "title" to (titleToUse ?: "null"),
                    "campaign" to (campaign ?: "null"),
                    "content_id" to (contentId ?: "null")
                ))
                return
            }
            AnalyticsFacade.trackEvent("Notification Received", mapOf(
                "title" to (titleToUse ?: "null"),
                "body" to (bodyToUse ?: "null"),
                "url" to (url ?: "null"),
                "campaign" to (campaign ?: "null"),
                "content_id" to (contentId ?: "null")
            ))

            // Notification channels exist only from API 26 (O), so older devices just log an error
            // event and show nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                AnalyticsFacade.trackEvent("Notification Error", mapOf(
                    "error_message" to "below_api_26",
                    "title" to (titleToUse ?: "null"),
                    "campaign" to (campaign ?: "null"),
                    "content_id" to (contentId ?: "null")
                ))
            } else {
                PlatformCompat.noOp()
                // The channel is registered on every message before posting.
                val channel = PlatformCompat.createNotificationChannel()
                getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)

                val intent = Intent(this, MainActivity::class.java).apply {
                    putExtra("destination", destination)
                    putExtra("is_notification", true)
                    putExtra("enable_offer", offerEnable)
                    putExtra("campaign", campaign)
                    putExtra("campaign_id", contentId)
                    // NEW_TASK is needed to start an activity from a service; CLEAR_TASK makes
                    // MainActivity start fresh with these extras.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }

                // First non-empty of content id, campaign and title identifies the notification
                val notificationId = listOf(contentId, campaign, titleToUse)
                    .firstNotNullOfOrNull { it?.takeIf { id -> id.isNotEmpty() } }?.hashCode() ?: 1

                // The notification id doubles as the request code. For example, content id "",
                // campaign "spring" and title "Hi" give "spring".hashCode(), and if all three are
                // null or empty the id is 1. A later message with the same id replaces the shown
                // notification.
                val pendingIntent = buildPendingIntent(notificationId, url, intent)

                val notification = NotificationCompat.Builder(this, "SyroNoAppNotification").apply {
                    setContentTitle(titleToUse)
                    setContentText(bodyToUse)
                    setSmallIcon(DrawableIds.ic_notification_small_icon)
                    setColor(getColor(NotificationRes.notification))
                    // The image is applied only when applyTypeStyle returns false.
                    if (!ContextUtils.applyTypeStyle(this, context, type, typeData)) {
                        ContextUtils.applyImage(this, context, imageToUse)
                    }
                    setContentIntent(pendingIntent)
                    // Notification.FLAG_ONLY_ALERT_ONCE
                    setOnlyAlertOnce(true)
                    // Notification.FLAG_AUTO_CANCEL
                    setAutoCancel(true)
                }
                // The notification is posted only while POST_NOTIFICATIONS is granted, and the
                // displayed event is tracked just before notify.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                    AnalyticsFacade.trackEvent("Notification Displayed", mapOf(
                        "title" to (titleToUse ?: "null"),
                        "campaign" to (campaign ?: "null"),
                        "content_id" to (contentId ?: "null")
                    ))
                    NotificationManagerCompat.from(this@FCMPushNotificationService).notify(notificationId, notification.build())
                } else {
                    AnalyticsFacade.trackEvent("Notification Error", mapOf(
                        "error_message" to "no_permission",
                        "title" to (titleToUse ?: "null"),
                        "campaign" to (campaign ?: "null"),
                        "content_id" to (contentId ?: "null")
                    ))
                    // Returning here also skips the super call at the end of the method.
                    return
                }
            }

        } catch (e: Throwable) {
            // Any Throwable from building or posting is logged and reported with its message, and
            // control still reaches the super call below.
            Timber.e("<<<<Notification error: ${e.message}")
            AnalyticsFacade.trackEvent("Notification Error", mapOf(
                "error_message" to (e.message ?: "null"),
                "title" to (titleToUse ?: "null"),
                "campaign" to (campaign ?: "null"),
                "content_id" to (contentId ?: "null")
            ))
        }
        // Reached after a post, a below-O skip or a caught error, but not after any of the early
        // returns.
        super.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        Timber.d("<<<<FCM token refreshed")
        super.onNewToken(token)
        // The token is saved and synced only when it differs from the stored one, so a repeated
        // token causes no sync; "on_new_token" is the reason string passed to the sync.
        if (prefs.device.fcmToken.get() != token) {
            prefs.device.fcmToken.set(token, true)
            FcmTokenManager(context).syncFcmToken("on_new_token")
        }
    }
}
