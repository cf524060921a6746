/*
 * Gathers attribution identifiers, each from its own source. A source that throws, times out or
 * yields a blank or unusable value contributes null instead of failing the whole collection. The
 * result replaces AttributionProvider.cached unless it would replace a known Firebase app instance
 * id with none.
 */
package app.analytics2

import android.content.Context
import android.os.Build
import com.facebook.appevents.AppEventsLogger
import com.syrono.ai.keyboard.backend.AttributionIdentifiers
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal object AttributionCollector {
    fun collect(context: Context): AttributionIdentifiers {
        val firebaseAppInstanceId = runCatching {
            // Blocks the calling thread for up to five seconds while waiting on Firebase.
            Tasks.await(FirebaseAnalytics.getInstance(context).appInstanceId, 5, TimeUnit.SECONDS)
        }
            .onFailure { Timber.w("attribution: firebase app instance id unavailable: ${it.message}") }
            .getOrNull()?.takeIf { it.isNotBlank() }

        // The id is dropped when ad tracking is limited, and an id made only of '0' and '-'
        // characters counts as absent. Otherwise it is trimmed and lowercased.
        val advertisingId = runCatching {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            info
                .id
                ?.takeUnless { info.isLimitAdTrackingEnabled }
                ?.trim()
                ?.lowercase()
                ?.takeIf { id -> id.any { it != '0' && it != '-' } }
        }
            .onFailure { Timber.w("attribution: advertising id unavailable: ${it.message}") }
            .getOrNull()

        val metaAnonymousId = runCatching { AppEventsLogger.getAnonymousAppDeviceGUID(context) }
            .onFailure { Timber.w("attribution: meta anonymous id unavailable: ${it.message}") }
            .getOrNull()?.takeIf { it.isNotBlank() }

        val collected = AttributionIdentifiers(
            firebaseAppInstanceId = firebaseAppInstanceId,
            googleAdvertisingId = advertisingId,
            metaAnonymousId = metaAnonymousId,
            osVersion = Build.VERSION.RELEASE.orEmpty(),
            locale = Locale.getDefault().toLanguageTag(),
            timezone = TimeZone.getDefault().id,
        )

        val previous = AttributionProvider.cached
        // A result missing the Firebase id still goes back to the caller, but the cache keeps the
        // earlier, fuller one.
        if (collected.firebaseAppInstanceId == null && previous?.firebaseAppInstanceId != null) {
            return collected
        }
        AttributionProvider.cached = collected
        return collected
    }
}
