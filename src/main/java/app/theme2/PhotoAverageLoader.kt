/*
 * Computes and caches the average color of the photo at photoPath. invoke does nothing when no
 * path is set or photoAverage already holds a pair for that same path. Otherwise it decodes on the
 * IO dispatcher and stores the path together with its color.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.logging.DebugLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loader for the average color of the photo at the current photo path.
 */
class PhotoAverageLoader(
    private val photoPath: MutableState<String?>,
    private val photoAverage: MutableState<Pair<String, Color>?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val path = photoPath.value ?: return
        // Already computed for this path
        if (photoAverage.value?.first == path) return
        // Decoding runs on the IO dispatcher; a null result is logged below as unreadable.
        val color = withContext(Dispatchers.IO, PhotoDecodeLambda(path))
        if (color != null) {
            if (DebugLogger.isLoggable(Int.MIN_VALUE, 4)) {
                // Logged as unsigned hex, so opaque red prints as ffff0000 rather than as a
                // negative number.
                val intColor = color.toArgb()
                DebugLogger.log(
                    4,
                    "theme photo average " + intColor.toUInt().toString(16) + ": " + path
                )
            }
            // Storing the path with the color lets the check above skip later calls for the same
            // photo.
            photoAverage.value = Pair(path, color)
            return
        }
        // On a null result photoAverage keeps its old value, so the next invoke for this path
        // decodes again.
        if (DebugLogger.isLoggable(Int.MIN_VALUE, 2)) {
            DebugLogger.log(2, "theme photo average unreadable: $path")
        }
    }
}
