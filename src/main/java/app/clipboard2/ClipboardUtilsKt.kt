/*
 * Holds three helpers: one maps a WorkSpec to its id and generation, one builds a context whose
 * locale follows a keyboard subtype, and one adds an optional rotation to a Compose modifier.
 */
package app.clipboard2

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import app.subtype.Subtype
import app.backup.ImeLanguageRules

fun WorkSpec.toSettings(): WorkGenerationalId = WorkGenerationalId(this.id, this.generation)

fun createLocalizedContext(base: Context, subtype: Subtype): Context {
    val resources = base.resources
    val config = Configuration(resources.configuration)

    val rawLocale = subtype.primaryLocale
    val layoutName = subtype.layoutMap.characters.componentId
    val composerName = subtype.composer.componentId

    // When the Hindi input rule matches, the base locale is kept; otherwise the subtype's primary
    // locale replaces it in the copied configuration.
    if (!ImeLanguageRules.shouldUseHindiInput(rawLocale.language, rawLocale.country, layoutName, rawLocale.script, composerName)) {
        config.setLocale(rawLocale.locale)
    }

    return base.createConfigurationContext(config)
}

fun Modifier.withRotation(degrees: Float): Modifier {
    // Zero degrees returns the same modifier and adds no graphics layer.
    return if (degrees == 0f) {
        this
    } else {
        this.graphicsLayer(rotationZ = degrees)
    }
}
