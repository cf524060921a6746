/*
 * Describes one experiment: its name, its variant labels (two by default) and whether it is
 * enabled.
 */
package com.syrono.ai.keyboard.analytics

data class ExperimentConfig(
    val name: String,
    val variants: List<String> = listOf("yes", "no"),
    val enabled: Boolean = true,
)
