/*
 * Packs several composable bodies of the theme screens into one (Composer, Int) function. kind
 * chooses the body, and three untyped slots carry its inputs, which each branch casts to the types
 * it needs. The secondary constructors set kinds 0 and 2; the other kinds come only through the
 * primary constructor. Any kind outside 0 to 3 falls to the last branch.
 */
package app.theme2

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ext.ThemeReference
import app.theme3.PromptEntity2
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import app.theme2.ThemeEditorUi

/**
 * Composable lambdas of the theme screens; [kind] selects which one runs.
 */
class ThemeEditorLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : (Composer, Int) -> Unit {

    constructor(context: Context, firstFlag: MutableState<Boolean>, secondFlag: MutableState<Boolean>) :
        this(0, context, firstFlag, secondFlag)

    /**
     * Stores activeTheme in second and theme in third, swapping their argument order; branch 2
     * casts the slots in that order.
     */
    constructor(extensionId: String, theme: PromptEntity2, activeTheme: MutableState<ThemeReference?>) :
        this(2, extensionId, activeTheme, theme)

    override fun invoke(p0: Composer, p1: Int) {
        when (kind) {
            0 -> {
                // Runs the body unless the changed bits in p1 mark the call as unchanged and
                // skipping is allowed; in that case skipToGroupEnd keeps the earlier output.
                if (p0.shouldExecute((p1 and 3) != 2, p1 and 1)) {
                    ThemeEditorUi.ColorSection(
                        Modifier.fillMaxWidth(), first as Context,
                        (second as MutableState<Boolean>).value, (third as MutableState<Boolean>).value,
                        p0, 6
                    )
                } else {
                    p0.skipToGroupEnd()
                }
            }
            1 -> {
                // Unlike kinds 0 and 2, this branch makes no skip check itself and passes
                // updateChangedFlags(1) rather than p1.
                PhotoPicker(
                    first as ThemeManager, second as Array<Any?>, third as () -> Unit,
                    p0, updateChangedFlags(1)
                )
            }
            2 -> {
                if (p0.shouldExecute((p1 and 3) != 2, p1 and 1)) {
                    val activeTheme = second as MutableState<ThemeReference?>
                    // Selected when the active theme is this extension's theme
                    val selected = activeTheme.value?.extensionId == first as String &&
                        activeTheme.value?.componentId == (third as PromptEntity2).id
                    // Example: an active theme with extensionId "a" and componentId "t1" selects
                    // only the entry with first "a" and theme id "t1"; a null active theme never
                    // matches.
                    X.X1.a(selected, null, false, null, p0, 48, 60)
                } else {
                    p0.skipToGroupEnd()
                }
            }
            3 -> {
                ThemeLabel(
                    first as String, second as Modifier, third as String, p0, updateChangedFlags(1)
                )
            }
            else -> {
                ThemeInfoRow(
                    updateChangedFlags(1), second as () -> Unit, third as (Any?) -> Unit, p0, first as String
                )
            }
        }
    }
}
