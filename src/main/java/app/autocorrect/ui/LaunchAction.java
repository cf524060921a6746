/*
 * Runs one of two sheet actions when invoked with no arguments, chosen by kind. Kind 0 launches
 * HideSheetEffect on the scope and attaches an ActionLambda holding onDone to the resulting job.
 * Any other kind launches VerifyEmailSheetCoroutine and attaches a CallbackDispatcher holding the
 * sheet state and onDone. Both paths return Unit right after launching, without waiting for the
 * job.
 */
package app.autocorrect.ui;

import app.signin2.CallbackDispatcher;
import app.signin2.VerifyEmailSheetCoroutine;
import app.rennebex.ActionLambda;

import sheet.SheetState;

import coroutines.CoroutineScope;
import coroutines.CoroutineUtils;
import coroutines.Job;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LaunchAction implements Function0 {
    public final int kind;
    public final CoroutineScope scope;

    public final SheetState state;
    public final Function0 onDone;

    public LaunchAction(CoroutineScope scope, SheetState state, Function0 onDone, int i) {
        this.kind = i;
        this.scope = scope;
        this.state = state;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {


        switch (this.kind) {
            case 0:
                CoroutineScope coroutineScope = this.scope;
                Job hideJob = CoroutineUtils.launch(coroutineScope, null, null, new HideSheetEffect(this.state, null), 3);
                Function1 hideCompletion = new ActionLambda(2, onDone);
                // The follow-up is attached to the Job that launch returns rather than called
                // here, so it is tied to that job's completion.
                hideJob.invokeOnCompletion(hideCompletion);
                return Unit.INSTANCE;

            default:

                Job verifyJob = CoroutineUtils.launch(scope, null, null, new VerifyEmailSheetCoroutine(this.state, null), 3);
                Function1 verifyCompletion = new CallbackDispatcher(1, state, onDone);
                verifyJob.invokeOnCompletion(verifyCompletion);
                return Unit.INSTANCE;
        }
    }
}
