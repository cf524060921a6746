/*
 * Click handler for resending the verification email. It checks three guards, logs the tap and
 * marks sending, then launches a ResendVerificationEmailCoroutine in the given scope to do the
 * send. The coroutine receives the context, code, email, timestamp, prefs, pending and isSending
 * holders, while this class itself reads only enabled, isSending, attempts and the email.
 */
package app.signin2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.analytics2.AnalyticsFacade;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ResendVerificationAction implements Function0 {
    public final int attempts;
    public final CoroutineScope scope;
    public final MutableState enabled;
    public final MutableState isSending;
    public final MutableState emailState;
    public final Context context;
    public final MutableState codeState;
    public final j0.V_2 sentAt;
    public final wb.a_2 prefsDelegate;
    public final MutableState pendingState;
    public final j0.V_2 lastSentAt;
    public final j0.V_2 cooldownUntil;

    public ResendVerificationAction(
        int attempts,
        CoroutineScope scope,
        MutableState enabled,
        MutableState isSending,
        MutableState emailState,
        Context context,
        MutableState codeState,
        j0.V_2 sentAt,
        wb.a_2 prefsDelegate,
        MutableState pendingState,
        j0.V_2 lastSentAt,
        j0.V_2 cooldownUntil
    ) {
        this.attempts = attempts;
        this.scope = scope;
        this.enabled = enabled;
        this.isSending = isSending;
        this.emailState = emailState;
        this.context = context;
        this.codeState = codeState;
        this.sentAt = sentAt;
        this.prefsDelegate = prefsDelegate;
        this.pendingState = pendingState;
        this.lastSentAt = lastSentAt;
        this.cooldownUntil = cooldownUntil;
    }

    @Override
    public final Object invoke() {
        if (!((Boolean) this.enabled.getValue()).booleanValue()) {
            return Unit.INSTANCE;
        } else if (((Boolean) this.isSending.getValue()).booleanValue() || this.attempts > 0) {
            // attempts is fixed at construction, so an action built with attempts above 0 never
            // sends. isSending blocks repeats while a send is marked in progress.
            return Unit.INSTANCE;
        } else if (fc.r_2.L0((String) this.emailState.getValue())) {
            // If fc.r_2.L0 returns true for the current email, the resend stops before anything is
            // logged.
            return Unit.INSTANCE;
        } else {
            AnalyticsFacade.INSTANCE.getClass();
            AnalyticsFacade.trackEvent("verify_resend_tapped", null);
            // isSending is set before the launch. A second tap that arrives before it is cleared
            // therefore returns at the second guard instead of starting another coroutine.
            this.isSending.setValue(Boolean.TRUE);
            jc.E_2.A(this.scope, null, null, new ResendVerificationEmailCoroutine(this.context, this.codeState, this.emailState, this.sentAt, this.prefsDelegate, this.pendingState, this.lastSentAt, this.cooldownUntil, this.isSending), 3);
            return Unit.INSTANCE;
        }
    }
}
