/*
 * Suspends until the deferred lookup completes, then returns its result untyped.
 */
package app.analytics2

import kotlinx.coroutines.Deferred

internal suspend fun Deferred<*>.awaitLookup(): Any? = await()
