package app.quickactions

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.draw.DrawDecorations
import app.options.DisplayOption
import app.options.FeedbackOption
import app.options.LayoutOption
import app.options.SizeOption
import app.options.SortOption
import app.options.SpacingOption
import app.options.ThemeOption
import app.preview.PreviewConfig
import app.preview.PreviewPage
import app.serialization.GenericItemSerializer
import kotlinx.serialization.KSerializer

/**
 * Kinds 0 and 6-28 of [LambdaDispatcher] as the first commit had them, moved here unchanged: nothing in the tree builds
 * these kinds (the quick-action Json config builds 1 and 2, app/navigation/LambdaDispatcher2 builds 3-5, actions/
 * ActionClickHandler builds 29), and 0 and 6-21 are written on names that stand nowhere in the tree (app.options.*,
 * app.draw.DrawDecorations, app.preview.*, app.serialization.GenericItemSerializer). This file stays out of the build.
 */
class LambdaDispatcherLeftovers(private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        when (caseIndex) {
        0 -> {
            return B.E0_2(3)
        }
        6 -> {
            DrawDecorations.drawBackground(p1 as B0.c_2)
            return unit
        }
        7 -> {
            DrawDecorations.drawForeground(p1 as B0.c_2)
            return unit
        }
        8 -> {
            val builder = p1 as L3.H_2
            // The nested handler is case 9 of this class.
            builder.b("notes/view/{id}", LambdaDispatcher(9))
            builder.b = true
            return unit
        }
        9 -> {
            (p1 as L3.M_2).a = true
            return unit
        }
        10 -> {
            return -30
        }
        11 -> {
            // Cases 11 to 17 require a String key; any other argument throws on the cast.
            return LayoutOption.fromKey(p1 as String)
        }
        12 -> {
            return SpacingOption.fromKey(p1 as String)
        }
        13 -> {
            return SizeOption.fromKey(p1 as String)
        }
        14 -> {
            return ThemeOption.fromKey(p1 as String)
        }
        15 -> {
            return FeedbackOption.fromKey(p1 as String)
        }
        16 -> {
            return SortOption.fromKey(p1 as String)
        }
        17 -> {
            return DisplayOption.fromKey(p1 as String)
        }
        18 -> {
            return unit
        }
        19 -> {
            PreviewConfig.Companion
            return unit
        }
        20 -> {
            return PreviewPage()
        }
        21 -> {
            // p1 must be a List, and the value taken from it must be a KSerializer, or the cast
            // throws.
            return GenericItemSerializer(Kb.n_2.L0(p1 as List<*>) as KSerializer<*>)
        }
        22 -> {
            (p1 as L3.H_2).b = true
            return unit
        }
        23 -> {
            (p1 as L3.H_2).b = true
            return unit
        }
        24 -> {
            (p1 as L3.H_2).b = true
            return unit
        }
        25 -> {
            (p1 as L3.H_2).b = true
            return unit
        }
        26 -> {
            (p1 as L3.H_2).b = true
            return unit
        }
        27 -> {
            (p1 as L3.H_2).b = true
            return unit
        }
        28 -> {
            (p1 as L3.H_2).b = true
            return unit
        }
        }
        return unit
    }
}
