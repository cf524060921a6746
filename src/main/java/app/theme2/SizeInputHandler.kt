/*
 * Text-input callback for size fields that stores the raw text, parses it as a float and reports a
 * size value built from it.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.font.FontSize

private class SizeInputHandler(
    private val kind: Int,
    private val onChanged: (Any) -> Unit,
    private val textState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (kind) {
            0 -> {
                textState.value = p1
                // Text that does not parse, including empty input, still fires the callback: kind
                // 0 gets NaN and other kinds get an unspecified unit. For example, "12" gives 12
                // sp for a font size.
                val value = textState.value.toFloatOrNull()
                onChanged(
                    value?.let { SizeValue(it) }
                        ?: SizeValue(Float.NaN))
            }
            else -> {
                textState.value = p1
                val value = textState.value.toFloatOrNull()
                onChanged(
                    value?.let { FontSize(it.sp) }
                        ?: FontSize(TextUnit.Unspecified))
            }
        }
    }
}
