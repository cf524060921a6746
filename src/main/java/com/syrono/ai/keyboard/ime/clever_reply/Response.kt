/*
 * Holds suggested reply texts in three lists, each empty unless assigned or deserialized.
 */
package com.syrono.ai.keyboard.ime.clever_reply

import kotlinx.serialization.Serializable

@Serializable
data class Response(
    var neutral: List<String> = emptyList(),
    var positive: List<String> = emptyList(),
    var negative: List<String> = emptyList()
)
