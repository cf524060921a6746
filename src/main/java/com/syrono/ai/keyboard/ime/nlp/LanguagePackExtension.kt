package com.syrono.ai.keyboard.ime.nlp

import app.spelling.LanguagePackComponent
import app.spelling.LanguagePackComponentSerializer
import com.syrono.ai.keyboard.lib.ext.ExtensionMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A language pack extension (extension.json of kind ime.extension.languagepack): its meta block, the
 * extensions it depends on and the language packs it holds, one [LanguagePackComponent] per locale.
 */
@Serializable
@SerialName("ime.extension.languagepack")
data class LanguagePackExtension(
    val meta: ExtensionMeta,
    val dependencies: List<String>? = null,
    val items: List<@Serializable(with = LanguagePackComponentSerializer::class) LanguagePackComponent> = emptyList(),
    val hanShapeBasedSQLite: String? = null,
)
