/*
 * Describes one survey question; its options may hold values of any type.
 */
package com.syrono.ai.keyboard.app.survey

data class Question(
    val id: String,
    val title: String,
    val subtitle: String?,
    val options: List<Any>,
    val multiSelect: Boolean
)
