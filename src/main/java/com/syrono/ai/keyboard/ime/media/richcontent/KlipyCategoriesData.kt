/*
 * Holds a locale and a nullable list of categories, both defaulting to null.
 */
package com.syrono.ai.keyboard.ime.media.richcontent

import androidx.annotation.Keep

@Keep
data class KlipyCategoriesData(
    val locale: String? = null,
    val categories: List<KlipyCategory>? = null,
)
