package app.lanvilia

import app.guide.ConfigAction
import app.voice.VoiceField

/**
 * [PanelRegistry] — one in-flight handle per panel, with the field and key it was asked for.
 */
class PanelRegistry {
    private val entries = HashMap<String, PanelEntry>()

    // Entries older than two minutes, or rejected by [check], are dropped.
    @Synchronized fun get(panel: String, field: VoiceField, key: Any, ms: Long, check: ConfigAction): PendingSend? {
        val slot = entries[panel] ?: return null
        // A negative age also drops the entry. For example, an entry stored at 10000 and read at
        // 130001 is gone.
        if (ms - slot.atMs !in 0L..120_000L || check(slot.handle) != true) {
            entries.remove(panel)
            return null
        }
        // A field or key mismatch returns null but leaves the entry for replace to overwrite.
        return if (field.isSameField(slot.field) && slot.key == key) slot.handle else null
    }

    @Synchronized fun replace(panel: String, field: VoiceField, key: Any, handle: PendingSend, ms: Long): PendingSend? {
        val old = entries.put(panel, PanelEntry(field, key, handle, ms))?.handle
        // Re-storing the same handle returns null, so the caller never cancels its own request.
        return if (old === handle) null else old
    }

    @Synchronized fun remove(panel: String, handle: PendingSend) {
        // Removes the entry only if it still holds this handle, so a finished request cannot
        // remove its replacement.
        if (entries[panel]?.handle === handle) entries.remove(panel)
    }

    @Synchronized fun drainPanels(panel: String?): List<PendingSend> {
        if (panel != null) return listOfNotNull(entries.remove(panel)?.handle)
        val out = ArrayList<PendingSend>(entries.values.size)
        for (it in entries.values) out.add(it.handle)
        entries.clear()
        return out
    }

    // Key of a live grammar entry whose field matches.
    @Synchronized fun peekGrammar(field: VoiceField, ms: Long, check: ConfigAction): Any? {
        val slot = entries["grammar"] ?: return null
        // Unlike get, a stale entry is left in place here.
        if (ms - slot.atMs !in 0L..120_000L || check(slot.handle) != true) return null
        return if (field.isSameField(slot.field)) slot.key else null
    }
}
