/*
 * Fills a LazyListScope with the account screen's rows in a fixed order. The top of the list
 * depends on showHeader: either a header, a divider and home items, or an account header alone. A
 * settings row appears only when showFooter is set. The list always ends with the tail, end, about
 * and upsell rows. Counting rows, showHeader and showFooter both true gives 10 items, and both
 * false gives 7.
 */
package account.ui

import composable.ComposableLambda
import coroutines.CoroutineScope
import delegates.PropertyDelegate
import functions.Lambda1
import app.home.HomeItemsLambda
import kotlin.jvm.internal.x_2
import lang.Lazy
import lang.UnitValue
import listscope.LazyListScope
import material.SheetState
import androidx.navigation.NavHostController
import runtime.MutableState
import app.grammar.ui.SettingsContent

class LazyListContent(
    val showHeader: Boolean,
    val showFooter: Boolean,
    val tint: NavHostController,
    val onItemClick: PropertyDelegate,
    val itemState: MutableState<*>,
    val sheetScope: CoroutineScope,
    val onToggle: x_2,
    val titleState: MutableState<*>,
    val subtitleState: MutableState<*>,
    val navState: SheetState,
    val contentScope: Lazy<*>,
    val elevation: Long,
    val enabled: Boolean,
    val visible: Boolean,
    val onExtra: x_2,
) : Lambda1 {
    override fun invoke(o1: Any?): Any? {
        val scope = o1 as LazyListScope
        val showHeader = this.showHeader
        val tint = this.tint
        if (showHeader) {
            // The items have null keys, so a LazyColumn identifies them by position. Toggling
            // showHeader shifts every later row.
            LazyListScope.item(scope, null, HeaderParagraphs.header(), 3)
            LazyListScope.item(scope, null, HeaderParagraphs.divider(), 3)
            val homeItems = HomeItemsLambda(tint, 9)
            LazyListScope.item(scope, null, ComposableLambda(homeItems, true, -268413087), 3)
        } else {
            // Without the header, one composable row shows the account name, email and premium
            // badge instead.
            val accountHeader = PremiumItemContent(onItemClick, itemState)
            LazyListScope.item(scope, null, ComposableLambda(accountHeader, true, -299749008), 3)
        }
        LazyListScope.item(scope, null, HeaderParagraphs.spacer(), 3)
        LazyListScope.item(scope, null, HeaderParagraphs.list(), 3)
        val sheetScope = this.sheetScope
        val titleState = this.titleState
        val subtitleState = this.subtitleState
        val navState = this.navState
        // Settings items only when showFooter is set
        if (showFooter) {
            val settings = SettingsContent(sheetScope, onToggle, titleState, subtitleState, navState, contentScope)
            LazyListScope.item(scope, null, ComposableLambda(settings, true, 2132549634), 3)
        }
        LazyListScope.item(scope, null, HeaderParagraphs.tail(), 3)
        LazyListScope.item(scope, null, HeaderParagraphs.end(), 3)
        // The about row receives elevation and tint. The upsell row receives showHeader as well as
        // the sheet inputs, so its content can also depend on which top section is shown.
        val about = AboutItemContent(elevation, tint, 0)
        LazyListScope.item(scope, null, ComposableLambda(about, true, -403224678), 3)
        val upsell = PremiumUpsellItem(enabled, showHeader, visible, sheetScope, onExtra, titleState, subtitleState, navState)
        LazyListScope.item(scope, null, ComposableLambda(upsell, true, -875222087), 3)
        return UnitValue.INSTANCE
    }
}
