/*
 * Logs a view event for the typing settings screen and starts its entry animation, moving offsetX
 * to 0 and alpha to 1.
 */
package com.syrono.ai.keyboard.app.home.typing

import androidx.compose.animation.core.Animatable
import androidx.lifecycle.LifecycleOwner
import com.syrono.ai.keyboard.analytics.Analytics
import app.navigation.AppPrefs
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TypingSettingsEffect(
    private val lifeCycleOwner: LifecycleOwner,
    private val offsetX: Animatable<Float, *>,
    private val alpha: Animatable<Float, *>,
    private val prefs: CachedPreferenceModel<AppPrefs>
) {
    suspend fun run(scope: CoroutineScope) {
        Analytics.track("view_typing_settings", null)
        // Each animation gets its own coroutine in the caller's scope, so both play at once and
        // run returns without waiting for them.
        scope.launch { offsetX.animateTo(0f) }
        scope.launch { alpha.animateTo(1f) }
        
        val settingsForm by prefs
        
        settingsForm.suggestion.enabled.observe(lifeCycleOwner) { }
    }
}
