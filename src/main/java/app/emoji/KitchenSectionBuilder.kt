/*
 * Registers three sections on a KitchenScope in a fixed order: kitchen title, kitchen strip and
 * grid title. Each section has its own key, MapperLambda variant and KeyedLambda-wrapped content.
 * The title and strip contents both receive titleState and stripState, in opposite argument
 * orders.
 */
package app.emoji

import app.home.MapperLambda
import app.home.ItemLambda
import app.grammar.UiLambda
import androidx.compose.runtime.MutableState
import layout.KitchenScope
import runtime.KeyedLambda

class KitchenSectionBuilder(
    private val title: String,
    private val groupId: Long,
    private val titleState: MutableState<String>,
    private val stripState: MutableState<EmojiStrip>,
    private val stripItems: Lazy<Any>
) : (KitchenScope) -> Unit {
    override fun invoke(scope: KitchenScope) {
        scope.section("kitchen-title", MapperLambda(3), KeyedLambda(ItemLambda(title, groupId, titleState, stripState), true, 1817499738))
        scope.section("kitchen-strip", MapperLambda(5), KeyedLambda(ItemLambda(groupId, stripItems, stripState, titleState), true, -9341629))
        scope.section("grid-title", MapperLambda(6), KeyedLambda(UiLambda(groupId, 1), true, -1389126942))
    }
}
