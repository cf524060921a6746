/*
 * Treats a shown strip as ready when it reports no glide words.
 */
package app.nextsentence

import app.spelling.ShownStrip

internal class UnfinishedCheckLambda {
    suspend fun markerAtCursor(strip: ShownStrip): Boolean =
        !strip.getGlideWords()
}
