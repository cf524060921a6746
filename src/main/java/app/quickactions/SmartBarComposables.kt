/*
 * Builds the smartbar's overflow panel. It reads the editor's input type and the keyboard mode,
 * filters the arrangement's dynamic actions, and keeps only those past the smartbar action count
 * for an adaptive grid placed above a customize button. The filtered list and the overflow slice
 * are remembered and recomputed only when their keys change, so a plain recomposition does not
 * rebuild them.
 */
package app.quickactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing as SmartbarDimensions
import app.currency.isPasswordInputType
import app.currency.isPhoneOrNumeric
import app.currency.resolveAiPanelType
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.ime.smartbar.CandidatesRowLambda4
import dev.patrickgold.jetpref.datastore.model.observeAsState
import app.theme.ThemedButton
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground as styledBackground
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme as SmartbarTheme
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.backup.AppResolver
import com.syrono.ai.keyboard.R
import java.util.ArrayList

object SmartBarComposables {
    @Composable
    @JvmStatic
    fun isSmartbarVisible(): Boolean {
        val context = LocalContext.current
        val currentApp = AppResolver.resolveApp(context)
        // Collecting activeInfoFlow as state makes callers recompose when the editor's input type
        // changes; the result is isPasswordInputType of that type.
        return isPasswordInputType(currentApp.editorInstance.value.activeInfoFlow.collectAsState().value.inputType)
    }

    @JvmStatic
    fun filterVisibleActions(
        actions: List<QuickAction>,
        hasPro: Boolean,
        isPreAiState: Boolean,
    ): ArrayList<QuickAction> {
        val visible = ArrayList<QuickAction>()
        for (action in actions) {
            // Builds a new list in the input's order and drops each action for which
            // resolveAiPanelType gives non-null; anything that is not an ActionNode, or an
            // ActionNode without key data, is checked with code 0.
            if (resolveAiPanelType((action as? ActionNode)?.keyData()?.code ?: 0, hasPro, isPreAiState) != null) continue
            visible.add(action)
        }
        return visible
    }

    @Composable
    @JvmStatic
    fun SmartBar() {
        val prefs by florisPreferenceModel()
        val keyInputController = LocalContext.current.keyboardManager()
        val arrangement by prefs.smartbar.actionArrangement.observeAsState()
        val evaluatorState = keyInputController.value.activeEvaluator.collectAsState()
        val hasPro = isSmartbarVisible()
        val isPreAiState = isPhoneOrNumeric(evaluatorState.value.state.keyboardMode)
        val actions = remember(arrangement, hasPro, isPreAiState) {
            filterVisibleActions(
                arrangement.getDynamicActions(),
                hasPro,
                isPreAiState,
            )
        }
        val smartbarActionCount = keyInputController.value.smartbarActionCount()
        val overflowActions = remember(actions, smartbarActionCount) {
            // The overflow is the tail after the first smartbarActionCount actions: with 7 actions
            // and a count of 4 it is the last 3, a count of 0 gives all 7, and a count of 10 gives
            // -3, clamped to 0, so nothing.
            actions.takeLast((actions.size - smartbarActionCount).coerceIn(0, actions.size))
        }
        val overflowStyle = SmartbarTheme.style.get("smartbar-actions-overflow")
        val customizeStyle = SmartbarTheme.style.get("smartbar-actions-overflow-customize-button")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(SmartbarDimensions.keyboardUiHeight())
                .styledBackground(overflowStyle),
        ) {
            // Minimum tile width follows the key row height and the font scale.
            val minTileSize = TileSizing.minTileSize(SmartbarDimensions.keyboardRowBaseHeight, 2.2f, LocalDensity.current.fontScale)
            // The grid's weight takes whatever column height is left after the customize button is
            // measured, so a long action list scrolls inside the grid instead of pushing the
            // button out.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minTileSize),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                contentPadding = PaddingValues(bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = remember(overflowActions, evaluatorState) {
                    // Keyed on the State holder rather than its value, so a new evaluator value
                    // does not rebuild the grid content; only a changed overflow list or holder
                    // does.
                    overflowGridContent(overflowActions, evaluatorState)
                },
            )
            val shuffleIcon = painterResource(R.drawable.ic_shuffle)
            val buttonModifier = Modifier.wrapContentWidth().align(Alignment.CenterHorizontally)
            val customizeText = stringRes(R.string.quick_actions_overflow__customize_actions_button)
            // Remembered per controller so the button receives the same callback instance on each
            // recomposition.
            val onCustomize = remember(keyInputController) { CandidatesRowLambda4(keyInputController, 12) }
            ThemedButton(onCustomize, buttonModifier, shuffleIcon, customizeText, customizeStyle, false, null)
        }
    }
}
