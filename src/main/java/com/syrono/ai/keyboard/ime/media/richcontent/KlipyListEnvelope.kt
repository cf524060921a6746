/*
 * Wraps one page of list data with a result flag that defaults to false.
 */
package com.syrono.ai.keyboard.ime.media.richcontent

import androidx.annotation.Keep

@Keep
data class KlipyListEnvelope(
    val result: Boolean = false,
    val data: KlipyListData? = null,
)
