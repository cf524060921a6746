/*
 * Fills a LazyRow with one of two layouts picked by kind. Kind 0 adds one GrammarProfileItemLambda
 * per item, keyed through IndexedKeyMapper, then a trailing EndState item. Kind 1 adds one
 * PromptListItemContent per item, then a trailing LanlaTecListItem only when the list is not
 * empty. Both wrap each content object with r0.c_2 before passing it to the row, and both give the
 * trailing item scrollState, callback, startTime and endTime.
 */
package app.grammar

import app.navigation.LambdaDispatcher
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import app.lanlatec.LanlaTecListItem
import app.chatprompt.ListItemFactory
import app.chatprompt.ListItemLambda
import app.chatprompt.PromptListItemContent
import style.rules.ColorPalette

/**
 * Content of a LazyRow. Each constructor sets its own [kind], which selects
 * the body that runs in [invoke].
 */
class PromptRowContent : (K.g_2) -> Unit {
    /**
     * Only 0 has its own branch, so kind 1 and any other value take the else layout.
     */
    val kind: Int
    val items: List<Any?>

    /**
     * Typed Any? because the two constructors store different types in entity, label and content,
     * which invoke casts back. Kind 0 stores two MutableStates and a Lazy, kind 1 a PromptEntity,
     * a String and a Function1.
     */
    val entity: Any?
    val label: Any?
    val content: Any?
    val state: ColorPalette
    val flag: Boolean
    val scrollState: ColorPalette
    val callback: Function0<Unit>
    val startTime: Long
    val endTime: Long

    constructor(
        items: List<Any?>,
        entity: PromptEntity,
        label: String,
        content: Function1<*, *>,
        state: ColorPalette,
        flag: Boolean,
        scrollState: ColorPalette,
        callback: Function0<Unit>,
        startTime: Long,
        endTime: Long,
    ) {
        // Always kind 1, the prompt list layout.
        this.kind = 1
        this.items = items
        this.entity = entity
        this.label = label
        this.content = content
        this.state = state
        this.flag = flag
        this.scrollState = scrollState
        this.callback = callback
        this.startTime = startTime
        this.endTime = endTime
    }

    /**
     * Always kind 0; note scrollState comes before flag here, the reverse of the other
     * constructor.
     */
    constructor(
        items: List<Any?>,
        entity: MutableState<*>,
        content: Lazy<*>,
        state: ColorPalette,
        scrollState: ColorPalette,
        flag: Boolean,
        label: MutableState<*>,
        callback: Function0<Unit>,
        startTime: Long,
        endTime: Long,
    ) {
        this.kind = 0
        this.items = items
        this.entity = entity
        this.content = content
        this.state = state
        this.scrollState = scrollState
        this.flag = flag
        this.label = label
        this.callback = callback
        this.startTime = startTime
        this.endTime = endTime
    }

    override fun invoke(p1: K.g_2) {
        when (kind) {
            0 -> {
                val lazyRow = p1
                // Keys come from a LambdaDispatcher wrapped with items in IndexedKeyMapper, and
                // NullFunction is paired with items in IndexedItemMapper.
                val keyDispatcher = LambdaDispatcher(6)
                val k = NullFunction
                val size = items.size
                val promptFlow = IndexedKeyMapper(keyDispatcher, items)
                val promptFlow2 = IndexedItemMapper(k, items)
                val language = content as Lazy<*>
                val promptsFolder = state
                val itemSeparator = entity as MutableState<*>
                val activePackageId = label as MutableState<*>
                val modifyResult = scrollState
                val appLanguageCode = flag
                val pagerState = GrammarProfileItemLambda(
                    items, itemSeparator, language, promptsFolder, modifyResult, appLanguageCode, activePackageId
                )
                val rightTabRounded = r0.c_2(pagerState, true, -632812321)
                // Adds size items in one call, with all per-item state held by the
                // GrammarProfileItemLambda.
                lazyRow.p(size, promptFlow, promptFlow2, rightTabRounded)
                val resultState = startTime
                val startupMetrics = endTime
                val callback = this.callback
                // Added by a call after the list items, always, even when items is empty.
                val baseSpacing = EndState(modifyResult, appLanguageCode, callback, resultState, startupMetrics)
                val promptsListRegistry = r0.c_2(baseSpacing, true, 710032749)
                K.g_2.o(lazyRow, null, promptsListRegistry, 3)
            }
            else -> {
                val lazyRow = p1
                val featuredItemKey = ListItemFactory
                val featuredItemContentType = items.size
                val featuredItemReportedKeys = ListItemLambda(featuredItemKey, items)
                val rightTabRounded = label as String
                val promptsFolder = state
                val appLanguageCode = flag
                val itemSeparator = entity as PromptEntity
                val callback = content as Function1<*, *>
                val trendingParentKey = PromptListItemContent(items, itemSeparator, rightTabRounded, callback, promptsFolder, appLanguageCode)
                val featuredListBuilder = r0.c_2(trendingParentKey, true, -632812321)
                // Passes null where kind 0 passes its key mapper, and ListItemLambda in the slot
                // kind 0 fills with IndexedItemMapper.
                lazyRow.p(featuredItemContentType, null, featuredItemReportedKeys, featuredListBuilder)
                // An empty list gets no LanlaTecListItem.
                if (!items.isEmpty()) {
                    val startupMetrics = startTime
                    val resultState = endTime
                    val modifyResult = scrollState
                    val intersect = this.callback
                    // Receives startTime before endTime, while EndState in kind 0 takes them in
                    // the same order after flag and callback.
                    val customItemKey = LanlaTecListItem(modifyResult, intersect, startupMetrics, resultState, 1)
                    val isFlexboxContainer = r0.c_2(customItemKey, true, 1897231389)
                    K.g_2.o(lazyRow, null, isFlexboxContainer, 3)
                }
            }
        }
    }
}
