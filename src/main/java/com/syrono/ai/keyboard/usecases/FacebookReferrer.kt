/*
 * Nests a Source of data and nonce strings inside Data; @Keep preserves both classes through code
 * shrinking.
 */
package com.syrono.ai.keyboard.usecases

import androidx.annotation.Keep

interface FacebookReferrer {
    @Keep
    data class Source(
        val data: String,
        val nonce: String,
    )

    @Keep
    data class Data(
        val source: Source,
    )
}
