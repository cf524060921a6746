/*
 * Pairs a category name with a query and a preview URL, all nullable.
 */
package com.syrono.ai.keyboard.ime.media.richcontent

import androidx.annotation.Keep

@Keep
data class KlipyCategory(
    val category: String? = null,
    val query: String? = null,
    val preview_url: String? = null,
)
