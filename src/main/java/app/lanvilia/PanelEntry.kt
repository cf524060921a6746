/*
 * One registry slot: the requested field and key, the pending handle, and the elapsed time it was
 * stored.
 */
package app.lanvilia

import app.voice.VoiceField

class PanelEntry(val field: VoiceField, val key: Any, val handle: PendingSend, val atMs: Long)
