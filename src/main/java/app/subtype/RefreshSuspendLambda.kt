/*
 * Waits for the region currency symbol lookup to finish and discards its result.
 */
package app.subtype

internal suspend fun refreshSuspendLambda(subtypeManager: SubtypeManager) {
    subtypeManager.getRegionCurrencySymbol().await()
}
