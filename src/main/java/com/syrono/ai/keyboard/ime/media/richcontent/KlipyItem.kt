/*
 * Describes one item by its numeric id, slug, title and file set, with id defaulting to 0.
 */
package com.syrono.ai.keyboard.ime.media.richcontent

import androidx.annotation.Keep

@Keep
data class KlipyItem(
    val id: Long = 0,
    val slug: String? = null,
    val title: String? = null,
    val file: KlipyFile? = null,
)
