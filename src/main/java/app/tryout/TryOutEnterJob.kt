package app.tryout

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics2.AnalyticsFacade
import app.signin.OnboardingPrefs
import app.tips.TryOutState
import kotlinx.coroutines.CoroutineScope

/**
 * (Re)enters the try-out guide unless it was entered before and the coordinator is
 * still running. On a repeated entry the sample is seeded again with the cursor at
 * its end. The screen view is logged only on the first entry. In every case the
 * coordinator gets the current field text.
 */
class TryOutEnterJob(
    private val coordinator: TryOutState,
    private val sample: String,
    private val context: Context,
    private val entered: MutableState<Boolean>,
    private val value: MutableState<TextFieldValue>,
    private val onBoardingPreference: Lazy<OnboardingPrefs>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The body is skipped only when the guide was entered before and the coordinator is still
        // running.
        if (!(entered.value && coordinator.running)) {
            if (entered.value) {
                // On the first entry, the field keeps its current value.
                value.value = TextFieldValue(sample, TextRange(sample.length, sample.length))
            }
            coordinator.reset()
            onBoardingPreference.value.setTryOutPending(true)
            val pref = onBoardingPreference.value
            var startTime = System.currentTimeMillis()
            // Onboarding start time is set once: the app's install time when it is
            // known and not in the future, else now.
            if (!pref.isOnboardingCompleted() && pref.getOnboardingStartedAt() == 0L) {
                // getPackageInfo can throw, and a failure leaves the start time at now.
                val installTime = runCatching {
                    context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                }.getOrNull()
                // Zero and install times later than now are rejected.
                if (installTime != null && installTime in 1L..startTime) {
                    startTime = installTime
                }
                pref.markOnboardingStarted(startTime)
            }
            if (!entered.value) {
                AnalyticsFacade.trackEvent("viewed_try_out_screen", null)
            }
            // This is set after the check above, so the view event is logged only on the first
            // entry.
            entered.value = true
        }
        // This runs even when the body is skipped.
        coordinator.setFieldText(value.value.text)
    }
}
