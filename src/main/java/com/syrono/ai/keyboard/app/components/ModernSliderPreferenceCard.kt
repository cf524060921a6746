/*
 * Draws the float slider preference as a full-width white Material 3 card and hosts
 * ModernSliderPreferenceContent inside it. Every constructor value goes unchanged into that
 * content object, and the card keeps no state of its own. The temporary slider values and their
 * setters come from the caller, so the content reads and updates the caller's state, while pref,
 * source and isDialogOpen are only carried through to it.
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
import dev.patrickgold.jetpref.datastore.model.FloatPreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceData

class ModernSliderPreferenceCard(
    private val title: String,
    private val secondaryPref: PreferenceData<*>?,
    private val min: Float,
    private val max: Float,
    private val tmpValue: Float,
    private val stepIncrement: Float,
    private val setTmpValue: (Float) -> Unit,
    private val primaryLabel: String,
    private val valueLabel: (Float) -> String,
    private val tmpSecondaryValue: Float,
    private val setTmpSecondaryValue: (Float) -> Unit,
    private val secondaryLabel: String,
    private val pref: FloatPreferenceData,
    private val source: String?,
    private val isDialogOpen: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, arg1: Int) {
        // If the lowest two bits of the change flags equal 2 and the composer allows skipping,
        // nothing this call depends on has changed, so the whole group is skipped and the earlier
        // output stays on screen.
        if ((arg1 and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Full-width white card with rounded corners and elevation, holding the slider content
            val modifier = OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 0, 0.0f, 2)
            // The shape, elevation and colours are built fresh on every run that is not skipped
            // and go straight into Card.
            val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16)
            val elevation = CardKt.cardElevation_aqJV_2Y(8, 0.0f, 62)
            val colors = CardKt.cardColors_ro_MJ88(Color.White, composer, 6)
            // rememberComposableLambda wraps the content under a fixed key, so the same composable
            // lambda is reused across recompositions and only the captured content object is
            // replaced. The null argument leaves the card without a border.
            CardKt.Card(
                modifier,
                shape,
                colors,
                elevation,
                null,
                Utils_jvmKt.rememberComposableLambda(
                    2096446860,
                    ModernSliderPreferenceContent(
                        title = title,
                        secondaryPref = secondaryPref,
                        min = min,
                        max = max,
                        tmpValue = tmpValue,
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
