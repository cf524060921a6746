package app.signin

import android.content.Context
import app.compose.util.ComposeHelpers

internal class PrefsHolder(context: Context) {
    private val prefs by ComposeHelpers.getCachedFactory()
}
