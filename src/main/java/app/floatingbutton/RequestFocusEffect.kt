/*
 * Requests focus on the sample field as a suspend lambda. invoke clones the instance through
 * create, runs the body without suspending and returns Unit. The body calls requestFocusSafely
 * with the captured FocusRequester and a tag string naming the try screen's sample field.
 */
package app.floatingbutton

import androidx.compose.ui.focus.FocusRequester
import app.editor.compose.requestFocusSafely
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class RequestFocusEffect(
    private val focusRequester: FocusRequester,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>?, Any?> {

    private var label = 0

    override operator fun invoke(value: CoroutineScope, continuation: Continuation<Any?>?): Any? {
        val effect = create(value, continuation) as RequestFocusEffect
        val obj = Unit
        effect.invokeSuspend(obj)
        return obj
    }

    override fun create(value: Any?, continuation: Continuation<Any?>?): Continuation<Unit> {
        return RequestFocusEffect(focusRequester, continuation)
    }

    override fun invokeSuspend(obj: Any?): Any {
        check(label == 0) { "call to 'resume' before 'invoke' with coroutine" }
        throwOnFailure(obj)
        // The same tag string is passed by the LaunchedEffect in TryButtonContent, so both
        // requests use one name.
        requestFocusSafely(focusRequester, "FloatingButtonTryScreen.sample")
        return Unit
    }
}
