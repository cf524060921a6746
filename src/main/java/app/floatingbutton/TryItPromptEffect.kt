/*
 * Runs the try screen's entry logic as a coroutine state machine with two states. On the first run
 * it records the entry once, through the entered flag. It then suspends on withContext to query
 * the overlay permission on Dispatchers.IO via CheckOverlayPermissionEffect. When it resumes with
 * the Boolean, and only if that is true, it marks the floating button as tried in prefs the first
 * time and refreshes the setup path.
 */
package app.floatingbutton

import android.content.Context
import androidx.compose.runtime.MutableState
import app.delegates.PrefsDelegate
import app.rennebex.ReplacedTextHolder
import app.rennebex.SetupPathStore
import app.rennebex.RenneBexAnalytics
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TryItPromptEffect(
    private val context: Context,
    private val entered: MutableState<Boolean>,
    private val prefs: PrefsDelegate,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>?, Any?> {

    private var label = 0

    override operator fun invoke(arg1: CoroutineScope, arg2: Continuation<Any?>?): Any? {
        val corouted = create(arg1, arg2)
        return (corouted as TryItPromptEffect).invokeSuspend(Unit)
    }

    override fun create(arg1: Any?, arg2: Continuation<Any?>?): Continuation<Unit> {
        return TryItPromptEffect(context, entered, prefs, arg2)
    }

    override fun invokeSuspend(arg1: Any?): Any? {
        var arg1 = arg1
        val data2 = COROUTINE_SUSPENDED
        val i2 = label
        // label 0 is the initial entry. label 1 means resuming after withContext, with the
        // permission result in arg1.
        if (i2 == 0) {
            throwOnFailure(arg1)
            // entered is a state shared across launches, so the analytics calls and the
            // ReplacedTextHolder clear run only while it is still false.
            if (!entered.value) {
                entered.value = true
                val wa = RenneBexAnalytics
                wa.sendEvent("view_write_anywhere_try", wa.deviceInfo())
                wa.setSessionTag(context, "view_write_anywhere_try")
                ReplacedTextHolder.clear(null)
            }
            // label is set to 1 before withContext is called, so that if it suspends, the later
            // resume takes the else branch.
            label = 1
            val function2 = CheckOverlayPermissionEffect(context, null)
            arg1 = withContext(Dispatchers.IO, function2, this)
            // If withContext suspended, the marker is returned and invokeSuspend is called again
            // with the result later.
            if (arg1 === data2) {
                return data2
            }
        } else {
            // Any label other than 0 or 1 means the machine was resumed without a matching invoke.
            if (i2 != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            throwOnFailure(arg1)
        }
        // Both paths reach here with arg1 holding the Boolean from canDrawOverlays.
        val granted = arg1 as Boolean
        if (granted) {
            // The triedIt check makes the log call and the write happen only while the stored
            // value is still false.
            if (!prefs.getValue().floatingButton().triedIt().value) {
                RenneBexAnalytics.logVoiceTranscribeFailed("try_it")
                prefs.getValue().floatingButton().triedIt().set(true, true)
            }
        }
        if (granted) {
            // The setup path is refreshed on every granted run, not only the first.
            SetupPathStore.refreshSetupPath(context)
        }
        return Unit
    }
}
