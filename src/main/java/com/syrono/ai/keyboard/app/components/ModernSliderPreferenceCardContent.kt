/*
 * Renders the body of a dialog that edits one float preference, and optionally a second one, with
 * sliders that work on temporary values the caller holds, not on the stored preferences. The
 * caller passes in the current temporary values and their setters. Slider drags snap and clamp
 * each new value, then hand it back through the matching setter. Nothing is written to a
 * preference until Save runs; Save stores both values and then closes the dialog by clearing
 * isDialogOpen. Default only resets the temporary values, and Cancel closes the dialog without
 * writing anything.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.settingsCardBgColor
import dev.patrickgold.jetpref.datastore.model.FloatPreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import kotlin.math.round

/**
 * Holds plain values rather than state, so the shown numbers change only when the caller builds a
 * new instance with new tmpValue or tmpSecondaryValue. Both sliders share min, max, stepIncrement
 * and valueLabel. secondaryPref, secondaryLabel and primaryLabel are each nullable and only change
 * what is drawn, but the caller must still supply tmpSecondaryValue and setTmpSecondaryValue even
 * when secondaryPref is null.
 */
class ModernSliderPreferenceCardContent(
    val title: String,
    val secondaryPref: PreferenceData<Float>?,
    val min: Float,
    val max: Float,
    val tmpValue: Float,
    val stepIncrement: Float,
    val setTmpValue: (Float) -> Unit,
    val primaryLabel: String?,
    val valueLabel: (Float) -> String,
    val tmpSecondaryValue: Float,
    val setTmpSecondaryValue: (Float) -> Unit,
    val secondaryLabel: String?,
    val pref: FloatPreferenceData,
    val source: String,
    val isDialogOpen: MutableState<Boolean>
) {
    /**
     * Meant to be called with the surrounding ColumnScope, for example inside a dialog's column
     * content. The run call makes that scope the receiver for the whole layout below.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) = scope.run {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = black,
                    style = MaterialTheme.typography.titleLarge,
                )
                // The 24dp bottom gap appears only when a second slider section follows, so a
                // single-slider dialog has no extra space above the buttons.
                Column(
                    modifier = Modifier.padding(
                        bottom = if (secondaryPref != null) 24.dp else 0.dp
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label is optional, and the row uses SpaceBetween.
                        if (primaryLabel != null) {
                            Text(
                                text = primaryLabel,
                                color = grey700,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        } else {
                            // This zero-width spacer keeps two children in the row, so
                            // SpaceBetween still pushes the value badge to the right edge when
                            // there is no label.
                            Spacer(modifier = Modifier.width(0.dp))
                        }
                        Box(
                            modifier = Modifier
                                .background(settingsCardBgColor, RoundedCornerShape(20.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // Shows the temporary value, not the stored one, so the badge follows
                            // the slider live while dragging.
                            Text(
                                text = valueLabel(tmpValue),
                                modifier = Modifier.padding(
                                    horizontal = 8.dp,
                                    vertical = 4.dp
                                ),
                                color = PRIMARY_COLOR,
                                style = MaterialTheme.typography.titleLarge,
                            )
                        }
                    }
                    // Example with min 0, max 1.3 and stepIncrement 0.5: a drag to 1.3 gives 1.3 /
                    // 0.5 = 2.6, which rounds to 3, times 0.5 is 1.5, and coerceIn clamps it back
                    // to 1.3. Snapping counts from zero, not from min. With min 0.3, a drag to 0.3
                    // becomes 0.5. Snapping needs a non-zero stepIncrement.
                    Slider(
                        modifier = Modifier.padding(
                            horizontal = 0.dp,
                            vertical = 8.dp
                        ),
                        value = tmpValue,
                        // Snaps the dragged value to the step increment
                        onValueChange = remember(stepIncrement, setTmpValue) {
                            { value: Float -> setTmpValue((round(value / stepIncrement) * stepIncrement).coerceIn(min, max)) }
                        },
                        valueRange = min..max,
                        colors = SliderDefaults.colors(
                            thumbColor = PRIMARY_COLOR,
                            activeTrackColor = PRIMARY_COLOR,
                            inactiveTrackColor = grey700.copy(alpha = 0.3f)
                        )
                    )
                    // The range end labels use the same valueLabel formatter as the badge, so all
                    // three read in the same units.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = valueLabel(min),
                            color = grey700,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Text(
                            text = valueLabel(max),
                            color = grey700,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // The whole second section, with its label, badge, slider and range labels, is
                // drawn only when a second preference was given.
                if (secondaryPref != null) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The same zero-width spacer trick as the primary row keeps the secondary
                        // badge on the right when secondaryLabel is null.
                        if (secondaryLabel != null) {
                            Text(
                                text = secondaryLabel,
                                color = grey700,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        } else {
                            Spacer(modifier = Modifier.width(0.dp))
                        }
                        Box(
                            modifier = Modifier
                                .background(settingsCardBgColor, RoundedCornerShape(20.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = valueLabel(tmpSecondaryValue),
                                modifier = Modifier.padding(
                                    horizontal = 8.dp,
                                    vertical = 4.dp
                                ),
                                color = PRIMARY_COLOR,
                                style = MaterialTheme.typography.titleLarge,
                            )
                        }
                    }
                    // Uses the same snap-then-clamp rule and the same range as the primary slider.
                    // It reports through setTmpSecondaryValue, so the two values stay separate.
                    Slider(
                        modifier = Modifier.padding(bottom = 8.dp),
                        value = tmpSecondaryValue,
                        onValueChange = remember(stepIncrement, setTmpSecondaryValue) {
                            { value: Float -> setTmpSecondaryValue((round(value / stepIncrement) * stepIncrement).coerceIn(min, max)) }
                        },
                        valueRange = min..max,
                        colors = SliderDefaults.colors(
                            thumbColor = PRIMARY_COLOR,
                            activeTrackColor = PRIMARY_COLOR,
                            inactiveTrackColor = grey700.copy(alpha = 0.3f)
                        )
                    )
                    // These are the same min and max labels as under the primary slider, because
                    // both sliders share one range.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = valueLabel(min),
                            color = grey700,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Text(
                            text = valueLabel(max),
                            color = grey700,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Resetting changes only the temporary values. The stored preferences stay as
                    // they are until Save is pressed, so Default followed by Cancel leaves storage
                    // untouched.
                    TextButton(
                        onClick = remember(setTmpValue, pref, secondaryPref, setTmpSecondaryValue) {
                            {
                                setTmpValue(pref.default)
                                // The second value is reset only when a second preference exists.
                                // Otherwise tmpSecondaryValue is left as it is.
                                secondaryPref?.let { setTmpSecondaryValue(it.default) }
                            }
                        }
                    ) {
                        Text(
                            text = stringResource(R.string.default_title),
                            color = PRIMARY_COLOR
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Closing writes nothing, so any moved slider values never reach the
                        // preferences.
                        TextButton(
                            onClick = remember { { isDialogOpen.value = false } }
                        ) {
                            Text(
                                text = stringResource(R.string.cancel_title),
                                color = PRIMARY_COLOR,
                            )
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // tmpValue and tmpSecondaryValue are remember keys, so the click lambda is
                        // rebuilt whenever they change. Without them, Save would capture the
                        // values from the first composition and store stale numbers.
                        TextButton(
                            onClick = remember(pref, tmpValue, source, secondaryPref, tmpSecondaryValue) {
                                {
                                    // The preferences are written before the dialog is closed.
                                    // Both writes happen in the same click, one after the other.
                                    pref.set(tmpValue)
                                    secondaryPref?.set(tmpSecondaryValue)
                                    isDialogOpen.value = false
                                }
                            }
                        ) {
                            Text(
                                text = stringResource(R.string.save_title),
                                color = PRIMARY_COLOR,
                            )
                        }
                    }
                }
            }
        }
}
