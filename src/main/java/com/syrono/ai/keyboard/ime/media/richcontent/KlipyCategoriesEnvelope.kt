/*
 * Wraps the category data with a result flag that defaults to false.
 */
package com.syrono.ai.keyboard.ime.media.richcontent

import androidx.annotation.Keep

@Keep
data class KlipyCategoriesEnvelope(
    val result: Boolean = false,
    val data: KlipyCategoriesData? = null,
)
