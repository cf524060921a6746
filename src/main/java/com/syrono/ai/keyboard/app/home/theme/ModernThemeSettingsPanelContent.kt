/*
 * Builds two Compose panels for the theme settings screen: a layout panel with a reset button, a
 * close button, a borderless switch and two sliders, and a single-line text field that can show a
 * keyboard-enable banner above it. Neither panel keeps state of its own. Both read and write
 * `MutableState` holders and callbacks passed in by the caller. In the layout panel, slider
 * positions live in the passed state while dragging, and the callbacks only receive a value on
 * reset, on a switch toggle or when a drag finishes.
 */
package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.home.KeyboardEnableBannerV2
import com.syrono.ai.keyboard.lib.compose.Keyboard

/**
 * Lays out the header row, the borderless switch and the height and font sliders. The two
 * `MutableState<Int>` slider values are shared with the caller, so whoever owns them sees every
 * intermediate drag position. The `on...Change` callbacks are what report a settled value.
 */
@Composable
internal fun ModernThemeLayoutSettings(
    keyboardHeightMultiplierSliderValue: MutableState<Int>,
    onKeyboardHeightChange: (Int) -> Unit,
    fontMultiplierSliderValue: MutableState<Int>,
    onFontSizeMultiplierChange: (Int) -> Unit,
    onBorderLessChange: (Boolean) -> Unit,
    submitContainerVisibility: MutableState<Boolean>,
    isSubmitContainerShown: MutableState<Boolean>,
    borderlessThemeEnabled: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.layout_settings),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Restores the default layout values
                val onReset = remember(onKeyboardHeightChange, onFontSizeMultiplierChange, onBorderLessChange) {
                    {
                        // The local slider states are set before the callbacks run, so the sliders
                        // jump to 100 on the next recomposition whatever the callbacks do. The
                        // three callbacks then report height 100, font 100 and borderless off, in
                        // that order.
                        fontMultiplierSliderValue.value = 100
                        keyboardHeightMultiplierSliderValue.value = 100
                        onKeyboardHeightChange(100)
                        onFontSizeMultiplierChange(100)
                        onBorderLessChange(false)
                    }
                }
                TextButton(
                    onClick = onReset,
                    modifier = Modifier.padding(end = 8.dp)
                ) {
                    Icon(Icons.Filled.Refresh, contentDescription = null)
                }
                // Closing sets both caller-owned flags to false. The panel does not hide itself;
                // the caller has to react to these flags.
                val onClose = remember(submitContainerVisibility, isSubmitContainerShown) {
                    {
                        submitContainerVisibility.value = false
                        isSubmitContainerShown.value = false
                    }
                }
                // The circle background is the onSurface color at 10% alpha, clipped to a 32dp
                // square, so the close icon sits on a faint round badge.
                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .size(32.dp)
                        .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f), CircleShape)
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // The switch shows `borderlessThemeEnabled` as given and only forwards toggles to
        // `onBorderLessChange`. It moves only after the caller passes back a new value.
        CompactSettingItem(Icons.Filled.ColorLens) {
            Switch(checked = borderlessThemeEnabled, onCheckedChange = onBorderLessChange)
        }

        // Slider values are kept locally while dragging and reported once the drag ends
        val onHeightChange = remember { { value: Float -> keyboardHeightMultiplierSliderValue.value = value.toInt() } }
        // This reads the stored Int rather than the last Float, so the callback gets exactly what
        // the slider state holds. `toInt()` truncates, so a drag ending at 87.9 reports 87.
        val onHeightChangeFinished = remember(onKeyboardHeightChange) {
            { onKeyboardHeightChange(keyboardHeightMultiplierSliderValue.value) }
        }
        // The range runs from 50 to 150, so the reset value of 100 sits at its midpoint. The
        // slider position comes straight from the shared state, so a caller changing that state
        // moves the thumb.
        CompactSliderSetting(
            stringResource(R.string.keyboard_height),
            keyboardHeightMultiplierSliderValue.value.toFloat(),
            50f..150f,
            onHeightChange,
            onHeightChangeFinished,
            Icons.Filled.Keyboard
        )

        // This works the same way as the height slider: every drag step writes the truncated value
        // into `fontMultiplierSliderValue`.
        val onFontChange = remember { { value: Float -> fontMultiplierSliderValue.value = value.toInt() } }
        // The font callback fires once per finished drag, with the Int held in
        // `fontMultiplierSliderValue` at that moment.
        val onFontChangeFinished = remember(onFontSizeMultiplierChange) {
            { onFontSizeMultiplierChange(fontMultiplierSliderValue.value) }
        }
        CompactSliderSetting(
            stringResource(R.string.key_font_size),
            fontMultiplierSliderValue.value.toFloat(),
            50f..150f,
            onFontChange,
            onFontChangeFinished,
            Icons.Filled.Star
        )
    }
}

/**
 * Shows a single-line text field whose content lives in the caller's `inputText` state. The enable
 * banner above it depends on `keyboardState` and on whether the borderless theme is active. Focus
 * is released through the passed `FocusManager` on Back and on the Done action.
 */
@Composable
internal fun ModernThemeInputField(
    isBorderlessThemeActive: Boolean,
    context: Context,
    focusManager: FocusManager,
    keyboardState: MutableState<Keyboard>,
    isImeEnabled: MutableState<Boolean>,
    isImeSelected: MutableState<Boolean>,
    inputText: MutableState<String>,
    placeholderText: String
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Banner only while the preview keyboard is open
        if (keyboardState.value == Keyboard.Opened && !isBorderlessThemeActive) {
            // The banner gets the current enabled and selected flags as plain Booleans read from
            // state. Because of that, changing either `MutableState` recomposes this panel and
            // refreshes the banner.
            KeyboardEnableBannerV2(
                Modifier.fillMaxWidth(),
                context,
                isImeEnabled.value,
                isImeSelected.value
            )
        }

        Spacer(modifier = Modifier.size(4.dp))

        // Field which also acts as the preview target
        TextField(
            value = inputText.value,
            onValueChange = { inputText.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .onPreviewKeyEvent { event ->
                    if (event.key == Key.Back) {
                        // Back is handled in the preview phase, so the field drops focus before
                        // the key is passed on.
                        focusManager.clearFocus()
                        // Returning true consumes the Back event, so nothing further down handles
                        // it.
                        true
                    } else {
                        // Every other key returns false and goes through normal text input
                        // unchanged.
                        false
                    }
                },
            textStyle = LocalTextStyle.current.copy(
                fontSize = 16.sp,
                textDirection = TextDirection.ContentOrLtr
            ),
            placeholder = { Text(placeholderText) },
            keyboardOptions = KeyboardOptions(),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors =
                TextFieldDefaults.colors(
                    focusedTextColor = Color.Black,
                    unfocusedTextColor = Color.Black,
                    focusedContainerColor = Color.Gray.copy(alpha = 0.05f),
                    unfocusedContainerColor = Color.Gray.copy(alpha = 0.05f),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
        )
    }
}
