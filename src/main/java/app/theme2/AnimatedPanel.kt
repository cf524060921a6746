/*
 * Draws the body of an animated-visibility block as a full-width Surface with 24 dp top corners
 * and a 16 dp shadow. The Surface's content is a PanelContent built from every stored state and
 * callback. The visibility scope and the changed flags are never read, so the output depends only
 * on the constructor values.
 */
package app.theme2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Content of the animated panel: a full-width white surface with rounded top corners. */
class AnimatedPanel(
    val modifier: Modifier,
    val expanded: Boolean,
    val onSelect: (Any?) -> Unit,
    val selectionState: MutableState<Any?>,
    val onChange: (Any?) -> Unit,
    val valueState: MutableState<Any?>,
    val onApply: (Any?) -> Unit,
    val onClose: () -> Unit,
    val title: String,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val panelModifier = modifier.fillMaxWidth(1.0f)
        val cornerRadius = 24.dp
        val shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
        // composableLambda wraps the content under a fixed key with tracking on. The same
        // restartable group is therefore reused on each recomposition, while PanelContent is
        // rebuilt from the current fields every time invoke runs.
        Surface(
            modifier = panelModifier,
            shape = shape,
            color = Color.White,
            shadowElevation = 16.dp,
            content = composableLambda(
                composer,
                -912133570,
                true,
                PanelContent(expanded, onSelect, selectionState, onChange, valueState, onApply, onClose, title),
            ) as @Composable () -> Unit,
        )
    }
}
