package app.theme2

import androidx.compose.ui.graphics.Color
import app.util2.MiscUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the average color of the photo at [path].
 */
class PhotoDecodeLambda(private val path: String) : suspend (CoroutineScope) -> Color? {
    /**
     * A null result means no color could be read, and the caller then only logs.
     */
    override suspend fun invoke(scope: CoroutineScope): Color? =
        MiscUtils.decodeAverageColor(path)
}
