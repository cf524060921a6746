/*
 * Copies the replaced text into a Compose state holder, as a suspend lambda that never suspends.
 * invoke clones itself via create with the captured text and state, runs the body and returns
 * Unit. Writing savedDone notifies readers of that state, and nothing here ever sets it back to
 * null.
 */
package app.floatingbutton

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class SaveReplacedTextEffect(
    private val replaced: String,
    private val savedDone: MutableState<String?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>?, Any?> {

    private var label = 0

    override operator fun invoke(value: CoroutineScope, continuation: Continuation<Any?>?): Any? {
        val effect = create(value, continuation) as SaveReplacedTextEffect
        val obj = Unit
        effect.invokeSuspend(obj)
        return obj
    }

    override fun create(value: Any?, continuation: Continuation<Any?>?): Continuation<Unit> {
        return SaveReplacedTextEffect(replaced, savedDone, continuation)
    }

    override fun invokeSuspend(obj: Any?): Any {
        check(label == 0) { "call to 'resume' before 'invoke' with coroutine" }
        throwOnFailure(obj)
        // After this assignment, readers of savedDone see the replaced string on their next
        // recomposition.
        savedDone.value = replaced
        return Unit
    }
}
