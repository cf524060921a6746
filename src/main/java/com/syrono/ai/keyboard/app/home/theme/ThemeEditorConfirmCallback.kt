/*
 * Bundles theme editor confirm handlers and a plan drag handler into one two-argument function,
 * casting the captures and state to each branch's types. A capture of the wrong type only fails,
 * with ClassCastException, when invoked. Ids 0 and 2 store a property in the property set editor
 * held in a Ref, id 1 renames or adds a stylesheet rule, and any other id handles a horizontal
 * drag. The first three return true or false for accepted or refused input; the last returns Unit.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

import app.theme2.PropertyInfo
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.setup.PlanSelectionManager
import com.syrono.ai.keyboard.lib.cache.CacheManager
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
import com.syrono.ai.keyboard.lib.snygg.SnyggRule
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetEditor
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * Shared two-argument callback; [id] selects which of the captured behaviours runs.
 */
class ThemeEditorConfirmCallback(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val state: MutableState<Any?>,
    val id: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes state before thirdCapture and forwards to the primary constructor, so both argument
     * orders build the same object.
     */
    constructor(
        firstCapture: Any?,
        secondCapture: Any?,
        state: MutableState<Any?>,
        thirdCapture: Any?,
        id: Int
    ) : this(firstCapture, secondCapture, thirdCapture, state, id)

    @Suppress("UNCHECKED_CAST")
    @Override
    override fun invoke(first: Any?, second: Any?): Any? {
        when (id) {
            0 -> {
                // Puts a property into the selected property set and bumps the workspace version
                val name = first as String
                val value = second as SnyggValue
                // Returns false, changing nothing, when the Ref holds no editor or the editor has
                // no properties map.
                val editor = (firstCapture as Ref.ObjectRef<SnyggPropertySetEditor?>).element ?: return false
                val properties = editor.properties ?: return false
                // An existing name is refused only when adding through the empty placeholder info,
                // so adding never overwrites. Editing with any other info replaces the stored
                // value.
                if ((secondCapture as PropertyInfo) == SnyggEmptyPropertyInfoForAdding && properties.containsKey(name)) {
                    return false
                }
                val workspace = thirdCapture as CacheManager.ExtEditorWorkspace
                // The non-null assertion runs before put, so a workspace without an editor throws
                // and the property is not stored.
                workspace.editor!!
                properties.put(name, value)
                // The editor is assigned back to itself and version rises by one, e.g. 4 to 5.
                workspace.editor = workspace.editor
                workspace.version = workspace.version + 1
                state.value = null
                return true
            }
            1 -> {
                // Renames a rule, or adds it when it is the empty placeholder rule
                val oldRule = first as SnyggRule
                val newRule = second as SnyggRule
                val rules = (firstCapture as SnyggStylesheetEditor).rules
                // Confirming an unchanged rule only clears the state and counts as accepted.
                if (oldRule == newRule) {
                    state.value = null
                } else if (!rules.containsKey(newRule)) {
                    // An existing rule keeps its property set editor under the new key, while the
                    // empty placeholder instead gets a fresh editor. In both cases state is
                    // cleared before the job is launched with the list state, rules and new rule.
                    val propertySetEditor = rules.remove(oldRule)
                    val scope = secondCapture as CoroutineScope
                    val lazyListState = thirdCapture as LazyListState
                    if (propertySetEditor != null) {
                        rules.put(newRule, propertySetEditor)
                        state.value = null
                        scope.launch(block = MoveRuleJob(lazyListState, rules, newRule, null))
                    } else if (oldRule == SnyggEmptyRuleForAdding) {
                        rules.put(newRule, SnyggPropertySetEditor(null))
                        state.value = null
                        scope.launch(block = AddRuleJob(lazyListState, rules, newRule, null))
                    }
                } else {
                    // A rule the stylesheet already has is refused; the dialog says so.
                    return false
                }
                return true
            }
            2 -> {
                // Tracks the edit, then puts the property and bumps the document tree version
                val name = first as String
                val value = second as SnyggValue
                // Tracking runs before any check, so refused or failing edits are tracked too,
                // with the value sent through toString.
                Analytics.track(
                    "custom_theme_edit_property",
                    mapOf("name" to name, "value" to value.toString())
                )
                val editor = (firstCapture as Ref.ObjectRef<SnyggPropertySetEditor?>).element ?: return false
                val properties = editor.properties ?: return false
                if ((secondCapture as PropertyInfo) == SnyggEmptyPropertyInfoForAdding && properties.containsKey(name)) {
                    return false
                }
                properties.put(name, value)
                // Here state is a counter whose Number value is incremented, e.g. 7 to 8. The
                // third capture's state is then cleared.
                state.value = (state.value as Number).toInt() + 1
                (thirdCapture as MutableState<Any?>).value = null
                return true
            }
            else -> {
                // Horizontal drag switches between the annual and monthly plan
                first as PointerInputChange
                // The pointer change is only type-checked, never read.
                val dragAmount = second as Float
                val onAnnualSelectedChange = firstCapture as Function1<Any?, Any?>
                val onPlanSelected = secondCapture as Function1<Any?, Any?>
                val planSelectionManager = thirdCapture as PlanSelectionManager
                // A switch needs a drag beyond 50 in either direction plus the matching current
                // plan. A drag of 60 while annual sets monthly, calls the first callback with
                // false and passes selectPlan("monthly") to the second. A drag of 30, or -60 while
                // already annual, changes nothing.
                if (dragAmount > 50f && (state.value as String?) == "annual") {
                    state.value = "monthly"
                    onAnnualSelectedChange.invoke(false)
                    onPlanSelected.invoke(planSelectionManager.selectPlan("monthly"))
                } else if (dragAmount < -50f && (state.value as String?) == "monthly") {
                    state.value = "annual"
                    onAnnualSelectedChange.invoke(true)
                    onPlanSelected.invoke(planSelectionManager.selectPlan("annual"))
                }
                return Unit
            }
        }
    }
}
