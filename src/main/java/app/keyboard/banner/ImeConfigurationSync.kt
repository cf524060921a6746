/*
 * Pushes the landscape flag derived from the IME configuration into the key input controller.
 */
package app.keyboard.banner

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.currency.KeyInputController
import app.ui2.AppHelpers

@Composable
private fun ImeConfigurationSync(
    imeConfiguration: Configuration,
    keyboardManager: Lazy<KeyInputController>,
) {
    // Keyed on the configuration, so the effect reruns only when a non-equal Configuration
    // arrives.
    LaunchedEffect(imeConfiguration) {
        keyboardManager.value.setImeLandscape(AppHelpers.isLandscape(imeConfiguration))
    }
}
