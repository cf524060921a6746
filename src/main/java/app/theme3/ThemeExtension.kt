package app.theme3

import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponentImpl
import com.syrono.ai.keyboard.lib.ext.ExtensionMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A theme extension: its meta block, the extensions it depends on and the themes it holds. */
@Serializable
@SerialName("ime.extension.theme")
data class ThemeExtension(
    val meta: ExtensionMeta,
    val dependencies: List<String>? = null,
    val themes: List<ThemeExtensionComponentImpl>,
)
