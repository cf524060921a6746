/*
 * Suspends while it computes the average colour of the image at readPath.
 */
package app.theme2

import app.imaging.decodeAverageColor

suspend fun ReadPathCoroutine(readPath: String) = decodeAverageColor(readPath)
