/*
 * Writes both image-usage counters to the debug log through Timber, reading their current state
 * values on each log call.
 */
package com.syrono.ai.keyboard.app.clever_meme

import androidx.compose.runtime.MutableState

import timber.log.Timber

class CleverMemeUsageLogger(
    private val totalImagesUsed: MutableState<Long>,
    private val totalImagesUsedInDay: MutableState<Long>
) {

    fun log() {
        Timber.d(
            "<<<<Usage totalImagesUsed: ${totalImagesUsed.value}, totalImagesUsedInDay: ${totalImagesUsedInDay.value}"
        )
    }
}
