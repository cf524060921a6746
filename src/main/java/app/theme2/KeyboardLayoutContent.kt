/*
 * Two public constructors feed one private one, and render rereads its untyped payload and extra
 * according to kind; any kind other than 0-3, not only 4, takes the button path. Each render call
 * emits straight into the RowScope it is given.
 */
package app.theme2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import palette.QSMessageHeader

// Kinds 0-3 draw one row of the keyboard preview; kind 4 draws a button's content
// (a progress indicator while `enabled` is set, otherwise an optional icon and the label).
class KeyboardLayoutContent private constructor(
    val kind: Int,
    val payload: Any?,
    val enabled: Boolean,
    val selected: Boolean,
    val extra: Any?,
) {
    /**
     * Kind comes from the caller; payload holds the style and extra the key color, as the content
     * and keyColor getters expect.
     */
    constructor(content: KeyboardKeyStyle, enabled: Boolean, selected: Boolean, keyColor: Color, kind: Int) :
        this(kind, content, enabled, selected, keyColor)

    /**
     * Kind is fixed at 4; payload holds the optional icon and extra holds the label s.
     */
    constructor(enabled: Boolean, icon: (@Composable RowScope.() -> Unit)?, selected: Boolean, s: String) :
        this(4, icon, enabled, selected, s)

    /**
     * Recast on each read; this getter and keyColor throw on an instance built by the icon
     * constructor, so they are read only in kinds 0-3.
     */
    private val content: KeyboardKeyStyle
        get() = payload as KeyboardKeyStyle

    private val keyColor: Color
        get() = extra as Color

    @Composable
    fun render(scope: RowScope) {
        when (kind) {
            0 -> {
                // Repeat counts must match the string lengths (10 here, 9 and 7 below) or the
                // index lookup throws.
                repeat(10) { keyIndex ->
                    val glyph = "QWERTYUIOP"[keyIndex].toString()
                    AiPreviewComposables.LabelText(scope, content, glyph, 1.0f, enabled, keyColor = keyColor, selected = selected)
                }
            }
            1 -> {
                repeat(9) { keyIndex ->
                    val glyph = "ASDFGHJKL"[keyIndex].toString()
                    AiPreviewComposables.LabelText(scope, content, glyph, 1.0f, enabled, keyColor = keyColor, selected = selected)
                }
            }
            2 -> {
                val keysEnabled = enabled
                // Unlike rows 0 and 1, the side keys blank their labels when disabled; 1.5 plus
                // seven 1.0s plus 1.5 sums to 10, the same total as row 0.
                AiPreviewComposables.LabelText(scope, content, if (keysEnabled) "\u21E7" else "", 1.5f, keysEnabled, keyColor = keyColor, selected = selected)
                repeat(7) { keyIndex ->
                    val glyph = "ZXCVBNM"[keyIndex].toString()
                    AiPreviewComposables.LabelText(scope, content, glyph, 1.0f, keysEnabled, keyColor = keyColor, selected = selected)
                }
                AiPreviewComposables.LabelText(scope, content, if (keysEnabled) "\u232B" else "", 1.5f, keysEnabled, keyColor = keyColor, selected = selected)
            }
            3 -> {
                val rowEnabled = enabled
                // Only this key sets isControl; when disabled every label in this row is empty,
                // and the third key's label is empty in both branches.
                AiPreviewComposables.LabelText(scope, content, if (rowEnabled) "?123" else "", 1.6f, rowEnabled,
                    keyColor = keyColor, isControl = true, selected = selected)
                AiPreviewComposables.LabelText(scope, content, if (rowEnabled) "," else "", 0.9f, rowEnabled, keyColor = keyColor, selected = selected)
                AiPreviewComposables.LabelText(scope, content, if (rowEnabled) "" else "", 4.6f, rowEnabled, keyColor = keyColor, selected = selected)
                AiPreviewComposables.LabelText(scope, content, if (rowEnabled) "." else "", 0.9f, rowEnabled, keyColor = keyColor, selected = selected)
                // The last key also gets content.accent as its background and a foreground from
                // contrastColor of that accent.
                AiPreviewComposables.LabelText(scope, content, if (rowEnabled) "\u21B5" else "", 1.6f, rowEnabled,
                    keyColor = keyColor, background = content.accent,
                    foreground = AiPreviewComposables.contrastColor(content.accent), selected = selected)
            }
            else -> {
                // Here enabled means busy: the spinner replaces both icon and label, the reverse
                // of rows 2 and 3, where disabled blanks the labels.
                if (enabled) {
                    CircularProgressIndicator(modifier = Modifier.size(28.dp), color = QSMessageHeader.contentColor)
                } else {
                    // Erasure leaves the function type only partly checked at runtime, so the cast
                    // relies on the icon constructor having set payload.
                    @Suppress("UNCHECKED_CAST")
                    val icon = payload as (@Composable RowScope.() -> Unit)?
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        icon?.invoke(this)
                        if (icon != null) {
                            // The gap appears only with an icon, so text-only buttons start flush.
                            Spacer(Modifier.width(4.dp))
                        }
                        Text(modifier = Modifier, text = extra as String,
                            color = QSMessageHeader.contentColor, fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp))
                    }
                }
            }
        }
    }
}
