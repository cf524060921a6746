/*
 * Holds up to three nullable KlipyFormats values named hd, md and sm.
 */
package com.syrono.ai.keyboard.ime.media.richcontent

import androidx.annotation.Keep

@Keep
data class KlipyFile(
    val hd: KlipyFormats? = null,
    val md: KlipyFormats? = null,
    val sm: KlipyFormats? = null,
)
