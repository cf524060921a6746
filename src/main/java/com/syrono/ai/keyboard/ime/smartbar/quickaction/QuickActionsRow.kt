/*
 * Composes the smartbar's quick-actions row. It reads smartbar preferences, the keyboard manager's
 * active evaluator and the editor instance, then works out which dynamic actions to show and
 * whether the overflow toggle is needed. All of this goes to QuickActionsRowContent inside a
 * full-size BoxWithConstraints. A coroutine asks the tutorial manager whether the grammar red-dot
 * tutorial may appear and, if so, sets a remembered flag that is also passed down.
 */
package com.syrono.ai.keyboard.ime.smartbar.quickaction

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.quickactions.ActionNode
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.ime.smartbar.SmartbarLayout
import app.keyboard.textkey.TextKeyDefaults as TextKeyData
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.keyboardManager
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Action node for the text key that toggles the actions overflow panel.
 */
val ToggleOverflowPanelAction = ActionNode(TextKeyData.TOGGLE_ACTIONS_OVERFLOW)

@Composable
fun QuickActionsRow(elementName: String, modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    val prefs by florisPreferenceModel()
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val tutorialManager = context.florisApplication().tutorialManager
    val flipToggles by prefs.smartbar.flipToggles.observeAsState()
    val activeEvaluator by keyboardManager.activeSmartbarEvaluator.collectAsState()
    val smartbarLayout by prefs.smartbar.layout.observeAsState()
    val smartbarActionArrangement by prefs.smartbar.actionArrangement.observeAsState()
    val sharedActionsExpanded by prefs.smartbar.sharedActionsExpanded.observeAsState()

    val editorInstance by context.editorInstance()
    val showChatGptTutorial = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // The tutorial check runs on the IO dispatcher. Because this launch sits directly in the
    // composable body, it starts again on every recomposition.
    scope.launch(Dispatchers.IO) {
        if (tutorialManager.value.canShowRedDotTutorialOnGrammar()) {
            // The state is updated on the main thread; failures are ignored.
            withContext(Dispatchers.Main) {
                runCatching {
                    showChatGptTutorial.value = true
                }
            }
        }
    }

    // Keyed on layout and arrangement, so the list is rebuilt only when either of them changes. In
    // both branches it holds the arrangement's dynamic actions.
    val dynamicActions = remember(smartbarLayout, smartbarActionArrangement) {
        buildList {
            if (smartbarLayout == SmartbarLayout.ACTIONS_ONLY && smartbarActionArrangement.getStickyAction() != null) {
                addAll(smartbarActionArrangement.getDynamicActions())
            } else {
                addAll(smartbarActionArrangement.getDynamicActions())
            }
        }
    }

    // The first matching case wins. A sticky action, or any layout other than
    // SUGGESTIONS_ACTIONS_SHARED, gives true. In the shared layout, expanded gives false and
    // collapsed gives true.
    val showOverflow = when {
        smartbarActionArrangement.getStickyAction() != null -> true
        smartbarLayout != SmartbarLayout.SUGGESTIONS_ACTIONS_SHARED -> true
        sharedActionsExpanded -> false
        else -> true
    }

    // The style comes from the current LocalStyle, looked up by the caller-supplied element name.
    val quickActionsRowStyle = LocalStyle.current.get(elementName)

    // fillMaxSize lets the row take all the space its parent offers.
    BoxWithConstraints(modifier.fillMaxSize()) {
        QuickActionsRowContent(
            density = density,
            showOverflow = showOverflow,
            dynamicActions = dynamicActions,
            keyboardManager = keyboardManager,
            smartbarLayout = smartbarLayout,
            smartbarActionArrangement = smartbarActionArrangement,
            quickActionsRowStyle = quickActionsRowStyle,
            editorInstance = editorInstance,
            flipToggles = flipToggles,
            activeEvaluator = activeEvaluator,
            showChatGptTutorial = showChatGptTutorial
        )
    }
}
