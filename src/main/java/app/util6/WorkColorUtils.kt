package app.util6

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.work.Configuration
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpecDao
import theme.StateUtils

object WorkColorUtils {
    /**
     * Counts the workers with content URI triggers in the operation to be enqueued and refuses
     * it if, together with the non-finished ones already in the database, they exceed the
     * configured limit.
     *
     * @param workDatabase  The persistent database that has the workSpecs stored on disk.
     * @param continuation  The current operation to be enqueued to the WorkManager to execute.
     */
    @JvmStatic
    fun enforceContentUriWorkerLimit(workDatabase: WorkDatabase, configuration: Configuration, continuation: WorkContinuationImpl) {
        val continuations = mutableListOf(continuation)
        var workSpecsEnqueued = 0
        while (continuations.isNotEmpty()) {
            val current = continuations.removeLast()
            // Each work item whose constraints have content URI triggers counts once.
            workSpecsEnqueued += current.work.count { it.workSpec.constraints.hasContentUriTriggers() }
            current.parents?.let { continuations.addAll(it) }
        }
        // An operation with no content URI trigger workers skips the database count and is never
        // refused.
        if (workSpecsEnqueued != 0) {
            val workSpecDao: WorkSpecDao = workDatabase.workSpecDao()
            val currentContentUriWorkers = workSpecDao.countNonFinishedContentUriTriggerWorkers()

            val maxContentUriTriggerWorkers: Int = configuration.contentUriTriggerWorkersLimit

            // Refuse the enqueued work specs if the workDB has more than the allowed
            // contentUriTriggers workSpecs.
            if (currentContentUriWorkers + workSpecsEnqueued > maxContentUriTriggerWorkers) {
                throw IllegalArgumentException(
                    "Too many workers with contentUriTriggers are enqueued:" +
                            "\n" +
                            "contentUriTrigger workers limit: " + maxContentUriTriggerWorkers + ";" +
                            "\n" +
                            "already enqueued count: " + currentContentUriWorkers + ";" +
                            "\n" +
                            "current enqueue operation count: " + workSpecsEnqueued +
                            "." +
                            "\nTo address this issue you can: " +
                            "\n" +
                            "1. enqueue less workers or batch some of workers with content uri " +
                            "triggers together;\n" +
                            "2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" +
                            "Please beware that workers with content uri triggers immediately " +
                            "occupy slots in JobScheduler so no updates to content uris are missed."
                )
            }
        }
    }

    @JvmStatic
    @ColorInt
    fun resolveColorAttribute(context: Context, @AttrRes attrResId: Int, @ColorInt defaultColor: Int): Int {
        val colorAttribute = StateUtils.resolveTypedValue(context, attrResId)
        val computedColor =
            colorAttribute?.let { typedValue ->
                if (typedValue.resourceId != 0) {
                    context.getColor(typedValue.resourceId)
                } else {
                    typedValue.data
                }
            }
        // An attribute that doesn't resolve gives null and falls back to defaultColor.
        return computedColor ?: defaultColor
    }

    @JvmStatic
    @ColorInt
    fun resolveViewColor(view: View, @AttrRes colorAttributeResId: Int): Int {
        val context = view.context
        // Unlike resolveColorAttribute, this has no fallback color. The view's canonical class
        // name is passed along with the attribute.
        val value = StateUtils.resolveTypedValueWithName(colorAttributeResId, view.context, view.javaClass.canonicalName)
        return if (value.resourceId == 0) {
            value.data
        } else {
            context.getColor(value.resourceId)
        }
    }

    /**
     * Returns whether the given color is "light" or "dark". The fraction refers to how much
     * luminance would denote a "light" color. A transparent color is never light.
     */
    @JvmStatic
    fun isColorLight(@ColorInt color: Int): Boolean {
        val fraction = 0.5
        // Only exactly Color.TRANSPARENT (0) is excluded. Other zero-alpha colors still go by
        // luminance. White (1.0) counts as light, but #808080 (about 0.22) does not.
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > fraction
    }

    /**
     * Applies the given factor to the alpha of the given color and composites it over the
     * background.
     */
    @JvmStatic
    @ColorInt
    fun applyAlpha(factor: Float, @ColorInt background: Int, @ColorInt color: Int): Int {
        // Scales the color's own alpha. For example, 255 with factor 0.5 gives round(127.5) = 128,
        // and the result is then blended over background. A factor that puts alpha outside 0..255
        // makes setAlphaComponent throw.
        return ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(
                color,
                Math.round(Color.alpha(color) * factor)
            ),
            background
        )
    }
}
