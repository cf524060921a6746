/*
 * Implements a zero-argument function whose behaviour is picked by caseIndex, so one class can
 * serve as several different click or check callbacks. The three untyped slots payload, target and
 * owner are cast to whatever the chosen case expects. The secondary constructors only reorder
 * these slots or fix the case number. Case 1 returns a Boolean, the other handled cases return
 * Unit, and an unhandled index throws IllegalArgumentException.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.syrono.ai.keyboard.app.notes.database.Note

/**
 * Single click handler that dispatches on caseIndex. The meaning and type of payload, target and
 * owner differ per case, and a mismatched argument throws ClassCastException only when invoked.
 * (The cases that nothing builds are in ClickActionLeftovers.kt, out of the build.)
 */
class ClickAction(
    val payload: Any?,
    val target: Any?,
    val owner: Any?,
    val caseIndex: Int
) : Function0<Any?> {

    /**
     * Takes the same slots in a different order, with payload narrowed to String?.
     */
    constructor(caseIndex: Int, target: Any?, owner: Any?, payload: String?) : this(payload, target, owner, caseIndex)

    /**
     * Builds case 21: the note id goes to payload, the note to target and the context to owner.
     */
    constructor(note: Note, context: Context, noteId: String) : this(noteId, note, context, 21)

    override fun invoke(): Any? {
        when (caseIndex) {
            1 -> {
                val isManualRefresh = payload as androidx.compose.runtime.MutableState<Boolean>
                val isRefreshing = target as androidx.compose.runtime.MutableState<Boolean>
                val onResume = owner as LifecycleOwner
                // isAtLeast(STARTED) accepts STARTED and RESUMED, so this is true only when both
                // flags are set and the owner is started or resumed; isRefreshing false gives
                // false whatever the lifecycle.
                return isManualRefresh.value && isRefreshing.value && onResume.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            }
            // The callback runs before the flag is cleared, so if it throws, the flag stays true.
            2 -> {
                (target as (String) -> Unit).invoke(payload as String)
                (owner as androidx.compose.runtime.MutableState<Boolean>).value = false
                return Unit
            }
            3 -> {
                // The state is read before the flag is set to true, so the callback sees the value
                // as it was at click time.
                val value = (owner as androidx.compose.runtime.MutableState<Any?>).value
                (payload as (Any?) -> Unit).invoke(value)
                (target as androidx.compose.runtime.MutableState<Boolean>).value = true
                return Unit
            }
            14 -> {
                val lifecycleState = (payload as LifecycleOwner).lifecycle.currentState
                // Only RESUMED passes this check; in STARTED or any lower state the step is
                // dropped without notice.
                if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val callback = target as (app.floatingbutton.OverlayStep) -> Unit
                    callback.invoke(owner as app.floatingbutton.OverlayStep)
                }
                return Unit
            }
            17 -> {
                // Any non-null payload, including an empty string, goes to the handler with null;
                // only a null payload runs the owner callback.
                if (payload as String? != null) {
                    (target as app.currency2.ItemHandler).invoke(null)
                } else {
                    (owner as () -> Unit).invoke()
                }
                return Unit
            }
            21 -> {
                val note = target as Note
                val noteId = payload as String
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "Quillkey Note")
                    putExtra(Intent.EXTRA_TEXT, note.content)
                }
                val chooser = Intent.createChooser(shareIntent, "Share Note")
                (owner as Context).startActivity(chooser)
                // The event is logged after startActivity, so nothing is logged if starting the
                // chooser throws.
                app.analytics2.AnalyticsFacade.logEvent("shared_note", mapOf(Pair("note_id", noteId)))
                return Unit
            }
            23 -> {
                // Runs the block only while the lifecycle is at least in the given state
                val lifecycleOwner = payload as LifecycleOwner
                val state = target as Lifecycle.State
                val block = owner as () -> Unit
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(state)) {
                    block()
                }
                return Unit
            }
            else -> throw IllegalArgumentException("kind $caseIndex")
        }
    }
}
