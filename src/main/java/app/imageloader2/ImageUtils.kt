/*
 * Standalone helpers for image loading that share no state and need no call order.
 */
package app.imageloader2

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import android.widget.ImageView
import scale.ScaleMapper
import size.Dimension
import java.io.Closeable
import kotlin.NoWhenBranchMatchedException
import okhttp3.Headers
import ui.size.Px

/**
 * Bitmap.Config.HARDWARE only exists from API 26 (O), so older devices fall back to ARGB_8888.
 */
val HARDWARE: Bitmap.Config = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
    Bitmap.Config.ARGB_8888
} else {
    Bitmap.Config.HARDWARE
}

val EMPTY_HEADERS = Headers.Builder().build()

/**
 * Runtime exceptions from close() still propagate; only checked exceptions are swallowed.
 */
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (_: Exception) {
    }
}

fun MimeTypeMap.guessMimeType(url: String?): String? {
    if (url == null || url.isBlank()) return null

    // The fragment is cut before the query, so "a/b.png?x=1#y" gives "a/b.png", then "b.png", then
    // the extension "png"; a name with no dot gives "" as the extension.
    val path = url.substringBefore('#').substringBefore('?')
    val fileName = path.substringAfterLast('/')
    val extension = fileName.substringAfterLast('.', "")
    return getMimeTypeFromExtension(extension)
}

fun Uri.isAssetUri(): Boolean {
    return scheme == ContentResolver.SCHEME_FILE &&
            pathSegments.firstOrNull() == "android_asset"
}

fun Dimension.getScaleDimension(scale: Int): Int {
    return if (this is Px) {
        px
    } else {
        // Non-Px dimensions map by scale index: FIT_CENTER gives Int.MAX_VALUE, CENTER_CROP gives
        // Int.MIN_VALUE, and any other type throws.
        when (ScaleMapper.fromIndex(scale)) {
            ImageView.ScaleType.FIT_CENTER -> Int.MAX_VALUE
            ImageView.ScaleType.CENTER_CROP -> Int.MIN_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
