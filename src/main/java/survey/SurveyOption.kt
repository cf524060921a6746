package survey

import app.path.PathStyleKey

/**
 * exclusive defaults to false. key and label are stored separately from each other.
 */
data class SurveyOption(
    val key: String,
    val label: String,
    val icon: PathStyleKey,
    val exclusive: Boolean = false
)
