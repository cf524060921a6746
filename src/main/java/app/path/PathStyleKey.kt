package app.path

import colorspace.ColorUtils2
import hashing.HashUtils
import shapes.ShapeRounded
import theme.Theme

/**
 * An immutable set of path style values.
 *
 * Every instance takes its own [instanceId] from a shared counter. The id is not part of
 * [equals] or [hashCode].
 */
class PathStyleKey(
    val name: String,
    val width: Float,
    val miterLimit: Float,
    val dashOffset: Float,
    val dashPhase: Float,
    val join: StrokeJoin,
    val duration: Long,
    val repeatCount: Int,
    val isLooping: Boolean,
) {

    val instanceId: Int

    init {
        // Post-increment returns the count before the bump, so the first key gets id 0 and the
        // next 1. The lock stops two concurrent constructions from sharing an id.
        instanceId = synchronized(lock) {
            instanceCount++
        }
    }

    /**
     * Compares all constructor values; [instanceId] is left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathStyleKey) return false

        return name == other.name &&
                Theme.sameValue(width, other.width) &&
                Theme.sameValue(miterLimit, other.miterLimit) &&
                dashOffset == other.dashOffset &&
                dashPhase == other.dashPhase &&
                join == other.join &&
                ColorUtils2.sameValue(duration, other.duration) &&
                repeatCount == other.repeatCount &&
                isLooping == other.isLooping
    }

    /**
     * Hashes the same values that [equals] compares.
     */
    override fun hashCode(): Int {
        // Each field is folded in after the running result is multiplied by 31, so reordering
        // these lines changes every hash value.
        var result = name.hashCode() * 31
        result = HashUtils.mixFloat(width, result, 31)
        result = HashUtils.mixFloat(miterLimit, result, 31)
        result = HashUtils.mixFloat(dashOffset, result, 31)
        result = HashUtils.mixFloat(dashPhase, result, 31)
        result = (join.hashCode() + result) * 31
        result = HashUtils.mixLong(result, 31, duration)
        result = HashUtils.mixInt(repeatCount, result, 31)
        return isLooping.hashCode() + result
    }

    companion object {
        var instanceCount = 0
        /**
         * Only this object's identity matters: it is the monitor that guards instanceCount.
         */
        val lock = ShapeRounded(27)
    }
}
