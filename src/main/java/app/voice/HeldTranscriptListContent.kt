/*
 * Casts its argument and hands that object's p four things: the number of held entries, a key
 * function and a content-type function built over the same list, and row content. The row content
 * is built from the list with the clock values, recorder state, row actions and event handler,
 * then wrapped by r0.c_2.
 */
package app.voice

import common.ItemKeys

class HeldTranscriptListContent(
    val held: List<*>,
    val nowMs: Long,
    val recorderState: VoiceState,
    val sinceMs: Long,
    val rowActions: HeldRowActions,
    val onRowEvent: wb.a_2,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val lazyListScope = o as K.g_2
        val rememberedActions = ItemKeys(18)
        val contentType = NullContentType
        val visibleHeld = held
        // The count is fixed to the list's size at the moment of the call.
        val count = visibleHeld.size
        val key = InitialSyncTask(rememberedActions, visibleHeld)
        val type = PermissionOutcome(contentType, visibleHeld)
        val itemContent = LanguageItemContent(
            visibleHeld,
            nowMs,
            recorderState,
            sinceMs,
            rowActions,
            onRowEvent,
        )
        lazyListScope.p(count, key, type, r0.c_2(itemContent, true, -632812321))
        return Unit
    }
}
