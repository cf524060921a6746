/*
 * Holds one of two argument sets and, when invoked, either dismisses the profile sheet or
 * conditionally starts a SpellingTask. The mode field picks the path. The first constructor always
 * sets mode 2. The second takes the mode from its caller and is the one that supplies the
 * arguments for dismissSheet.
 */
package account.ui

import coroutines.CoroutineScope
import delegates.PropertyDelegate
import functions.Lambda0
import functions.Lambda1
import java.io.Serializable
import kotlin.jvm.internal.x_2
import lang.Lazy
import lang.UnitValue
import material.SheetState
import androidx.navigation.NavHostController
import runtime.MutableState
import app.spelling.SpellingTask

class ActionRunnable : Lambda0 {
    /**
     * Modes 0 and 1 expect the second constructor's argument set, and every other mode expects the
     * first's. The casts in invoke fail if the mode and the constructor do not match.
     */
    val mode: Int
    val callback: Any
    val state: MutableState<*>
    /**
     * Holds a String from the first constructor or an x_2 from the second, which is why the field
     * has the wider type.
     */
    val title: Serializable
    val enabled: Boolean
    val subtitle: Serializable
    val items: Any
    val onSelect: Any
    val onConfirm: MutableState<*>
    val selection: Any

    /**
     * Fixes mode at 2, so invoke takes the SpellingTask path.
     */
    constructor(
        callback: Lambda1,
        state: MutableState<*>,
        title: String,
        enabled: Boolean,
        subtitle: String,
        items: List<*>,
        onSelect: PropertyDelegate,
        onConfirm: MutableState<*>,
        selection: MutableState<*>,
    ) {
        this.mode = 2
        this.callback = callback
        this.state = state
        this.title = title
        this.enabled = enabled
        this.subtitle = subtitle
        this.items = items
        this.onSelect = onSelect
        this.onConfirm = onConfirm
        this.selection = selection
    }

    /**
     * Stores its arguments under reused field names. Note that here callback is a CoroutineScope
     * and selection is a Lazy.
     */
    constructor(
        enabled: Boolean,
        state: MutableState<*>,
        callback: CoroutineScope,
        title: x_2,
        subtitle: x_2,
        items: NavHostController,
        onSelect: SheetState,
        selection: Lazy<*>,
        onConfirm: MutableState<*>,
        mode: Int,
    ) {
        this.mode = mode
        this.enabled = enabled
        this.state = state
        this.callback = callback
        this.title = title
        this.subtitle = subtitle
        this.items = items
        this.onSelect = onSelect
        this.selection = selection
        this.onConfirm = onConfirm
    }

    override fun invoke(): Any? {
        when (mode) {
            // Modes 0 and 1 pass identical arguments to ProfileScreen.dismissSheet.
            0 -> {
                ProfileScreen.dismissSheet(
                    enabled, state, callback as CoroutineScope, title as x_2, subtitle as x_2, items as NavHostController,
                    onSelect as SheetState, selection as Lazy<*>, onConfirm
                )
                return UnitValue.INSTANCE
            }
            1 -> {
                ProfileScreen.dismissSheet(
                    enabled, state, callback as CoroutineScope, title as x_2, subtitle as x_2, items as NavHostController,
                    onSelect as SheetState, selection as Lazy<*>, onConfirm
                )
                return UnitValue.INSTANCE
            }
            else -> {
                val state = this.state
                val items = this.items as List<*>
                val onSelect = this.onSelect as PropertyDelegate
                val onConfirm = this.onConfirm
                val selection = this.selection as MutableState<*>
                val title = this.title as String
                val enabled = this.enabled
                val subtitle = this.subtitle as String
                // The task is constructed before the check but runs only when the check passes.
                val task = SpellingTask(title, enabled, subtitle, items, onSelect, onConfirm, selection, 1)
                val value = state.value as List<*>
                // The callback receives the current list held in state and must return a Boolean.
                // If it returns false, nothing happens.
                val allowed = (callback as Lambda1).invoke(value) as Boolean
                if (allowed) {
                    task.invoke()
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
