/*
 * Draws one of several small controls, chosen by contentId, all of which read or write the single
 * shared passwordVisible state. The type stored in that state must match the id: a Boolean for ids
 * 0 and 3 to 9, a String for ids 1 and 2, and a non-null PromptEntity for every other id. A
 * mismatched type makes the cast throw ClassCastException during composition. Clicks either invert
 * the Boolean or reset the String to empty, and composables that read the state then recompose and
 * show the new value.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.headline5
import com.syrono.ai.keyboard.app.home.frontend.`ComposableSingletons$OnBoardingKeyboardScreenKt` as OnBoardingKeyboardSingletons
import com.syrono.ai.keyboard.app.home.localization.`ComposableSingletons$LocalizationScreenKt` as LocalizationSingletons
import com.syrono.ai.keyboard.app.home.theme.`ComposableSingletons$ThemeEditorScreenKt` as ThemeSingletons
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

// contentId selects which piece of content is drawn for the given state.
private class PasswordTextContainerContent(
    private val passwordVisible: MutableState<Any?>,
    private val contentId: Int
) {

    /**
     * Because invoke is an operator, an instance can be called like a composable function, for
     * example content() inside another composable.
     */
    @Composable
    operator fun invoke() {
        when (contentId) {
            0 -> {
                // The icon follows the state: true picks ic_password_visibility and false picks
                // ic_password_visibility_off. A tap inverts the value, so the next composition
                // shows the other icon.
                val image = if (passwordVisible.value as Boolean) {
                    painterResource(id = R.drawable.ic_password_visibility)
                } else {
                    painterResource(id = R.drawable.ic_password_visibility_off)
                }
                IconButton(onClick = { passwordVisible.value = !(passwordVisible.value as Boolean) }) {
                    Icon(painter = image, contentDescription = null)
                }
            }
            1 -> {
                // The clear button shows only while the text is non-empty. Tapping it stores "",
                // which removes the button on the next recomposition.
                if ((passwordVisible.value as String).isNotEmpty()) {
                    IconButton(onClick = { passwordVisible.value = "" }) {
                        OnBoardingKeyboardSingletons.`_lambda$_1015902949`(currentComposer, 0)
                    }
                }
            }
            2 -> {
                // This uses the same show-while-non-empty and clear-to-empty rule as id 1, with
                // different button content.
                if ((passwordVisible.value as String).isNotEmpty()) {
                    IconButton(onClick = { passwordVisible.value = "" }) {
                        LocalizationSingletons.`lambda$589441751`(currentComposer, 0)
                    }
                }
            }
            3 -> {
                Row(
                    modifier = Modifier.padding(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The label and the arrow read the same Boolean. True shows hide_advanced with
                    // the arrow turned 180°, and false shows show_advanced with the arrow at 0°.
                    // This branch never writes the state, so the toggle must happen elsewhere.
                    Text(
                        text = if (passwordVisible.value as Boolean) stringResource(id = R.string.hide_advanced) else stringResource(
                            id = R.string.show_advanced
                        ),
                        modifier = Modifier.padding(start = 4.dp),
                        color = PRIMARY_COLOR,
                        fontStyle = FontStyle.Italic,
                        style = MaterialTheme.typography.body2.copy(textDecoration = TextDecoration.Underline)
                    )
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .rotate(if (passwordVisible.value as Boolean) 180f else 0f),
                        tint = PRIMARY_COLOR
                    )
                }
            }
            4 -> {
                // Ids 4 and 5 draw the same help button, shifted 12dp to the right. Each tap
                // inverts the Boolean.
                FlorisIconButton(
                    onClick = { passwordVisible.value = !(passwordVisible.value as Boolean) },
                    modifier = Modifier.offset(x = 12.dp),
                    painter = painterResource(id = R.drawable.ic_help_outline)
                )
            }
            5 -> {
                FlorisIconButton(
                    onClick = { passwordVisible.value = !(passwordVisible.value as Boolean) },
                    modifier = Modifier.offset(x = 12.dp),
                    painter = painterResource(id = R.drawable.ic_help_outline)
                )
            }
            6 -> {
                // This is the same inverting button and offset as ids 4 and 5, but with the ic_add
                // icon.
                FlorisIconButton(
                    onClick = { passwordVisible.value = !(passwordVisible.value as Boolean) },
                    modifier = Modifier.offset(x = 12.dp),
                    painter = painterResource(id = R.drawable.ic_add)
                )
            }
            7 -> {
                // With onCheckedChange set to null, the Switch cannot change the value itself. It
                // only mirrors the Boolean, which must be changed by another writer.
                Switch(checked = passwordVisible.value as Boolean, onCheckedChange = null)
            }
            8 -> {
                Switch(checked = passwordVisible.value as Boolean, onCheckedChange = null)
            }
            9 -> {
                // Tapping the extended button inverts the Boolean in the same way as the icon
                // buttons above.
                ExtendedFloatingActionButton(
                    text = { ThemeSingletons.`lambda$1736355387`(currentComposer, 0) },
                    onClick = { passwordVisible.value = !(passwordVisible.value as Boolean) },
                    icon = { ThemeSingletons.`_lambda$_655714882`(currentComposer, 0) },
                )
            }
            else -> {
                // The !! operator throws NullPointerException when the state holds null. A null
                // hint falls back to enter_your_text_here, which is drawn in 40% alpha black as
                // placeholder text.
                val hint = (passwordVisible.value!! as PromptEntity).hint
                androidx.compose.material3.Text(
                    text = hint ?: stringResource(id = R.string.enter_your_text_here),
                    color = black.copy(alpha = 0.4f),
                    style = headline5
                )
            }
        }
    }
}
