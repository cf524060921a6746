/*
 * Describes one survey question; maxSelections defaults to Int.MAX_VALUE.
 */
package survey

data class Question(
    val id: String,
    val title: String,
    val subtitle: String?,
    val options: List<SurveyOption>,
    val multiSelect: Boolean = false,
    val maxSelections: Int = Int.MAX_VALUE
)
