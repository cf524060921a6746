/*
 * Renders the body of a dialog that edits one integer preference and, when secondaryPref is given,
 * a second one that uses the same range, step and label formatter. The caller owns the pending
 * values. It passes tmpValue and tmpSecondaryValue in and gets changes back through setTmpValue
 * and setTmpSecondaryValue, so the sliders move only when the caller recomposes with new values.
 * The preferences are written only when the confirm button runs. That button stores both pending
 * values and then clears isDialogOpen. The reset button only puts the pending values back to the
 * preference defaults, and the cancel button only clears isDialogOpen.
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
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.settingsCardBgColor
import dev.patrickgold.jetpref.datastore.model.IntPreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import kotlin.math.roundToInt

/**
 * Implements the composable function type (ColumnScope) -> Unit, so an instance can be passed
 * wherever ColumnScope content is expected. Everything it shows comes from the constructor, and
 * the scope argument is not read.
 */
class ModernSliderPreferenceIntCardContent(
    val title: String,
    val secondaryPref: PreferenceData<Int>?,
    val tmpValue: Int,
    val min: Int,
    val max: Int,
    val stepIncrement: Int,
    val setTmpValue: (Int) -> Unit,
    val primaryLabel: String?,
    val valueLabel: @Composable (Int) -> String,
    val tmpSecondaryValue: Int,
    val setTmpSecondaryValue: (Int) -> Unit,
    val secondaryLabel: String?,
    val pref: IntPreferenceData,
    val source: String?,
    val isDialogOpen: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                color = black,
                modifier = Modifier.padding(bottom = 20.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(bottom = (if (secondaryPref != null) { 24 } else { 0 }).dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (primaryLabel != null) {
                        Text(
                            text = primaryLabel,
                            style = MaterialTheme.typography.bodyLarge,
                            color = grey700
                        )
                    } else {
                        // The zero-width spacer keeps two children in the row, so SpaceBetween
                        // still pushes the value badge to the right edge when there is no label.
                        Spacer(modifier = Modifier.width(0.dp))
                    }

                    Box(
                        modifier = Modifier
                            .background(
                                color = settingsCardBgColor,
                                shape = RoundedCornerShape(20.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = valueLabel(tmpValue),
                            style = MaterialTheme.typography.titleLarge,
                            color = PRIMARY_COLOR,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        )
                    }
                }
                // The slider itself is continuous over min..max, because no steps are given;
                // snapping to stepIncrement happens only in the change callback. The callback is
                // remembered on stepIncrement and setTmpValue, so a new setter from the caller
                // replaces it.
                Slider(
                    value = tmpValue.toFloat(),
                    onValueChange = remember(stepIncrement, setTmpValue) {
                        { value: Float ->
                            val rawValue = value.roundToInt()
                            // The rounded value is cut down to a multiple of stepIncrement counted
                            // from zero, not from min. With step 5, a thumb at 23.6 rounds to 24,
                            // rem is 4, and 20 is reported. Kotlin's % keeps the sign of the
                            // dividend, so -7 gives rem -2 and -5, which is a cut toward zero.
                            // stepIncrement must be nonzero, because Int % 0 throws
                            // ArithmeticException.
                            val rem = rawValue % stepIncrement

                            setTmpValue(
                                if (rem == 0) {
                                    rawValue
                                } else {
                                    rawValue - rem
                                }
                            )
                        }
                    },
                    modifier = Modifier.padding(vertical = 8.dp),
                    valueRange = min.toFloat()..max.toFloat(),
                    colors = SliderDefaults.colors(
                        thumbColor = PRIMARY_COLOR,
                        activeTrackColor = PRIMARY_COLOR,
                        inactiveTrackColor = grey700.copy(alpha = 0.3F),
                    )
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The end labels under the track show min and max through the same valueLabel
                    // formatter as the badge.
                    Text(
                        text = valueLabel(min),
                        style = MaterialTheme.typography.bodySmall,
                        color = grey700
                    )
                    Text(
                        text = valueLabel(max),
                        style = MaterialTheme.typography.bodySmall,
                        color = grey700
                    )
                }
            }

            // This whole second block appears only with a secondary preference. It reuses min,
            // max, stepIncrement and valueLabel from the primary slider, so both values share one
            // range and format.
            if (secondaryPref != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (secondaryLabel != null) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = secondaryLabel,
                            style = MaterialTheme.typography.bodyLarge,
                            color = grey700
                        )
                    } else {
                        // As in the primary row, this spacer keeps the badge at the right edge
                        // when secondaryLabel is null.
                        Spacer(modifier = Modifier.width(0.dp))
                    }

                    Box(
                        modifier = Modifier
                            .background(
                                color = settingsCardBgColor,
                                shape = RoundedCornerShape(20.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = valueLabel(tmpSecondaryValue),
                            style = MaterialTheme.typography.titleLarge,
                            color = PRIMARY_COLOR,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        )
                    }
                }
                Slider(
                    value = tmpSecondaryValue.toFloat(),
                    onValueChange = remember(stepIncrement, setTmpSecondaryValue) {
                        { value: Float ->
                            val rawValue = value.roundToInt()
                            // Uses the same snapping as the primary slider: with step 10, a raw
                            // value of 47 gives rem 7 and sets 40.
                            val rem = rawValue % stepIncrement

                            setTmpSecondaryValue(
                                if (rem == 0) {
                                    rawValue
                                } else {
                                    rawValue - rem
                                }
                            )
                        }
                    },
                    modifier = Modifier.padding(
                        top = 0.dp,
                        bottom = 8.dp
                    ),
                    valueRange = min.toFloat()..max.toFloat(),
                    colors = SliderDefaults.colors(
                        thumbColor = PRIMARY_COLOR,
                        activeTrackColor = PRIMARY_COLOR,
                        inactiveTrackColor = grey700.copy(alpha = 0.3F),
                    )
                )
                // These are the min and max labels for the secondary track, identical to those of
                // the primary slider.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = valueLabel(min),
                        style = MaterialTheme.typography.bodySmall,
                        color = grey700
                    )
                    Text(
                        text = valueLabel(max),
                        style = MaterialTheme.typography.bodySmall,
                        color = grey700
                    )
                }
            }
            // SpaceBetween puts the reset button at the left edge and the inner row of the other
            // two buttons at the right edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Resets the pending values to the preference defaults
                TextButton(
                    onClick = remember(setTmpValue, pref, secondaryPref, setTmpSecondaryValue) {
                        {
                            // Only the pending state changes here. The defaults become stored
                            // values only if the confirm button is pressed afterwards.
                            setTmpValue(pref.default)
                            if (secondaryPref != null) {
                                // The secondary default is applied only when a secondary
                                // preference exists, which matches whether its slider is shown.
                                setTmpSecondaryValue(secondaryPref.default)
                            }
                        }
                    },
                    content = ComposableSingletonsPrefComponentsSliderKt.lambda_1707864292
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // This button only closes the dialog. Nothing is written to either preference,
                    // and the caller's pending values are left as they are.
                    TextButton(
                        onClick = remember {
                            {
                                isDialogOpen.value = false
                            }
                        },
                        content = ComposableSingletonsPrefComponentsSliderKt.lambda_1864002624
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The remember keys include tmpValue and tmpSecondaryValue, so the lambda is
                    // rebuilt whenever a pending value changes. Without them, the button would
                    // save the values captured when the lambda was first built.
                    TextButton(
                        onClick = remember(pref, tmpValue, source, secondaryPref, tmpSecondaryValue) {
                            {
                                // The primary value is written before the secondary one, and only
                                // then is the dialog closed.
                                pref.set(tmpValue)
                                // The safe call skips the second write when no secondary
                                // preference was supplied.
                                secondaryPref?.set(tmpSecondaryValue)
                                isDialogOpen.value = false
                            }
                        },
                        content = ComposableSingletonsPrefComponentsSliderKt.lambda_178264375
                    )
                }
            }
        }
    }
}
