/*
 * Cancels the stored job and suspends until it completes; a null job is skipped.
 */
package com.syrono.ai.keyboard.app.clever_meme

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

suspend fun clearImage(jobState: MutableState<Job?>) {
    val job: Job? = jobState.value
    job?.cancelAndJoin()
}
