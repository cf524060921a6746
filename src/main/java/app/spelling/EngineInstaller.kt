package app.spelling

import android.content.Context
import app.autocorrect.PredictionManager

/**
 * Installs the English pad into [engine] unless it is already installed,
 * reporting whether it got installed and the error when installation failed.
 */
fun EngineInstaller(engine: PredictionManager, context: Context, setInstalled: (Boolean) -> Unit, setInstallError: (String?) -> Unit) {
    // When English is already installed, neither callback runs.
    if (!PadEnglish.isEnglishInstalled(engine)) {
        val (result, message) = PadEnglish.installEnglish(context, engine)
        setInstalled(result == InstallResult.INSTALLED)
        // The error is set only on FAILED; other results leave it unchanged.
        if (result == InstallResult.FAILED) setInstallError(message)
    }
}
