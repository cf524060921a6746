/*
 * Suspending no-op that returns Unit at once without suspending.
 */
package ime

suspend fun NoOpSuspendLambda() = Unit
