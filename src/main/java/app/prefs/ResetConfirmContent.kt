/*
 * Shows the voice settings list, shifted and faded by two animatables, plus a reset confirmation
 * dialog while resetState is true. Confirming clears the flag and resets preferences through the
 * PrefsDelegate, which also supplies the list items. Cancelling only clears the flag.
 */
package app.prefs

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.backup.StringResources
import app.dialogs.ConfirmDialog
import app.prefmodel.PrefsDelegate
import app.settings.voice.voiceSettingsItems
import app.ui.VerticalLazyList

@Composable
fun ResetConfirmContent(
    innerPadding: PaddingValues,
    resetState: MutableState<Boolean>,
    onConfirm: PrefsDelegate,
    offsetAnimatable: Animatable<Float, *>,
    alphaAnimatable: Animatable<Float, *>,
) {

    if (resetState.value) {
        ConfirmDialog(
            StringResources(R.string.voice_typing__reset_confirm_title),
            StringResources(R.string.voice_typing__reset_confirm_body),
            {
                // The flag is cleared before the reset, so the dialog closes once the reset is
                // confirmed.
                resetState.value = false
                onConfirm.resetPreferences()
            },
            { resetState.value = false },
        )
    }

    VerticalLazyList(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .graphicsLayer {
                // Reading the animatable values inside graphicsLayer applies their changes in the
                // draw layer without recomposing the list.
                translationX = offsetAnimatable.value
                alpha = alphaAnimatable.value
            },
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        voiceSettingsItems(onConfirm)
    }

}
