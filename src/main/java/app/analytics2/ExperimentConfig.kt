package app.analytics2

/**
 * Describes an A/B-test experiment.
 *
 * @param name     The experiment name.
 * @param variants Ordered list of variant keys.
 * @param enabled  Whether the experiment is enabled.
 */
data class ExperimentConfig(
    val name: String,
    val variants: List<String>,
    val enabled: Boolean = true,
)
