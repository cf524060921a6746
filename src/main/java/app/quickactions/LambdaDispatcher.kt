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
 * caseIndex picks one fixed behaviour. p1 must have the type the chosen case casts it to, or a
 * ClassCastException is thrown.
 */
class LambdaDispatcher(private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        // Cases 22 to 28 and every unmatched index, including negatives, only set b on an L3.H_2.
        when (caseIndex) {
        0 -> {
            return B.E0_2(3)
        }
        1 -> {
            val builder = p1 as zc.h_2
            // The escaped string is a single dollar sign.
            builder.g = "\$"
            builder.a = false
            builder.c = true
            builder.d = false
            val currentModule = builder.j
            // Polymorphic serializers for quick actions, merged into the existing module.
            val actionModuleBuilder = kotlinx.serialization.modules.a_2()
            val polymorphicBuilder = x4.m_2(TextCase::class)
            polymorphicBuilder.a0(ToneSettings::class, ToneSettings.serializer())
            polymorphicBuilder.a0(ExtensionMarker::class, ExtensionMarker.serializer())
            // Case 2 of this class returns ToneSettings.serializer().
            polymorphicBuilder.C(LambdaDispatcher(2))
            polymorphicBuilder.y(actionModuleBuilder)
            val actionModule = actionModuleBuilder.f()
            val mergedBuilder = kotlinx.serialization.modules.a_2()
            // The existing module is copied in before the action module, and the merged result
            // replaces builder.j, so earlier registrations are kept.
            currentModule.q(mergedBuilder)
            actionModule.q(mergedBuilder)
            builder.j = mergedBuilder.f()
            return unit
        }
        2 -> {
            return ToneSettings.serializer()
        }
        3 -> {
            // Cases 3 to 5 make the item span the full line of the grid.
            return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
        }
        4 -> {
            return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
        }
        5 -> {
            return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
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
        else -> {
            (p1 as L3.H_2).b = true
            return unit
        }
        }
    }
}
