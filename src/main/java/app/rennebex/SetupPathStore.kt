package app.rennebex

import android.content.Context
import app.backup.AppResolver
import app.country.KeyboardStatus

object SetupPathStore {

    /** True when the recorded setup path is floating and the write-anywhere flag is on. */
    fun isFloatingSetupPath(context: Context): Boolean {
        // getSetupPath returns keyboard once the keyboard is enabled, so this is false from then
        // on.
        return getSetupPath(context) == "floating" && RenneBexFlag.isRenneBexEnabled(context)
    }

    /**
     * Marks the floating setup when the keyboard is not enabled and write-anywhere is on.
     * Errors are ignored.
     */
    fun refreshSetupPath(context: Context) {
        try {
            // Marks only while the keyboard is off, because getSetupPath overrides the path once
            // it is on.
            if (!KeyboardStatus.isSyroNoEnabled(context) && RenneBexFlag.isRenneBexEnabled(context)) {
                @Suppress("DEPRECATION")
                AppResolver.lazyOnboardingPrefs(context).value.markFloatingSetup()
            }
        } catch (e: Exception) {}
    }

    /**
     * Recorded setup path; switched to and stored as keyboard when the keyboard is enabled.
     * Empty on error.
     */
    fun getSetupPath(context: Context): String {
        return try {
            @Suppress("DEPRECATION")
            val appFlow = AppResolver.lazyOnboardingPrefs(context).value
            val keyboardEnabled = KeyboardStatus.isSyroNoEnabled(context)
            val setupPath = appFlow.getSetupPath()

            // commit writes synchronously. If editor is null nothing is stored, yet keyboard is
            // still returned.
            if (keyboardEnabled && setupPath != "keyboard") {
                appFlow.getEditor()?.putString("setupPath", "keyboard")
                appFlow.getEditor()?.commit()
                return "keyboard"
            }
            setupPath
        } catch (e: Exception) {
            ""
        }
    }
}
