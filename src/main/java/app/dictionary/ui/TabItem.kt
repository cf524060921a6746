/*
 * Pairs a tab's title text with its vector icon as an immutable value with generated equality and
 * copy.
 */
package app.dictionary.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class TabItem(val title: String, val icon: ImageVector)
