/*
 * Packs small single-argument callbacks into one Function1 selected by caseIndex: case 1
 * configures a JsonBuilder for polymorphic QuickAction serialization, case 2 is the fallback
 * deserializer that setup installs, cases 3 to 5 make a lazy grid item span a full row, and any
 * other index sets single-top navigation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.quickactions

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.navigation.NavOptionsBuilder
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlinx.serialization.modules.SerializersModuleBuilder

class LambdaDispatcher(private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        // Every unmatched index, including negatives, only sets launchSingleTop on a NavOptionsBuilder.
        when (caseIndex) {
        1 -> {
            val builder = p1 as JsonBuilder
            // Quick actions are tagged by a "$" key, values equal to their defaults are left out
            // when encoding, unknown keys are skipped when decoding, and strict parsing stays on.
            builder.classDiscriminator = "\$"
            builder.encodeDefaults = false
            builder.ignoreUnknownKeys = true
            builder.isLenient = false
            val currentModule = builder.serializersModule
            // Polymorphic serializers for quick actions, merged into the existing module.
            val actionModuleBuilder = SerializersModuleBuilder()
            val polymorphicBuilder = PolymorphicModuleBuilder(QuickAction::class)
            polymorphicBuilder.subclass(ActionNode::class, ActionNode.serializer())
            polymorphicBuilder.subclass(TextNode::class, TextNode.serializer())
            // Case 2 of this class returns ActionNode.serializer().
            polymorphicBuilder.defaultDeserializer(LambdaDispatcher(2) as (String?) -> DeserializationStrategy<QuickAction>?)
            polymorphicBuilder.buildTo(actionModuleBuilder)
            val actionModule = actionModuleBuilder.build()
            val mergedBuilder = SerializersModuleBuilder()
            // The existing module is copied in before the action module, and the merged result
            // replaces builder.serializersModule, so earlier registrations are kept.
            currentModule.dumpTo(mergedBuilder)
            actionModule.dumpTo(mergedBuilder)
            builder.serializersModule = mergedBuilder.build()
            return unit
        }
        2 -> {
            return ActionNode.serializer()
        }
        3 -> {
            // maxLineSpan is the column count of the current line, so the item fills the whole
            // row, e.g. a span of 4 in a four-column grid.
            return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
        }
        4 -> {
            return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
        }
        5 -> {
            return GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
        }
        else -> {
            (p1 as NavOptionsBuilder).launchSingleTop = true
            return unit
        }
        }
    }
}
