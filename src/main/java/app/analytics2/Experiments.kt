package app.analytics2

import com.syrono.ai.keyboard.analytics.ExperimentConfig
import com.syrono.ai.keyboard.analytics.ExperimentRegistry

/**
 * Assigns this install a variant of each enabled experiment in [ExperimentRegistry], and of the arms the keyboard
 * reads by name that the registry doesn't list, drawn uniformly from the experiment's variants. Each entry reads
 * "name:variant".
 */
object Experiments {
    // The grammar nudge's arm (GrammarNudge.experimentArm: yes or no).
    private val keyboardExperiments = listOf(ExperimentConfig("experiment_grammar_nudge"))

    fun getExperiments(): List<String> =
        (ExperimentRegistry.experiments + keyboardExperiments)
            .filter { it.enabled && it.variants.isNotEmpty() }
            .map { "${it.name}:${it.variants.random()}" }
}
