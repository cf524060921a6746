/*
 * Builds the smartbar's row of quick actions. showTextActions reads preferences and the active
 * evaluator state, filters the arrangement's dynamic actions by input kind, flags and block rules,
 * decides whether an overflow toggle is needed and which sticky action to show, then passes
 * everything to layoutActions inside BoxWithConstraints so the row can use the measured width.
 * layoutActions works out how many actions fit, reports them to the keyboard manager, and places
 * the toggle, the actions, an optional divider and the current action in that order.
 * findCurrentAction re-reads the same preferences and filters on its own, so its availability and
 * block checks must match those used for the dynamic actions.
 */
package app.quickactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.actions.filterAvailable
import app.actions.isAvailable
import app.actions.keyData
import app.actions.rememberInputFilter
import app.core.keyboardManager
import app.currency.EvaluatorState
import app.currency.KeyboardManager
import app.currency.KeyboardSizes
import app.currency.actionBlockReason
import app.currency.isTextInputMode
import app.ime.suggest.SuggestionMode
import app.keyboard.KeyData
import app.prefs.appPreferenceModel
import app.prefs.observeAsState
import app.theme.AppTheme
import app.theme.DividerColor
import app.theme.Style
import app.theme.styleBackground
import app.tips.ChipAction
import app.tips.TryOutState

// Virtual overflow toggle action (not tied to a platform key code).
private val ToggleOverflowPanelAction = KeyAction(KeyData.ToggleActionsOverflow)

// Key codes of AI-backed actions; a divider follows the last visible one.
private val AiActionCodes = setOf(-216, -214, -215, -218, -217)

// Layout: show up to what fits; reserve slots for the overflow toggle and the current action.
@Composable
fun layoutActions(
    density: Density,
    hasOverflow: Boolean,
    currentAction: ActionNode?,
    actions: List<ActionNode>,
    keyboardManager: Lazy<KeyboardManager>,
    style: Style,
    showOverflow: State<Boolean>,
    state: State<EvaluatorState>,
    boxScope: BoxWithConstraintsScope,
) {
    // Compute how many we can show, reserving one each for overflow and the current action if needed
    val maxWidth = with(density) { boxScope.constraints.maxWidth.toDp() }
    // Dividing Dp by Dp gives a Float that toInt truncates; for example, a width holding 8.7
    // action widths gives 8, minus 1 for a current action and 1 for overflow leaves 6 slots.
    val slots = (maxWidth / KeyboardSizes.actionWidth).toInt() -
        (if (currentAction != null) 1 else 0) - (if (hasOverflow) 1 else 0)
    // Negative slots clamp to 0 and the count never exceeds the list size, so subList stays within
    // bounds.
    val showCount = slots.coerceAtLeast(0).coerceAtMost(actions.size)
    val visible = actions.subList(0, showCount)

    // Is -1 when no AI action is visible, so no index matches and no divider is drawn.
    val aiIndex = visible.indexOfLast { it.keyData().code in AiActionCodes }
    // Whether anything is placed after the last visible action
    val hasTrailingItem = hasOverflow && !showOverflow.value || currentAction != null

    // SideEffect runs after every successful composition, so the manager is told the visible list
    // on each recomposition, not only when it changes.
    SideEffect {
        keyboardManager.value.onActionsShown(visible)
    }
    Row(
        modifier = Modifier.fillMaxSize().styleBackground(style),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Overflow toggle button at start while the panel is shown
        if (hasOverflow && showOverflow.value) {
            // The two toggle conditions exclude each other, so at most one toggle appears: at the
            // start when the panel is expanded, at the end when it is collapsed.
            QuickActionButton(ToggleOverflowPanelAction, state.value)
        }
        visible.forEachIndexed { index, action ->
            if (action.keyData().code == -216) {
                // The grammar button shows as active only while a try-out is running on the
                // FIX_GRAMMAR chip.
                val status: Boolean = TryOutState.isActive && TryOutState.currentChip == ChipAction.FIX_GRAMMAR
                GrammarActionButton(action, state.value, status) { }
            } else {
                QuickActionButton(action, state.value)
            }
            // Divider after the last AI action, unless nothing follows it
            if (index == aiIndex && (index < visible.lastIndex || hasTrailingItem)) {
                // If the last AI action is also the last visible action and neither an end toggle
                // nor a current action follows, this divider is skipped.
                Spacer(
                    Modifier
                        .width(1.dp)
                        .height(24.dp)
                        .fillMaxHeight()
                        .background(DividerColor)
                        .padding(horizontal = 16.dp)
                )
            }
        }

        // Overflow toggle button at end if needed
        if (hasOverflow && !showOverflow.value) {
            QuickActionButton(ToggleOverflowPanelAction, state.value)
        }
        if (currentAction != null) {
            // The current action always sits last, after any end toggle.
            showActionItem(currentAction, state.value)
        }
    }
}

// Row of quick actions styled by the given theme element.
@Composable
fun showTextActions(text: String, modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    val prefs by appPreferenceModel()
    val keyboardManager = LocalContext.current.keyboardManager()
    val showOverflow = prefs.smartbar.actionsOverflowExpanded.observeAsState()
    val state = keyboardManager.value.activeEvaluator.collectAsState()
    val layout by prefs.smartbar.layout.observeAsState()
    val arrangement by prefs.smartbar.actionArrangement.observeAsState()
    val sharedActionsExpanded by prefs.smartbar.sharedActionsExpanded.observeAsState()
    val inputFilter = rememberInputFilter()
    val actionsAllowed = actionsAllowed()
    val isTextInput = isTextInputMode(state.value.state.inputMode)
    val currentAction = findCurrentAction()
    // The filtered list is rebuilt only when the arrangement, input filter, allowed set or
    // text-input mode changes.
    val actions = remember(arrangement, inputFilter, actionsAllowed, isTextInput) {
        filterBlocked(
            arrangement.dynamicActions.filterAvailable(inputFilter.inputKind, inputFilter.inputFlags),
            actionsAllowed,
            isTextInput,
        )
    }
    // The toggle is left out only in the shared layout with shared actions expanded and no current
    // action; every other combination shows it.
    val hasOverflow = currentAction != null ||
        layout != SuggestionMode.SUGGESTIONS_ACTIONS_SHARED ||
        !sharedActionsExpanded
    // In the shared layout the current action is not drawn in this row, though it still forces an
    // overflow toggle.
    val shownAction = if (layout == SuggestionMode.SUGGESTIONS_ACTIONS_SHARED) null else currentAction
    val style = AppTheme.style.get(text)
    // BoxWithConstraints gives layoutActions the incoming width constraints it needs to count
    // slots.
    BoxWithConstraints(modifier.fillMaxSize()) {
        layoutActions(density, hasOverflow, shownAction, actions, keyboardManager, style, showOverflow, state, this)
    }
}

// Manager functions to provide correct implementations based on type
@Composable
fun showActionItem(action: ActionNode, evaluator: EvaluatorState, modifier: Modifier = Modifier) {
    // Only the action with code -233 gets a non-null onTryOut, and it is active only during a
    // VOICE chip try-out.
    val isVoiceAction = (action.keyData().code == -233)
    val canUseVoice = isVoiceAction && TryOutState.isActive && TryOutState.currentChip == ChipAction.VOICE
    QuickActionButton(
        action,
        evaluator,
        modifier,
        isActive = canUseVoice,
        onTryOut = if (isVoiceAction) { { } } else null,
    )
}

/**
 * Returns the same shared instance used for the toggle buttons in this row.
 */
fun getToggleOverflowPanelAction(): KeyAction = ToggleOverflowPanelAction

/**
 * Returns the arrangement's sticky action if it is available in the current input context
 * and not blocked, else null.
 */
@Composable
fun findCurrentAction(): ActionNode? {
    val prefs by appPreferenceModel()
    val keyboardManager = LocalContext.current.keyboardManager()
    val arrangement by prefs.smartbar.actionArrangement.observeAsState()
    val state by keyboardManager.value.activeEvaluator.collectAsState()
    val inputFilter = rememberInputFilter()
    val actionsAllowed = actionsAllowed()
    val isTextInput = isTextInputMode(state.state.inputMode)
    // The sticky action must first be available for the current input kind and flags.
    val action = arrangement.stickyAction
        ?.takeIf { it.isAvailable(inputFilter.inputKind, inputFilter.inputFlags) }
    // A non-null block reason means the action is not allowed in this mode, so null is returned
    // instead.
    if (action != null && actionBlockReason(action.keyData().code, actionsAllowed, isTextInput) == null) {
        return action
    }
    return null
}
