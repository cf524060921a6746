package app.sync2

/** A run succeeded only if no item failed. */
data class RunResult(
    private val summaries: Map<OnboardingStep, ItemSummary>,
    val failures: Map<OnboardingStep, Throwable>,
) {
    /**
     * Summaries play no part in success; only an empty failure map counts.
     */
    val isSuccess get() = failures.isEmpty()
}
