/*
 * Offers one nullable rendition each for gif, webp, png and jpg, and any of them may be missing.
 */
package com.syrono.ai.keyboard.ime.media.richcontent

import androidx.annotation.Keep

@Keep
data class KlipyFormats(
    val gif: KlipyRendition? = null,
    val webp: KlipyRendition? = null,
    val png: KlipyRendition? = null,
    val jpg: KlipyRendition? = null,
)
