/*
 * One selectable answer with a key, label and icon; exclusive defaults to false.
 */
package survey

import androidx.compose.ui.graphics.vector.ImageVector

data class SurveyOption(
    val key: String,
    val label: String,
    val icon: ImageVector,
    val exclusive: Boolean = false
)
