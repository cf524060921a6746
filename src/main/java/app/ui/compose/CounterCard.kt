/*
 * Builds a scrollable settings card, and the card object is itself a composable ColumnScope
 * lambda, so a caller can pass it wherever column content is expected. The card shows a title, one
 * value chip with a stepped slider and min/max labels, and, when badge is non-null, a second chip,
 * slider and labels driven by secondValue. Slider moves go through PulseLayer, which rounds the
 * raw float to a multiple of sliderKey before calling onFirstChange or onSecondChange. The card
 * holds no value state of its own; the chips and sliders move only when it is built with new
 * values.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.Pref
import app.theme.AppColors
import app.grammar.SettingAction
import app.ui.slider.StepSlider

/**
 * All inputs are read-only constructor values. minValue and maxValue bound both sliders, and
 * sliderKey is the snapping step that both sliders share.
 */
class CounterCard(
    val title: String,
    val badge: Pref?,
    val scrollState: MutableState<Int>,
    val valueState: Pref,
    val firstValue: Int,
    val label: String,
    val secondValue: Int,
    val onFirstChange: (Int) -> Unit,
    val onSecondChange: (Int) -> Unit,
    val minValue: Int,
    val maxValue: Int,
    val sliderKey: Int,
    val subtitle: String?,
    val formatter: @Composable (Int) -> String,
    val footer: String?,
) : @Composable (ColumnScope.() -> Unit) {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The scroll position lives in a state remembered here, not in the scrollState field. The
        // padding comes after verticalScroll, so it sits inside the scrolling area and scrolls
        // with the content.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 20.dp),
                color = AppColors.black,
                style = MaterialTheme.typography.titleLarge,
            )

            // The 24dp bottom gap appears only when badge is present, to separate this group from
            // the second one. Otherwise the group sits straight above the editor content, which
            // adds its own 24dp top padding.
            Column(
                modifier =
                    Modifier.padding(
                        bottom = if (badge != null) 24.dp else 0.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Text returns Unit, so the elvis branch runs only when subtitle is null. The
                    // empty Spacer keeps two children in the SpaceBetween row, so the value chip
                    // stays at the end instead of moving to the start.
                    subtitle?.let {
                        Text(
                            text = it,
                            color = AppColors.grey700,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    } ?: Spacer(Modifier)

                    // Current value display
                    Box(
                        modifier = Modifier.background(AppColors.settingsCardBgColor, RoundedCornerShape(20.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = formatter(firstValue),
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                            color = AppColors.primaryColor,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }
                }

                // Slider whose value snaps to multiples of sliderKey
                StepSlider(
                    value = firstValue.toFloat(),
                    onValueChange =
                        remember(sliderKey, onFirstChange) {
                            // The listener is remembered on the step and the callback, so the
                            // slider gets the same listener across recompositions. It rounds to
                            // the nearest multiple of sliderKey: with sliderKey 5, a raw 23.4
                            // gives 4.68, which rounds to 5, so onFirstChange receives 25.
                            PulseLayer(sliderKey, 0, onFirstChange)
                        },
                    modifier = Modifier.padding(vertical = 8.dp),
                    valueRange = minValue.toFloat()..maxValue.toFloat(),
                    trackColor = AppColors.grey700.copy(alpha = 0.3f),
                )

                // Slider labels
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The range labels use the same formatter as the chip, so both ends of the
                    // range read in the same units as the current value.
                    Text(
                        text = formatter(minValue),
                        color = AppColors.grey700,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = formatter(maxValue),
                        color = AppColors.grey700,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // Second value and slider, shown only when a badge is present
            if (badge != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // footer takes the subtitle's place in this row, and the same Spacer fallback
                    // keeps the second chip at the end.
                    footer?.let {
                        Text(
                            text = it,
                            color = AppColors.grey700,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    } ?: Spacer(Modifier)

                    Box(
                        modifier = Modifier.background(AppColors.settingsCardBgColor, RoundedCornerShape(20.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = formatter(secondValue),
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                            color = AppColors.primaryColor,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }
                }

                StepSlider(
                    value = secondValue.toFloat(),
                    onValueChange =
                        remember(sliderKey, onSecondChange) {
                            // PulseLayer handles mode 1 in the same branch as mode 0, so the
                            // second slider snaps to the same sliderKey step over the same range
                            // as the first.
                            PulseLayer(sliderKey, 1, onSecondChange)
                        },
                    modifier = Modifier.padding(bottom = 8.dp),
                    valueRange = minValue.toFloat()..maxValue.toFloat(),
                    trackColor = AppColors.grey700.copy(alpha = 0.3f),
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = formatter(minValue),
                        color = AppColors.grey700,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = formatter(maxValue),
                        color = AppColors.grey700,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // This object is rebuilt only when the scrollState key changes, so ordinary
            // recompositions keep the same instance.
            val snapshotOnSecondChange =
                remember(scrollState) {
                    SettingAction(9, scrollState)
                }
            // The object is keyed on all six inputs it receives, so a change to any value, the
            // label, the badge or the scroll state builds a fresh one. firstValue goes in as
            // codeState and secondValue as codeLabel.
            val k =
                remember(valueState, firstValue, label, badge, secondValue, scrollState) {
                    KeyboardKeyStyle(
                        valueState = valueState,
                        codeState = firstValue,
                        matrixState = label,
                        badge = badge,
                        scrollState = scrollState,
                        codeLabel = secondValue,
                    )
                }
            // This object holds both change callbacks together with valueState and badge. It is
            // rebuilt only when one of those four changes, so a change to firstValue or
            // secondValue alone keeps the old instance.
            val sd =
                remember(onFirstChange, valueState, badge, onSecondChange) {
                    MergeResult(onFirstChange, valueState, badge, onSecondChange, 1)
                }
            EditorScreenContent(
                onValueChange = snapshotOnSecondChange,
                label = k,
                modifier = Modifier.padding(top = 24.dp),
                body = sd,
            )
        }
    }
}
