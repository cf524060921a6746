package app.flow

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Coroutine scope tying the attach job to one [k1.z_2] registration. */
class ViewRecomposerScope(
    val view: View,
    val registry: k1.z_2,
    val parentScope: CoroutineScope
) : CoroutineScope {

    /**
     * There is no job of its own, so cancelling parentScope cancels the attach work.
     */
    override val coroutineContext: CoroutineContext
        get() = parentScope.coroutineContext

    val pending: AtomicReference<Any?> = AtomicReference(null)

    /** Runs a session for [someProperty] through [pending]; suspends until cancelled. */
    suspend fun awaitAttached(someProperty: U.x_2): Nothing {
        val v = v0.v_2(S.H0_2(6, someProperty, this), pending, AttachSuspendLambda(this), null)
            as suspend CoroutineScope.() -> Nothing
        // v never returns normally, so this call ends only by throwing, usually a cancellation.
        coroutineScope(v)
    }
}
