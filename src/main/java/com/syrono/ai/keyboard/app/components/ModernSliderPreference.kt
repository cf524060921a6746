package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey700
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlin.math.roundToInt

/**
 * A settings card with [title], [summary] and a slider over [min]..[max] in steps of [stepIncrement] bound to
 * [data]; the value shown beside it comes from [valueLabel], and the pref is written when the drag ends.
 */
@Composable
fun ModernSliderPreference(
    data: PreferenceData<Int>,
    title: String,
    summary: String? = null,
    min: Int,
    max: Int,
    stepIncrement: Int,
    valueLabel: (Int) -> String = { it.toString() },
    searchTag: String = "",
    enabledIf: Boolean = true,
) {
    val value by data.observeAsState()
    ModernSliderCard(
        value.toFloat(), title, summary, min.toFloat(), max.toFloat(), stepIncrement.toFloat(),
        { valueLabel(it.roundToInt()) }, { data.set(it.roundToInt()) }, searchTag, enabledIf,
    )
}

/** The same card for a Float pref. */
@Composable
fun ModernSliderPreference(
    data: PreferenceData<Float>,
    title: String,
    summary: String? = null,
    min: Float,
    max: Float,
    stepIncrement: Float,
    valueLabel: (Float) -> String = { it.toString() },
    searchTag: String = "",
    enabledIf: Boolean = true,
) {
    val value by data.observeAsState()
    ModernSliderCard(value, title, summary, min, max, stepIncrement, valueLabel, { data.set(it) }, searchTag, enabledIf)
}

@Composable
private fun ModernSliderCard(
    value: Float,
    title: String,
    summary: String?,
    min: Float,
    max: Float,
    stepIncrement: Float,
    valueLabel: (Float) -> String,
    onCommit: (Float) -> Unit,
    searchTag: String,
    enabled: Boolean,
) {
    // The thumb follows the drag; the stored value changes only when the drag ends.
    var tmpValue by remember(value) { mutableFloatStateOf(value) }
    Card(
        modifier = Modifier.fillMaxWidth().testTag(searchTag),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium, color = if (enabled) black else grey700)
            if (summary != null) {
                Spacer(Modifier.height(4.dp))
                Text(text = summary, style = MaterialTheme.typography.bodySmall, color = grey700)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Slider(
                    value = tmpValue,
                    onValueChange = { tmpValue = it },
                    onValueChangeFinished = { onCommit(tmpValue) },
                    valueRange = min..max,
                    steps = (((max - min) / stepIncrement).roundToInt() - 1).coerceAtLeast(0),
                    enabled = enabled,
                    modifier = Modifier.weight(1f),
                )
                Spacer(Modifier.width(12.dp))
                Text(text = valueLabel(tmpValue), style = MaterialTheme.typography.bodyMedium, color = black)
            }
        }
    }
}
