/*
 * One token with its log probability and its bytes as Ints.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TopLogProb(val token: String, val logprob: Double, val bytes: List<Int>)
