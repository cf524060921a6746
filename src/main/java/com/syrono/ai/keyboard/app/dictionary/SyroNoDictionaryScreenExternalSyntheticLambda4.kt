/*
 * Serves as a one-argument callback that stores its argument into a shared MutableState, with
 * classId choosing how the argument is cast and, in two cases, what else happens. Most ids simply
 * write a String, TextFieldValue, SnyggValue, Int or Boolean. Id 0 stores a measured width, and id
 * 1 also logs a tab-selection analytics event. Id 17 adds four list items that capture the same
 * state instead of writing to it. The argument type must match the classId, or the cast throws
 * ClassCastException.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.signIn.`SignInScreenKt$SignInScreen$5$1$1$2$2`
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue
import kotlin.collections.mapOf

@Suppress(
    "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE",
    "JAVA_CLASS_ON_COMPANION",
    "JAVA_CLASS_ON_COMPANION",
    "JAVA_CLASS_ON_COMPANION",
)
/**
 * The state is typed MutableState<Any?>, so nothing at compile time ties the stored value's type
 * to the one its readers expect for a given classId.
 */
public class SyroNoDictionaryScreenExternalSyntheticLambda4(
    public val state: MutableState<Any?>,
    public val classId: Int,
) : Function1<Any?, Unit> {
    public override fun invoke(p0: Any?) {
        val state = this.state
        when (this.classId) {
            0 -> {
                // Stores the width of the measured layout in pixels, the first component of its
                // IntSize.
                val coordinates = p0 as LayoutCoordinates
                state.value = coordinates.size.width
            }
            1 -> {
                val tabIndex = p0 as Int
                state.value = tabIndex
                // Maps the index to an analytics name: for example, 1 gives keyboard, 0 gives
                // added_from_here, and 2 or any other index gives unknown.
                val tabName = if (tabIndex != 0) if (tabIndex != 1) "unknown" else "keyboard" else "added_from_here"
                // The event is sent after the state update, with both the raw index and its name
                // as properties.
                Analytics.track("dictionary_tab_selected", mapOf("tab_index" to tabIndex, "tab_name" to tabName))
            }
            2 -> {
                // A TextFieldValue carries selection and composition ranges along with the text,
                // so the cases using it keep the cursor position in state.
                val value = p0 as TextFieldValue
                state.value = value
            }
            3 -> {
                val value = p0 as TextFieldValue
                state.value = value
            }
            4 -> {
                // Ids 4 through 16, and several later ids, all store a plain String with the same
                // single assignment.
                val text = p0 as String
                state.value = text
            }
            5 -> {
                val text = p0 as String
                state.value = text
            }
            6 -> {
                val text = p0 as String
                state.value = text
            }
            7 -> {
                val text = p0 as String
                state.value = text
            }
            8 -> {
                val text = p0 as String
                state.value = text
            }
            9 -> {
                val text = p0 as String
                state.value = text
            }
            10 -> {
                val text = p0 as String
                state.value = text
            }
            11 -> {
                val text = p0 as String
                state.value = text
            }
            12 -> {
                val text = p0 as String
                state.value = text
            }
            13 -> {
                val text = p0 as String
                state.value = text
            }
            14 -> {
                val text = p0 as String
                state.value = text
            }
            15 -> {
                val text = p0 as String
                state.value = text
            }
            16 -> {
                val text = p0 as String
                state.value = text
            }
            17 -> {
                // Rather than writing the state, this case adds four items to the lazy list; each
                // is a composable lambda with its own fixed key that wraps the same state with ids
                // 6 to 9.
                val content = p0 as LazyListScope
                content.item(content = composableLambdaInstance(-2015293814, true,
                    `SignInScreenKt$SignInScreen$5$1$1$2$2`(state, 6)) as @Composable LazyItemScope.() -> Unit)
                content.item(content = composableLambdaInstance(595448883, true,
                    `SignInScreenKt$SignInScreen$5$1$1$2$2`(state, 7)) as @Composable LazyItemScope.() -> Unit)
                content.item(content = composableLambdaInstance(-1922782638, true,
                    `SignInScreenKt$SignInScreen$5$1$1$2$2`(state, 8)) as @Composable LazyItemScope.() -> Unit)
                content.item(content = composableLambdaInstance(-146046863, true,
                    `SignInScreenKt$SignInScreen$5$1$1$2$2`(state, 9)) as @Composable LazyItemScope.() -> Unit)
            }
            18 -> {
                val value = p0 as TextFieldValue
                state.value = value
            }
            19 -> {
                val text = p0 as String
                state.value = text
            }
            20 -> {
                val value = p0 as TextFieldValue
                state.value = value
            }
            21 -> {
                val text = p0 as String
                state.value = text
            }
            22 -> {
                val text = p0 as String
                state.value = text
            }
            23 -> {
                val value = p0 as SnyggValue
                state.value = value
            }
            24 -> {
                val text = p0 as String
                state.value = text
            }
            25 -> {
                val text = p0 as String
                state.value = text
            }
            26 -> {
                val text = p0 as String
                state.value = text
            }
            27 -> {
                val number = p0 as Int
                state.value = number
            }
            28 -> {
                val flag = p0 as Boolean
                state.value = flag
            }
            else -> {
                // Any classId not matched above, such as 29 or a negative id, is treated as a
                // Boolean.
                val flag = p0 as Boolean
                state.value = flag
            }
        }
    }
}
