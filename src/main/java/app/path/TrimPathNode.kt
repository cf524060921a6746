package app.path

import android.graphics.Path
import colorspace.Brush3
import colorspace.PathFactory
import colorspace.PathMeasurer
import drawing.DrawScope
import drawing.DrawStrokeStyle

/**
 * A node that fills and/or strokes a path built from [data], optionally trimmed to the
 * section between [trimStart] and [trimEnd], shifted by [offset].
 * The path, the path measure and the stroke style are reused between draws.
 */
class TrimPathNode : UpgradeStep14() {

    /**
     * The full path built from [data].
     */
    val sourcePath = PathFactory.create()

    /**
     * The path that is drawn: [sourcePath] itself, or a separate path holding its trimmed section.
     */
    var trimmedPath = sourcePath

    /**
     * Set when [data] has changed and [sourcePath] must be rebuilt and trimmed again.
     */
    var pathDirty = true

    /**
     * The stroke style reused between draws.
     */
    var strokeCache: DrawStrokeStyle? = null

    /**
     * Set when [strokeCache] must be rebuilt.
     */
    var cacheDirty = true

    /**
     * Lazily created path measure used for trimming.
     */
    val measureHolder: Lazy<Any> = lazy(
        LazyThreadSafetyMode.NONE,
        PathMeasureSupplier.measureInstance)


    // Path properties
    var data: Any? = emptyList<Any>()
    var trimStart: Float = 0f
    var trimEnd: Float = 1f
    var offset: Float = 0f

    // Style Properties
    var scale: Float = 1f // alpha of the fill
    var alpha: Float = 1f // alpha of the stroke
    var strokeWidth: Float = 0f
    var brush: Brush3? = null
    var sourceBrush: Brush3? = null
    var cap: Int = 0
    var joinStyle: Int = 0
    var miter: Float = 4f

    var needsRedraw: Boolean = false

    override fun draw(drawScope: DrawScope) {
        // Rebuild the source path only if the path data changed
        if (pathDirty) {
            // data must be a List or null; any other value throws ClassCastException here.
            CacheEntry.toPath(data as List<*>?, sourcePath)
            updateTrimPath()
        } else if (needsRedraw) {
            updateTrimPath()
        }

        // Both flags are cleared only after the trim has been redone, so the next draw reuses both
        // paths untouched.
        pathDirty = false
        needsRedraw = false

        val solidBrush = sourceBrush
        if (solidBrush != null) {
            // The fill is drawn before the stroke so the stroke lands on top.
            drawScope.drawPath(
                trimmedPath,
                solidBrush,
                scale
            )
        }

        val brush = brush
        if (brush != null) {
            var stroke = strokeCache
            // strokeWidth, miter, cap and joinStyle only take effect once cacheDirty is set,
            // because the style is otherwise reused.
            if (cacheDirty || stroke == null) {
                stroke = DrawStrokeStyle(
                    strokeWidth, miter, cap, joinStyle
                )
                strokeCache = stroke
                cacheDirty = false
            }
            drawScope.drawPath(
                trimmedPath,
                brush,
                alpha,
                stroke)
        }
    }

    /**
     * Updates [trimmedPath] to the section of [sourcePath] between the trim bounds,
     * both shifted by [offset].
     */
    fun updateTrimPath() {
        // Handle simple case
        if (trimStart == 0f && trimEnd == 1f) {
            trimmedPath = sourcePath
            return
        }

        // Reuse existing object if possible
        if (trimmedPath == sourcePath) {
            // While trimmedPath is the same object as sourcePath, rewinding it would erase the
            // source, so a separate path is created instead.
            trimmedPath = PathFactory.create()
        } else {
            // The fill type is read before rewind and set again after, so a reused trimmed path
            // keeps an even-odd setting.
            val wasEvenOdd = trimmedPath.path.fillType == Path.FillType.EVEN_ODD
            trimmedPath.path.rewind()
            trimmedPath.path.fillType = if (wasEvenOdd) Path.FillType.EVEN_ODD else Path.FillType.WINDING
        }

        val pathMeasure = measureHolder.value as PathMeasurer
        pathMeasure.setPath(sourcePath)
        val totalLength = pathMeasure.measure.length
        // Example: trimStart 0.25, trimEnd 0.75, offset 0.5 and length 200 give start 150 and end
        // 50, which takes the wraparound branch below.
        val startDistance = ((trimStart + offset) % 1f) * totalLength
        val endDistance = ((trimEnd + offset) % 1f) * totalLength

        // Handle the wraparound case (e.g., a 0.8 - 0.2 trim becomes 0.8-1.0 and 0.0-0.2).
        if (startDistance > endDistance) {
            pathMeasure.getSegment(startDistance, totalLength, trimmedPath)
            pathMeasure.getSegment(0f, endDistance, trimmedPath)
        } else {
            pathMeasure.getSegment(startDistance, endDistance, trimmedPath)
        }
    }

    override fun toString(): String {
        return sourcePath.toString()
    }
}
