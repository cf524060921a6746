/*
 * Holds a private preference model obtained through the florisPreferenceModel delegate.
 */
package app.signin

import android.content.Context
import com.syrono.ai.keyboard.app.florisPreferenceModel

internal class PrefsHolder(context: Context) {
    private val prefs by florisPreferenceModel()
}
