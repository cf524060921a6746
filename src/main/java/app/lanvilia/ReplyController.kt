package app.lanvilia

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import editor.KeyboardTextEditor
import app.voice.EditorInfoMapper
import app.voice.VoiceField
import android.view.View

/** Keeps LanviLia replies per input field in [kept] and tracks whether one is still awaited. */
internal class ReplyController(
    private val kept: PanelState,
    private val enabled: Boolean,
    private val editorInstance: KeyboardTextEditor,
    private val context: Context?,
) {
    val fieldStarts: MutableIntState = mutableIntStateOf(0)
    val awaitingField: MutableState<Boolean> = mutableStateOf(false)
    private val asks = FieldStartTracker()

    /** The field the editor is currently focused on. */
    val fieldInfo: VoiceField?
        get() = EditorInfoMapper.fromEditorInfo(editorInstance.activeInfoFlow.value.editorInfo)

    /**
     * False when fieldStarts still equals the count asks last recorded.
     */
    val canLearnField: Boolean
        get() = enabled && !asks.matchesLast(fieldStarts.intValue)

    /** Drops the held reply. */
    fun clearKept() {
        if (enabled) kept.clearValue()
    }

    /** The reply kept for [field], if any; null when the feature is disabled. */
    fun getKeptReply(field: VoiceField?): Any? =
        if (enabled) field?.let { kept.findAway(it, SystemClock.elapsedRealtime()) } else null

    /** Records [reply] under [key] for [field] in the held slot and in the persisted one. No-op when disabled. */
    fun storeKept(field: VoiceField?, key: Any, reply: Any?) {
        if (!enabled) return
        val now = SystemClock.elapsedRealtime()
        kept.storeValue(field, key, reply, now)
        // Both slots get the same timestamp.
        kept.putAway(field, key, reply, now, context != null && shouldDefer(context))
    }

    /** Drops the held reply. */
    fun clearKeptOnHide() {
        if (enabled) kept.clearValue()
    }

    /**
     * Returns the reply kept for the focused field under [stateInputContent] (ignored when
     * [awaitRead] is set), or null. A new field start drops everything kept instead.
     * With [awaitRead], [awaitingField] becomes true when a reply was found or one is still
     * expected within the slot's time window.
     */
    fun resolveReply(
        stateInputContent: Any?,
        awaitRead: Boolean,
    ): Any? {
        // A new field start discards both held and persisted replies instead of returning one.
        val fresh = asks.observeStarts(fieldStarts.intValue)
        val field = fieldInfo
        val now = SystemClock.elapsedRealtime()
        // With awaitRead, typed content is not used, so matching relies on the field alone.
        val typedNow: Any? = if (!awaitRead) stateInputContent else null
        val reply = if (enabled) {
            if (fresh) {
                kept.clearAway()
                kept.clearValue()
                null
            } else {
                // A claimed held reply wins and is cleared so it is returned only once. Otherwise
                // the persisted slot is searched.
                kept.claimValue(this, field, typedNow, now)
                    ?.also { kept.clearValue() }
                    ?: field?.let { kept.takeAway(it, typedNow, now) }
            }
        } else {
            null
        }
        // With awaitRead, a field without an id value waits 2000 ms and other fields wait 10000
        // ms. It is always false when disabled or without awaitRead.
        awaitingField.value = enabled && awaitRead && (reply != null || kept.isWithinWindow(
            now, if (field != null && (field.fieldId == 0 || field.fieldId == View.NO_ID)) 2_000L else 10_000L
        ))
        return reply
    }
}
