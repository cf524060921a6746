/*
 * On each call, returns the largest measurement among the holder's items: kind 0 measures each
 * paragraph's layout, and any other kind measures the paragraph itself. With no items the result
 * is 0f.
 */
package text

import paragraphs.MetricHolder

// Kotlin function type: () -> Float
class MaxMetricSelector(
    val holder: MetricHolder,
    val kind: Int
) : Function0<Float> {

    override fun invoke(): Float {
        val items = holder.items

        return when (kind) {
            0 -> {
                val item = items.maxByOrNull { it.paragraph.layout.measure() }
                item?.paragraph?.layout?.measure() ?: 0f
            }

            else -> {
                val item = items.maxByOrNull { it.paragraph.measure() }
                item?.paragraph?.measure() ?: 0f
            }
        }
    }
}
