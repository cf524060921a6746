/*
 * Pairs an image vector with configuration flags, and equality and hashing use both.
 */
package cache.key

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
