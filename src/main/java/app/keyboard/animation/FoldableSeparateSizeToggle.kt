/*
 * Reads whether the separate foldable size is ready. If it is, it calls j(true, true) on the
 * cached pref object. If not, it shows a short toast instead.
 */
package app.keyboard.animation

import android.content.Context
import android.widget.Toast
import app.backup.StringResources

suspend fun FoldableSeparateSizeToggle(context: Context, prefsDelegate: wb.a_2) {
    val isReady = prefsDelegate.getPrefs()
        .getCachedResult()
        .isSeparateSizeReady()

    // The cast to xb.i_2 throws ClassCastException if the cached pref object is of another type.
    if (isReady) {
        (prefsDelegate.getPrefs()
            .getCachedResult()
            .getPref() as xb.i_2)
            .j(true, true)
    } else {
        val msg = StringResources.pref__keyboard__foldable_separate_size__not_ready
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
