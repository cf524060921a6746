package com.syrono.ai.keyboard.ime.smartbar.quickaction

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.currency.ComputingEvaluator
import app.currency.iconFor
import app.quickactions.ActionNode
import app.quickactions.QuickActionArrangement
import app.quickactions.TextNode
import app.quickactions.setSmartbarActionCount
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.smartbar.SmartbarLayout
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import editor.KeyboardTextEditor

/**
 * The body of [QuickActionsRow]: as many of [dynamicActions] as fit the row, each a square button of the smartbar's
 * height; the overflow toggle (when [showOverflow]) after them, or before them with [flipToggles]; in the actions-only
 * layout the sticky action comes last. A dot marks the grammar action (-216) while [showChatGptTutorial] is set.
 */
@Composable
fun BoxWithConstraintsScope.QuickActionsRowContent(
    density: Density,
    showOverflow: Boolean,
    dynamicActions: List<QuickAction>,
    keyboardManager: KeyboardManager,
    smartbarLayout: SmartbarLayout,
    smartbarActionArrangement: QuickActionArrangement,
    quickActionsRowStyle: SnyggPropertySet,
    editorInstance: KeyboardTextEditor,
    flipToggles: Boolean,
    activeEvaluator: ComputingEvaluator,
    showChatGptTutorial: MutableState<Boolean>,
) {
    val actionSize = SyroNoImeSizing.smartbarHeight
    val stickyAction = if (smartbarLayout == SmartbarLayout.ACTIONS_ONLY) smartbarActionArrangement.getStickyAction() else null
    val slots = (with(density) { constraints.maxWidth.toDp() } / actionSize).toInt() -
        (if (stickyAction != null) 1 else 0) - (if (showOverflow) 1 else 0)
    val visible = dynamicActions.take(slots.coerceAtLeast(0))
    // The overflow panel shows the actions past these.
    SideEffect { keyboardManager.setSmartbarActionCount(visible.size) }
    Row(
        modifier = Modifier.fillMaxSize().snyggBackground(quickActionsRowStyle),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showOverflow && flipToggles) QuickActionButton(ToggleOverflowPanelAction, activeEvaluator, quickActionsRowStyle, actionSize)
        for (action in visible) {
            val marked = showChatGptTutorial.value && (action as? ActionNode)?.node?.code == -216
            QuickActionButton(action, activeEvaluator, quickActionsRowStyle, actionSize, marked)
        }
        if (showOverflow && !flipToggles) QuickActionButton(ToggleOverflowPanelAction, activeEvaluator, quickActionsRowStyle, actionSize)
        if (stickyAction != null) QuickActionButton(stickyAction, activeEvaluator, quickActionsRowStyle, actionSize)
    }
}

/** One tile of the quick-actions overflow grid (SmartBarComposables.SmartBar): the action's button in the tile style; the editor's tiles are not [pressable]. */
@Composable
fun QuickActionTile(action: QuickAction, evaluator: ComputingEvaluator, pressable: Boolean = true) {
    val style = SyroNoImeTheme.style.get("smartbar-action-tile")
    Box(Modifier.fillMaxWidth().snyggBackground(style), contentAlignment = Alignment.Center) {
        QuickActionButton(action, evaluator, style, SyroNoImeSizing.smartbarHeight, pressable = pressable)
    }
}

/** One action: its key's icon (or the text of a text action); a press runs prepare, the release execute. */
@Composable
private fun QuickActionButton(action: QuickAction, evaluator: ComputingEvaluator, style: SnyggPropertySet, size: Dp, marked: Boolean = false, pressable: Boolean = true) {
    val context = LocalContext.current
    val key = (action as? ActionNode)?.node
    val enabled = key == null || evaluator.isAvailable(key)
    val iconId = key?.let { evaluator.iconFor(it, false) }
    val color = style.foreground.solidColor(Color.Unspecified).let { if (enabled) it else it.copy(alpha = 0.38f) }
    Box(
        modifier = Modifier.size(size).pointerInput(action, enabled) {
            if (enabled && pressable) {
                detectTapGestures(onPress = {
                    action.prepare(context)
                    if (tryAwaitRelease()) action.execute(context)
                })
            }
        },
        contentAlignment = Alignment.Center,
    ) {
        if (iconId != null) {
            Icon(painterResource(iconId), contentDescription = null, modifier = Modifier.size(size * 0.5f), tint = color)
        } else if (action is TextNode) {
            Text(action.text, color = color, maxLines = 1)
        }
        if (marked) Box(Modifier.align(Alignment.TopEnd).padding(6.dp).size(6.dp).background(Color.Red, CircleShape))
    }
}
