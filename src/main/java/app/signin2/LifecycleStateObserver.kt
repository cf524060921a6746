/*
 * Reacts to the sign-in activity's lifecycle events. On start, it hands the activity to the
 * presenter's tracker. On pause and stop, it cancels any pending job and marks the screen as left.
 * It then reports the activity as covered or backgrounded, unless a configuration change is under
 * way or the activity is still at the relevant state. On resume, it calls restartPendingLogin with
 * both presenters and the shared scope; create, destroy and any-event are ignored.
 */
package app.signin2

import app.signin.SignInUseCase
import android.app.Activity
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

private class LifecycleStateObserver(
    val activity: Activity?,
    val presenter: SignInUseCase,
    val powerManager: PowerManager?,
    val actions: ApiJob,
    val scope: CoroutineScope,
    val lifecycleOwner: LifecycleOwner?,
    val snackbarState: V0.f1_2,
    val secondaryPresenter: SignInUseCase?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val sentrySession = activity
        // True only when the activity exists and is being recreated for a configuration change, so
        // a rotation is never reported as leaving.
        val configurationChange =
            sentrySession != null && sentrySession.isChangingConfigurations
        val resolvedOwner = sentrySession as? LifecycleOwner
        when (event) {
            Lifecycle.Event.ON_START -> {
                if (sentrySession != null) {
                    presenter.tracker().scopeSession(sentrySession)
                }
            }

            Lifecycle.Event.ON_STOP -> {
                actions.cancelPendingJob()
                presenter.markScreenLeft()
                val resumed = resolvedOwner
                    ?.lifecycle
                    ?.currentState
                    ?.isAtLeast(Lifecycle.State.STARTED) ==
                    true
                // Example: if the activity's own lifecycle is still STARTED or later, or it is
                // rotating, no backgrounding is reported; a null powerManager passes false for
                // screen-off.
                val nowReady = configurationChange || resumed
                if (sentrySession != null && !nowReady) {
                    presenter.tracker().onScopeBackgrounded(
                        sentrySession,
                        powerManager?.isInteractive == false,
                        sentrySession.isFinishing
                    )
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                actions.cancelPendingJob()
                presenter.markScreenLeft()
                val resumed = resolvedOwner
                    ?.lifecycle
                    ?.currentState
                    ?.isAtLeast(Lifecycle.State.RESUMED) ==
                    true
                // Same rule as for stop, but checked against RESUMED and reported through
                // scopeCovered.
                val nowReady = configurationChange || resumed
                if (sentrySession != null && !nowReady) {
                    presenter.tracker().scopeCovered(sentrySession)
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                restartPendingLogin(
                    presenter,
                    secondaryPresenter,
                    snackbarState,
                    lifecycleOwner,
                    actions,
                    scope
                )
            }

            Lifecycle.Event.ON_DESTROY -> Unit
            Lifecycle.Event.ON_CREATE -> Unit
            Lifecycle.Event.ON_ANY -> Unit
        }
    }
}
