package app.clipboard2

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.holder.HolderConfig
import app.holder.WorkSpec
import app.subtype.Subtype
import app.backup.ImeLanguageRules

fun WorkSpec.toSettings(): HolderConfig = HolderConfig(this.id, this.version)

fun createLocalizedContext(base: Context, subtype: Subtype): Context {
    val resources = base.resources
    // A copy, so the base context's configuration is not modified.
    val config = Configuration(resources.configuration)

    val rawLocale = subtype.primaryLocale
    val layoutName = subtype.layoutMap().main().name()
    val composerName = subtype.composer().name()

    // The subtype locale is applied unless the Hindi-input rule matches; then the base locale
    // stays.
    if (!ImeLanguageRules.shouldUseHindiInput(rawLocale.language, rawLocale.country, layoutName, rawLocale.variant, composerName)) {
        config.setLocale(rawLocale.locale)
    }

    return base.createConfigurationContext(config)
}

fun Modifier.withRotation(degrees: Float): Modifier {
    // Zero rotation returns the modifier unchanged, adding no graphics layer.
    return if (degrees == 0f) {
        this
    } else {
        this.graphicsLayer(rotationZ = degrees)
    }
}
