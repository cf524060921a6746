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
import prefs.Pref
import tracking.TrackedGeneration
import java.io.Serializable
import java.util.Locale

// Helper function to convert byte array to hex string
fun ByteArray.toHexString(): String {
    val hexString = StringBuilder(2 * this.size)
    for (i in this.indices) {
        // Masking with 0xff undoes sign extension, so byte -1 gives "ff" and not "ffffffff".
        val hex = Integer.toHexString(0xff and this[i].toInt())
        // Bytes below 0x10 are zero-padded, e.g. 0x0A gives "0a", so the result is always 2 * size
        // characters.
        if (hex.length == 1) {
            hexString.append('0')
        }
        hexString.append(hex)
    }
    return hexString.toString()
}

// Helper function to convert IntArray to LongArray
fun Serializable.toLongArray(): LongArray? {
    // An IntArray is widened into a new array and a LongArray is returned as is. Any other type
    // gives null.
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
fun Pref<*>.getLifecycleState(): MutableState<Any?> {
    // Get the initial value from the preference
    val initialValue = this.value()
    
    // Remember one state per preference key
    val state = remember(this.key) { mutableStateOf<Any?>(initialValue) }
    
    val lifecycleOwner = LocalLifecycleOwner.current
    
    // Refresh the state whenever the preference or the lifecycle owner changes
    DisposableEffect(this, lifecycleOwner) {
        // The value is read again inside the effect, so the state also picks up changes made after
        // composition. It runs again when the pref or the lifecycle owner changes.
        state.value = this@getLifecycleState.value()
        // Nothing is registered here, so there is nothing to undo.
        onDispose { }
    }
    
    return state
}

// Helper function: Track request failure
fun trackRequestFailure(d: BackendServer, generation: TrackedGeneration?, errorMessage: String?) {
    val trackedGeneration = generation ?: return
    // The token is only checked for presence. A generation without one sends no event.
    trackedGeneration.getCachedToken() ?: return

    d.trackTextReplaceEvent(
        TrackTextReplaceEvent(
            trackingId = trackedGeneration.getTrackingId(),
            isBuiltInFeature = false,
            processingLatency = null,
            processingEndTime = null,
            errorMessage = errorMessage
        )
    )
}

// Helper function: Track request latency
fun trackRequestLatency(d: BackendServer, generation: TrackedGeneration?) {
    val trackedGeneration = generation ?: return
    trackedGeneration.getCachedToken() ?: return

    d.trackTextReplaceEvent(
        TrackTextReplaceEvent(
            trackingId = trackedGeneration.getTrackingId(),
            processingLatency = System.currentTimeMillis() - trackedGeneration.getResponseReceivedTime(),
            processingEndTime = System.currentTimeMillis(),
            retryCount = 0,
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
    // Without a cached token the request event is dropped silently.
    val token = generation.getCachedToken() ?: return

    // An empty country pref falls back to the default locale's country, which may itself be empty.
    val countryCode = d.prefs.userPrefs().countryPref().value().takeIf { it.isNotEmpty() } 
        ?: Locale.getDefault().country
    
    d.trackRequestEvent(
        TrackRequestEvent(
            trackingId = generation.getTrackingId(),
            feature = featureName,
            type = featureType,
            requestToken = token,
            apiLatency = generation.getApiLatency(),
            language = generation.getLanguage(),
            responseReceivedTime = generation.getResponseReceivedTime(),
            inputLength = generation.getInputLength(),
            outputLength = generation.getOutputLength(),
            inputToken = generation.getInputToken(),
            outputToken = generation.getOutputToken(),
            experimentVariant = generation.getExperimentVariant(),
            countryCode = countryCode,
            userId = FirebaseAuth.getInstance().currentUser?.uid,
            isCloudEnabled = isCloud,
            modelName = model,
            experimentVersion = generation.getExperimentVersion(),
        )
    )
}

// Helper function: Track retry
fun trackRetry(d: BackendServer, generation: TrackedGeneration?) {
    val trackedGeneration = generation ?: return
    trackedGeneration.getCachedToken() ?: return

    d.trackRetryEvent(
        TrackRetryEvent(
            trackingId = trackedGeneration.getTrackingId(),
            retryTime = System.currentTimeMillis()
        )
    )
}

// Returns this string, or a random UUID when it is null or blank
fun String?.orRandomUUID(): String {
    // Whitespace-only strings count as blank, so "  " also gets a fresh UUID.
    return if (this == null || this.isBlank()) {
        java.util.UUID.randomUUID().toString()
    } else {
        this
    }
}
