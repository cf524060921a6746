package com.syrono.ai.keyboard.lib.ext

import kotlinx.serialization.Serializable

/** The "meta" block of an extension's extension.json. */
@Serializable
data class ExtensionMeta(
    val id: String,
    val title: String = id,
    val description: String? = null,
    val keywords: List<String>? = null,
    val homepage: String? = null,
    val issueTracker: String? = null,
)
