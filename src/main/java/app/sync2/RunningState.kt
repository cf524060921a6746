/*
 * In-progress run state holding the fixed step list plus a per-step progress map, where
 * withProgress returns a new state with replaced progress and the same steps.
 */
package app.sync2

data class RunningState(
    val progress: Map<OnboardingStep, ItemProgress>,
    val items: List<OnboardingStep>,
) : ItemProvider {

    override fun items(): List<OnboardingStep> = items

    fun withProgress(progress: Map<OnboardingStep, ItemProgress>) =
        RunningState(progress, items)

    override fun hashCode(): Int = items.hashCode() * 31 + progress.hashCode()

    override fun toString(): String = "Running(items=$items, progress=$progress)"
}
