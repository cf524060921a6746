/*
 * Pairs one onboarding step with its state and optional restore phase.
 */
package app.sync2

data class ItemProgress(
    val item: OnboardingStep,
    val state: StepState,
    val phase: RestoreState?,
)
