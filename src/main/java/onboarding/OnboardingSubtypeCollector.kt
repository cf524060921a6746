/*
 * Runs as a suspend block: it marks the animation as started, has the subtype manager apply the
 * current active subtype, then observes the onboarding preference for the lifecycle owner.
 */
package onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import app.backup.PrefsDelegate
import app.subtype.Subtype
import app.subtype.SubtypeManager
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the onboarding animation, applies the active subtype and observes the onboarding preference.
 */
class OnboardingSubtypeCollector(
    val lifeCycleOwner: LifecycleOwner,
    val animationStarted: MutableState<Boolean>,
    val subtypeManager: Lazy<SubtypeManager>,
    val activeSubtype: State<Subtype>,
    val prefs: PrefsDelegate,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not read, and the three steps run in order on the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        animationStarted.value = true
        // Reading the Lazy's value creates the manager on first use.
        subtypeManager.value.setActiveSubtype(activeSubtype.value, false)
        val preference = onboardingPrefs(prefs).typing().onboardingPreference()
        preference.observe(lifeCycleOwner, Candidates(prefs, 0))
    }
}
