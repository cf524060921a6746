/*
 * Clears focus as a launched effect once the flow is done. invoke copies the captured done flag
 * and FocusManager into a new instance via create, runs its body synchronously and returns Unit.
 * When done is false the body does nothing, so launching this effect before completion leaves
 * focus untouched.
 */
package app.floatingbutton

import androidx.compose.ui.focus.FocusManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class ClearFocusEffect(
    private val done: Boolean,
    private val focusManager: FocusManager,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>?, Any?> {

    private var label = 0

    override operator fun invoke(value: CoroutineScope, continuation: Continuation<Any?>?): Any? {
        val effect = create(value, continuation) as ClearFocusEffect
        val obj = Unit
        effect.invokeSuspend(obj)
        return obj
    }

    override fun create(value: Any?, continuation: Continuation<Any?>?): Continuation<Unit> {
        return ClearFocusEffect(done, focusManager, continuation)
    }

    override fun invokeSuspend(obj: Any?): Any {
        check(label == 0) { "call to 'resume' before 'invoke' with coroutine" }
        throwOnFailure(obj)
        // Only a true flag reaches the FocusManager.
        if (done) {
            focusManager.clearFocus()
        }
        return Unit
    }
}
