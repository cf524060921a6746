/*
 * Turns bytes into lowercase hex and IntArray or LongArray values into a LongArray. It also
 * bridges a preference into Compose state and sends tracking events for a generation through a
 * BackendServer. The tracking helpers return without sending when the generation or its
 * cachedToken is null, so only generations with a cachedToken are reported. Failures and latency
 * both go out as text-replace events, and requests and retries have their own event types.
 */
@file:JvmName("AnalyticsHelpers")

package app.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.network.BackendServer
import app.network.TrackTextReplaceEvent
import com.syrono.ai.keyboard.backend.TrackRequestEvent
import com.syrono.ai.keyboard.backend.TrackRetryEvent
import com.google.firebase.auth.FirebaseAuth
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import tracking.TrackedGeneration
import java.io.Serializable
import java.util.Locale

// Helper function to convert byte array to hex string
fun ByteArray.toHexString(): String {
    // The capacity is twice the size because every byte yields exactly two hex digits.
    val hexString = StringBuilder(2 * this.size)
    for (i in this.indices) {
        // Masking with 0xff maps the signed byte to 0..255, so byte -1 becomes "ff" rather than
        // "ffffffff".
        val hex = Integer.toHexString(0xff and this[i].toInt())
        // Integer.toHexString drops leading zeros, so byte 0x0a gives "a" and is padded here to
        // "0a".
        if (hex.length == 1) {
            hexString.append('0')
        }
        hexString.append(hex)
    }
    return hexString.toString()
}

// Helper function to convert IntArray to LongArray
fun Serializable.toLongArray(): LongArray? {
    // IntArray elements are widened one by one, a LongArray is returned as the same instance, and
    // any other Serializable yields null.
    return when (this) {
        is IntArray -> {
            val longArray = LongArray(this.size)
            for (i in this.indices) {
                longArray[i] = this[i].toLong()
            }
            longArray
        }
        is LongArray -> this
        else -> null
    }
}

// Lifecycle-aware preference state helper
@Composable
fun PreferenceData<*>.getLifecycleState(): MutableState<Any?> {
    // Get the initial value from the preference
    val initialValue = this.get()
    
    // Remember one state per preference key
    val state = remember(this.key) { mutableStateOf<Any?>(initialValue) }
    
    val lifecycleOwner = LocalLifecycleOwner.current
    
    // Refresh the state whenever the preference or the lifecycle owner changes
    DisposableEffect(this, lifecycleOwner) {
        // The state is remembered per key, so initialValue only seeds it when the key first
        // appears; this assignment re-reads the preference each time the effect restarts.
        state.value = this@getLifecycleState.get()
        // Nothing is registered by the effect, so there is nothing to release.
        onDispose { }
    }
    
    return state
}

// Helper function: Track request failure
fun trackRequestFailure(d: BackendServer, generation: TrackedGeneration?, errorMessage: String?) {
    // The cachedToken is only checked for presence, and its value is not sent.
    val trackedGeneration = generation ?: return
    trackedGeneration.cachedToken ?: return

    // A failure is reported as a not-replaced event, with the error message as rejectReason and
    // both times null.
    d.trackTextReplaceEvent(
        TrackTextReplaceEvent(
            uuid = trackedGeneration.trackingId,
            isReplaced = false,
            timeToReplace = null,
            replacedAt = null,
            rejectReason = errorMessage
        )
    )
}

// Helper function: Track request latency
fun trackRequestLatency(d: BackendServer, generation: TrackedGeneration?) {
    val trackedGeneration = generation ?: return
    trackedGeneration.cachedToken ?: return

    d.trackTextReplaceEvent(
        TrackTextReplaceEvent(
            uuid = trackedGeneration.trackingId,
            timeToReplace = System.currentTimeMillis() - trackedGeneration.responseReceivedTime,
            replacedAt = System.currentTimeMillis(),
        )
    )
}

// Helper function: Track request
fun trackRequest(
    d: BackendServer,
    generation: TrackedGeneration,
    featureName: String?,
    featureType: String,
    isCloud: Boolean?,
    model: String?
) {
    // The generation is non-null here, so only the cachedToken gates the send.
    generation.cachedToken ?: return

    // A non-empty stored country wins; otherwise the default locale's country is used, which may
    // itself be empty.
    val countryCode = d.prefs.user.country.get().takeIf { it.isNotEmpty() }
        ?: Locale.getDefault().country
    
    // A null featureName or experimentVariant is sent as an empty string, and userId is null when
    // no Firebase user is signed in.
    d.trackRequestEvent(
        TrackRequestEvent(
            uuid = generation.trackingId,
            feature = featureName.orEmpty(),
            featureType = featureType,
            variant = generation.experimentVariant.orEmpty(),
            api_latency = generation.apiLatency,
            language = generation.language,
            response_received_time = generation.responseReceivedTime,
            input_length = generation.inputLength,
            output_length = generation.outputLength,
            input_token = generation.inputToken,
            output_token = generation.outputToken,
            cached_token = generation.cachedToken,
            user_country = countryCode,
            userId = FirebaseAuth.getInstance().currentUser?.uid,
            experimentVersion = generation.experimentVersion,
        )
    )
}

// Helper function: Track retry
fun trackRetry(d: BackendServer, generation: TrackedGeneration?) {
    val trackedGeneration = generation ?: return
    trackedGeneration.cachedToken ?: return

    // A retry event carries only the tracking id and the time of the retry.
    d.trackRetryEvent(
        TrackRetryEvent(
            uuid = trackedGeneration.trackingId,
            retriedAt = System.currentTimeMillis()
        )
    )
}

// Returns this string, or a random UUID when it is null or blank
fun String?.orRandomUUID(): String {
    // Blank includes whitespace-only strings such as "  ", which also get a fresh UUID; any other
    // string is returned unchanged.
    return if (this == null || this.isBlank()) {
        java.util.UUID.randomUUID().toString()
    } else {
        this
    }
}
