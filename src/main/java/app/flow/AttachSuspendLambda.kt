package app.flow

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Publishes a fresh [k1.F_2] session on the owner's [k1.z_2] and suspends
 * until the surrounding coroutine is cancelled.
 */
class AttachSuspendLambda(val owner: ViewRecomposerScope) : suspend (V0.B0_2) -> Nothing {

    override suspend fun invoke(p1: V0.B0_2): Nothing = suspendCancellableCoroutine { continuation ->
        val service = owner.registry
        val current = service.a
        // current.a() runs before the new session wrapping current is published.
        current.a()
        service.b.set(k1.F_2(service, current))
        // The continuation is never resumed, so this only ends through cancellation, which runs
        // the handler.
        continuation.invokeOnCancellation(S.H0_2(7, p1, owner) as (Throwable?) -> Unit)
    }
}
