/*
 * Gets the host's dictionary lookups and suspends until the lookup for this mode and subtype
 * completes, then returns its result.
 */
package app.currency

import app.subtype.Subtype

internal class SourceLookupCoroutine(
    private val host: HostContext,
    private val mode: KeyboardMode,
    private val subtype: Subtype,
) {
    suspend fun run(): Any? {
        val dictionaryLookups = HostContext.lookupsOf(host)
        return dictionaryLookups.lookup(mode, subtype).await()
    }
}
