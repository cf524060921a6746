/*
 * Final run state exposing its step list through ItemProvider, with an optional result and error.
 */
package app.sync2

data class FinishedState(
    val items: List<OnboardingStep>,
    val result: RunResult?,
    val error: Throwable?,
) : ItemProvider {

    override fun items(): List<OnboardingStep> = items

    override fun toString(): String = "Finished(items=$items, result=$result, error=$error)"
}
