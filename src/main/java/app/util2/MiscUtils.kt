package app.util2

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.Color

object MiscUtils {
    /** The mean colour of the picture at [path], read at an eighth of its size; null when it can't be decoded. */
    fun decodeAverageColor(path: String): Color? {
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = 8 }) ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        if (pixels.isEmpty()) return null
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        var red = 0L; var green = 0L; var blue = 0L
        for (pixel in pixels) {
            red += (pixel shr 16) and 0xff; green += (pixel shr 8) and 0xff; blue += pixel and 0xff
        }
        return Color((red / pixels.size).toInt(), (green / pixels.size).toInt(), (blue / pixels.size).toInt())
    }
}
