/*
 * Marks prompts as opened in preferences and gives the repository to StateTransformObserver on an
 * IO coroutine so it can fill the prompts state. It then starts the offset and alpha entry
 * animations, which run at the same time as each other.
 */
package app.prompt

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.sync.PromptSyncer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.LoadPromptsCoroutine2(
    coroutineScope: CoroutineScope,
    prompts: MutableState<Any?>,
    prefs: AppPrefs,
    promptRepository: Lazy<PromptSyncer>,
    offsetX: Animatable<Float, *>,
    alpha: Animatable<Float, *>
) {
    prefs.aiTask.hasOpenedPrompts.set(true, true)
    val repository = promptRepository.value
    // The catch covers only what launch itself throws. Errors raised inside the IO block go
    // through coroutineScope's own error handling instead.
    runCatching {
        coroutineScope.launch(Dispatchers.IO) {
            StateTransformObserver(repository, coroutineScope, prompts, )
        }
    }.exceptionOrNull()?.let { e ->
        AnalyticsFacade.logEvent(
            "Error",
            mapOf(
                "message" to (e.message ?: ""),
                "type" to "loadPrompts"
            )
        )
        // After the analytics event, the same exception is also recorded in Crashlytics. A null
        // message is logged as an empty string.
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    // The entry animations run in the effect's own scope
    launch {
        // The cast narrows the star-projected vector type to the AnimationVector1D that
        // OffsetSpringBack needs. Because of type erasure it is not checked at runtime.
        OffsetSpringBack(offsetX as Animatable<Float, AnimationVector1D>).run()
    }
    launch {
        // Fades alpha to fully opaque over 600 ms while the offset spring runs.
        alpha.animateTo(1f, tween(600))
    }
}
