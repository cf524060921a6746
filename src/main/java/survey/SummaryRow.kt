package survey

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Pairs an icon with the text shown beside it.
 */
data class SummaryRow(val icon: ImageVector, val text: String)
