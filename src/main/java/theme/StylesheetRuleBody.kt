package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.Companion.color
import com.syrono.ai.keyboard.lib.snygg.value.SnyggCircleShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDpSizeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerDpShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSpSizeValue

/**
 * The property blocks of the base stylesheet's special key and panel rules (actions/StylesheetLambda case 7
 * hands them to `rule(...)` by [kind]): 0/1 the enter key and its pressed state, 2 shift in caps lock, 3 the
 * space bar, 4 key hints, 5 key popups, 6-8 the clipboard header, items and item popup, 9/10 smart actions and
 * their buttons, 11/12 emoji keys and their pressed state. Colours name the stylesheet's defined variables
 * (StylesheetLambda case 18).
 */
class StylesheetRuleBody(@JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val builder = value as SnyggPropertySetEditor
        when (kind) {
            0 -> {
                builder.background(SnyggDefinedVarValue("primary"))
                builder.foreground(SnyggDefinedVarValue("onBackground"))
            }
            1 -> {
                builder.background(SnyggDefinedVarValue("primaryVariant"))
                builder.foreground(SnyggDefinedVarValue("onBackground"))
            }
            2 -> builder.foreground(SnyggDefinedVarValue("secondary"))
            3 -> builder.foreground(SnyggDefinedVarValue("surfaceVariant"))
            4 -> {
                builder.background(color(0.0f, 0, 0, 0))
                builder.foreground(SnyggDefinedVarValue("onSurface"))
                builder.put(SnyggPropertySet.FontSize, SnyggSpSizeValue(12.sp))
            }
            5 -> {
                builder.background(SnyggDefinedVarValue("surfaceVariant"))
                builder.foreground(SnyggDefinedVarValue("onSurface"))
                builder.shape(rounded(6.dp))
                builder.put(SnyggPropertySet.ShadowElevation, SnyggDpSizeValue(2.dp))
            }
            6 -> {
                builder.background(color(0.0f, 0, 0, 0))
                builder.foreground(SnyggDefinedVarValue("onBackground"))
                builder.put(SnyggPropertySet.FontSize, SnyggSpSizeValue(16.sp))
            }
            7 -> {
                builder.background(SnyggDefinedVarValue("surface"))
                builder.foreground(SnyggDefinedVarValue("onSurface"))
                builder.shape(rounded(12.dp))
            }
            8 -> {
                builder.background(SnyggDefinedVarValue("surfaceVariant"))
                builder.foreground(SnyggDefinedVarValue("onSurface"))
                builder.shape(rounded(12.dp))
            }
            9 -> {
                builder.background(color(0.0f, 0, 0, 0))
                builder.foreground(SnyggDefinedVarValue("onBackground"))
            }
            10 -> {
                builder.background(SnyggDefinedVarValue("surface"))
                builder.foreground(SnyggDefinedVarValue("onSurface"))
                builder.shape(SnyggCircleShapeValue())
            }
            11 -> {
                builder.background(color(0.0f, 0, 0, 0))
                builder.foreground(SnyggDefinedVarValue("onBackground"))
                builder.shape(rounded(8.dp))
            }
            else -> builder.background(SnyggDefinedVarValue("surfaceVariant"))
        }
        return Unit
    }

    private fun rounded(radius: Dp) = SnyggRoundedCornerDpShapeValue(radius, radius, radius, radius)
}
