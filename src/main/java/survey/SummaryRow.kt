package survey

import app.path.PathStyleKey

/**
 * Pairs an icon style key with the text shown beside it.
 */
data class SummaryRow(val icon: PathStyleKey, val text: String)
