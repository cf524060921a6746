/*
 * Builds one of two theme-screen cards from a single holder whose loosely typed fields serve both
 * cases. Each public constructor fixes classId and packs its arguments into the same ten slots.
 * invoke() then reads classId, casts the slots back to the types the inner composable takes, and
 * wraps that composable in a styled Card. invoke() is @Composable, so the holder must be called
 * from inside a composition.
 */
package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.lib.compose.Keyboard

/**
 * Shared composable lambda body; [classId] selects which of the two cards is emitted. (A third
 * variant, the prompt list's column - live as PromptListContent in prompts_libs/ListPromptsScreen.kt - that
 * nothing built here, stands in ModernThemeSettingsPanelPromptList.kt, out of the build.)
 */
@Suppress("UNCHECKED_CAST")
class `ThemeScreenKt$ModernThemeSettingsPanel$3` private constructor(
    @JvmField val classId: Int,
    @JvmField val keyboardHeightMultiplierSliderValue: MutableState<*>,
    @JvmField val borderlessThemeEnabled: Boolean,
    @JvmField val modifier: Any?,
    @JvmField val fontMultiplierSliderValue: Any?,
    @JvmField val submitContainerVisibility: Any?,
    @JvmField val isSubmitContainerShown: Any?,
    @JvmField val onKeyboardHeightChange: Any?,
    @JvmField val onFontSizeMultiplierChange: Any?,
    @JvmField val onBorderLessChange: Any?
) {

    /**
     * Sets classId to 0, the layout-settings card. Each argument goes into the slot of the same
     * name, so invoke() casts each one straight back to its declared role.
     */
    constructor(
        modifier: Modifier,
        keyboardHeightMultiplierSliderValue: MutableState<*>,
        onKeyboardHeightChange: Function1<*, *>,
        fontMultiplierSliderValue: MutableState<*>,
        onFontSizeMultiplierChange: Function1<*, *>,
        onBorderLessChange: Function1<*, *>,
        submitContainerVisibility: MutableState<*>,
        isSubmitContainerShown: MutableState<*>,
        borderlessThemeEnabled: Boolean
    ) : this(
        0,
        keyboardHeightMultiplierSliderValue,
        borderlessThemeEnabled,
        modifier,
        fontMultiplierSliderValue,
        submitContainerVisibility,
        isSubmitContainerShown,
        onKeyboardHeightChange,
        onFontSizeMultiplierChange,
        onBorderLessChange
    )

    /**
     * Sets classId to 2, the input-field card, and reuses slots by position. firstState goes into
     * keyboardHeightMultiplierSliderValue and secondState into fontMultiplierSliderValue.
     * thirdState and fourthState go into the two submit slots. context, focusOwner and text go
     * into onKeyboardHeightChange, onFontSizeMultiplierChange and onBorderLessChange.
     */
    constructor(
        modifier: Modifier,
        borderlessThemeEnabled: Boolean,
        context: Context,
        focusOwner: FocusManager,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        text: String
    ) : this(
        2,
        firstState,
        borderlessThemeEnabled,
        modifier,
        secondState,
        thirdState,
        fourthState,
        context,
        focusOwner,
        text
    )

    /** Dispatches on classId. Both variants always recompose their card. */
    @Composable
    operator fun invoke() {
        // Only 0 is matched explicitly, so the 2 set by the second constructor, and any other
        // non-zero id, falls to the else branch.
        when (classId) {
            0 -> {
                // Padding comes after fillMaxWidth, so the card takes the full width while its
                // content sits 16.dp in from each side and 8.dp from top and bottom.
                Card(
                    modifier = (modifier as Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFE3E3F8)),
                    elevation = CardDefaults.cardElevation(defaultElevation = 12.dp)
                ) {
                    // Generic arguments are erased at runtime, so these casts check only the raw
                    // MutableState or Function1 type. This is why the class suppresses
                    // UNCHECKED_CAST.
                    ModernThemeLayoutSettings(
                        keyboardHeightMultiplierSliderValue as MutableState<Int>,
                        onKeyboardHeightChange as (Int) -> Unit,
                        fontMultiplierSliderValue as MutableState<Int>,
                        onFontSizeMultiplierChange as (Int) -> Unit,
                        onBorderLessChange as (Boolean) -> Unit,
                        submitContainerVisibility as MutableState<Boolean>,
                        isSubmitContainerShown as MutableState<Boolean>,
                        borderlessThemeEnabled
                    )
                }
            }
            else -> {
                val cornerRadius = 24.dp
                // Only the top corners are rounded, at 24.dp. The same shape is passed to shadow,
                // so the shadow follows the card's outline.
                val shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
                // The testTag lets UI tests find this card as "preview_keyboard_field".
                Card(
                    modifier = (modifier as Modifier).fillMaxWidth()
                        .shadow(16.dp, shape)
                        .testTag("preview_keyboard_field"),
                    shape = shape,
                    colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.95f)),
                    elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
                ) {
                    // These casts undo the second constructor's slot mapping:
                    // onKeyboardHeightChange holds the Context, onFontSizeMultiplierChange the
                    // FocusManager, and onBorderLessChange the text String. Those three casts are
                    // checked against concrete classes, while the MutableState casts check only
                    // the raw type.
                    ModernThemeInputField(
                        borderlessThemeEnabled,
                        onKeyboardHeightChange as Context,
                        onFontSizeMultiplierChange as FocusManager,
                        keyboardHeightMultiplierSliderValue as MutableState<Keyboard>,
                        fontMultiplierSliderValue as MutableState<Boolean>,
                        submitContainerVisibility as MutableState<Boolean>,
                        isSubmitContainerShown as MutableState<String>,
                        onBorderLessChange as String
                    )
                }
            }
        }
    }
}
