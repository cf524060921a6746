/*
 * Int version of the slider card: a full-width white Material 3 card whose body is
 * ModernSliderPreferenceIntContent. It differs from the float card only in value types, parameter
 * order, the three-Int label callback and the key given to the content lambda. All fifteen
 * constructor values pass through unchanged, and the card stores nothing itself, so every change
 * to the temporary values goes through the setters the caller supplied.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import dev.patrickgold.jetpref.datastore.model.IntPreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceData

class ModernSliderPreferenceIntCard(
    private val title: String,
    private val secondaryPref: PreferenceData<*>?,
    private val tmpValue: Int,
    private val min: Int,
    private val max: Int,
    private val stepIncrement: Int,
    private val setTmpValue: (Int) -> Unit,
    private val primaryLabel: String,
    private val valueLabel: (Int, Int, Int) -> String,
    private val tmpSecondaryValue: Int,
    private val setTmpSecondaryValue: (Int) -> Unit,
    private val secondaryLabel: String,
    private val pref: IntPreferenceData,
    private val source: String?,
    private val isDialogOpen: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, arg1: Int) {
        // When the low two flag bits read 2 and skipping is permitted, the inputs are unchanged,
        // so the group ends at once without rebuilding the card.
        if ((arg1 and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Full-width white card with rounded corners and elevation, holding the slider content
            val modifier = OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 0, 0.0f, 2)
            // The corner size 16 and the elevation and colours below match the float card, so both
            // slider kinds look alike.
            val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16)
            val elevation = CardKt.cardElevation_aqJV_2Y(8, 0.0f, 62)
            val colors = CardKt.cardColors_ro_MJ88(Color.White, composer, 6)
            // The content lambda is remembered under its own fixed key, distinct from the float
            // card's, so each card keeps a stable lambda across recompositions. Passing null gives
            // the card no border.
            CardKt.Card(
                modifier,
                shape,
                colors,
                elevation,
                null,
                Utils_jvmKt.rememberComposableLambda(
                    1813899717,
                    com.syrono.ai.keyboard.app.components.ModernSliderPreferenceIntContent(
                        title = title,
                        secondaryPref = secondaryPref,
                        tmpValue = tmpValue,
                        min = min,
                        max = max,
                        stepIncrement = stepIncrement,
                        setTmpValue = setTmpValue,
                        primaryLabel = primaryLabel,
                        valueLabel = valueLabel,
                        tmpSecondaryValue = tmpSecondaryValue,
                        setTmpSecondaryValue = setTmpSecondaryValue,
                        secondaryLabel = secondaryLabel,
                        pref = pref,
                        source = source,
                        isDialogOpen = isDialogOpen
                    ),
                    composer
                ),
                composer,
                196614,
                16
            )
        }
    }
}
