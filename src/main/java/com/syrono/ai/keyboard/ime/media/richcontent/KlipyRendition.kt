/*
 * Gives one rendition's URL, width, height and size, with zero or null defaults.
 */
package com.syrono.ai.keyboard.ime.media.richcontent

import androidx.annotation.Keep

@Keep
data class KlipyRendition(
    val url: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val size: Long = 0,
)
