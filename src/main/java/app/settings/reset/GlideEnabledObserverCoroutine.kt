/*
 * Copies each value that the glide enabled preference reports through observe into glideEnabled,
 * tied to the given lifecycle owner.
 */
package app.settings.reset

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.navigation.AppPrefs

internal fun observeGlideEnabled(
    owner: LifecycleOwner,
    prefs: AppPrefs,
    glideEnabled: MutableState<Boolean>,
) {
    prefs.glide.enabled.observe(owner) { glideEnabled.value = it }
}
