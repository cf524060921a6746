package app.analytics2

import com.syrono.ai.keyboard.analytics.ExperimentRegistry

/**
 * Assigns this install a variant of each enabled experiment in [ExperimentRegistry], drawn
 * uniformly from the experiment's variants. Each entry reads "name:variant".
 */
object Experiments {
    fun getExperiments(): List<String> =
        ExperimentRegistry.experiments
            .filter { it.enabled && it.variants.isNotEmpty() }
            .map { "${it.name}:${it.variants.random()}" }
}
