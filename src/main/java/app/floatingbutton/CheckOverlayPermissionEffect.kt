/*
 * Wraps one overlay-permission query as a two-argument suspend lambda so that it can be passed to
 * withContext. invoke builds a fresh instance through create and runs invokeSuspend on it at once.
 * That returns the Boolean from AccessibilityServiceChecker.canDrawOverlays for the captured
 * context, without suspending.
 */
package app.floatingbutton

import android.content.Context
import app.rennebex.AccessibilityServiceChecker
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class CheckOverlayPermissionEffect(
    private val context: Context,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>?, Any?> {

    private var label = 0

    override operator fun invoke(arg1: CoroutineScope, arg2: Continuation<Any?>?): Any? {
        val corouted = create(arg1, arg2)
        return (corouted as CheckOverlayPermissionEffect).invokeSuspend(Unit)
    }

    override fun create(arg1: Any?, arg2: Continuation<Any?>?): Continuation<Unit> {
        return CheckOverlayPermissionEffect(context, arg2)
    }

    override fun invokeSuspend(arg1: Any?): Any {
        // The body has no suspension point and label is never changed, so this check passes on
        // each run started through invoke.
        check(label == 0) { "call to 'resume' before 'invoke' with coroutine" }
        throwOnFailure(arg1)
        return AccessibilityServiceChecker.canDrawOverlays(context)
    }
}
