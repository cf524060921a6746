/*
 * Holds one page of items; current_page defaults to 1 and has_next to false.
 */
package com.syrono.ai.keyboard.ime.media.richcontent

import androidx.annotation.Keep

@Keep
data class KlipyListData(
    val data: List<KlipyItem>? = null,
    val current_page: Int = 1,
    val has_next: Boolean = false,
)
