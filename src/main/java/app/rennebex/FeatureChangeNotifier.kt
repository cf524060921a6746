/*
 * Logs the current feature key as selected with the cache marked present, then hands the key, read
 * again, to the callback.
 */
package app.rennebex

import androidx.compose.runtime.MutableState

class FeatureChangeNotifier(
    private val onFeatureChanged: (String) -> Unit,
    private val feature: MutableState<CacheEntry>
) {

    operator fun invoke() {
        val value = feature.value.featureKey()
        AnalyticsLogger.logFeatureSelected(
            feature = value,
            cachePresent = true
        )
        onFeatureChanged(feature.value.featureKey())
    }

}
