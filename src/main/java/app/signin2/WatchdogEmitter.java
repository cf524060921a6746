/*
 * Flow collector that starts or stops the sign-in watchdog from a stream of Boolean values, using
 * the shared WatchdogHolder, the view models, window info, lifecycle owner and coroutine scope
 * captured at construction.
 */
package app.signin2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.signin.SignInViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class WatchdogEmitter implements FlowCollector {

    public WatchdogEmitter(SignInViewModel credentialVm, SignInViewModel googleFlowUsedDelegate, V0.f1_2 windowInfo, LifecycleOwner lifecycleOwner, WatchdogHolder watchdogHolder, CoroutineScope coroutineScope) {
        this.credentialVm = credentialVm;
        this.lifecycleOwner = lifecycleOwner;
        this.watchdog = watchdogHolder;
        this.scope = coroutineScope;
        this.windowInfo = windowInfo;
        this.googleFlowUsedDelegate = googleFlowUsedDelegate;
    }
    final SignInViewModel credentialVm;
    final LifecycleOwner lifecycleOwner;
    final WatchdogHolder watchdog;
    final CoroutineScope scope;
    final V0.f1_2 windowInfo;
    final SignInViewModel googleFlowUsedDelegate;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // false cancels the held job, then marks the screen as left on the view model, then
        // flushes its session. A value that is not a Boolean throws at the cast.
        if (!((Boolean) value).booleanValue()) {
            LoginScreenKt.cancelPendingJob(watchdog);
            this.credentialVm.markScreenLeft();
            this.credentialVm.getSession().flush();

        } else if (this.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {

            // true starts the watchdog only when the lifecycle is at least RESUMED. A true
            // received in an earlier state does nothing in this call.
            LoginScreenKt.startWatchdog(this.credentialVm, googleFlowUsedDelegate, windowInfo, this.lifecycleOwner, this.watchdog, this.scope);
        }
        // emit never suspends and returns Unit directly.
        return Unit.INSTANCE;
    }
}
