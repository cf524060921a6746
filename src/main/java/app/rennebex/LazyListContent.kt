/*
 * Builds a lazy list body in one of three forms, chosen by which constructor created the instance.
 * Each constructor stores the same fields but in a different parameter order, and records its form
 * in `mode`. `invoke` switches on `mode`, casts `token` and `onItemClick` back to the types that
 * constructor accepted, and registers one item per element of `items`. Forms 0 and 1 supply
 * per-index keys and content types. Form 2 uses position-based keys and may append a footer.
 */
package app.rennebex

import androidx.compose.foundation.lazy.LazyListScope
import app.actions.ItemActions
import app.floatingbutton.SwitchLambda
import app.richmedia.ContentType
import app.search.IndexedContentTypeSelector
import app.search.IndexedKeySelector
import app.search.NullContentType
import app.search.SearchTermItemContent
import app.voice.VoiceLanguage
import app.lanlatec.ItemLookupNoOp
import app.lanlatec.StringItemContent
import app.lanlatec.LanlaTecLambdaHolder

class LazyListContent : (LazyListScope) -> Unit {
    // Selects which of the three list bodies this instance builds.
    private val mode: Int
    /**
     * The same list is shared by the key selector, the content-type selector and the row content,
     * so all three see identical indices.
     */
    private val items: List<*>
    private val backgroundColor: Long
    private val textColor: Long
    /**
     * Its runtime type depends on the constructor: `VoiceLanguage` for mode 0, `Jb.h_2` for mode
     * 1, `ItemActions` for mode 2. The casts in `invoke` rely on that pairing, and a mismatched
     * pair would throw `ClassCastException`.
     */
    private val token: Any?
    private val onItemClick: Any?

    constructor(items: List<*>, backgroundColor: Long, textColor: Long, token: Jb.h_2, onItemClick: ContentType) {
        // Mode 1, where `onItemClick` holds a `ContentType` rather than a function.
        this.mode = 1
        this.items = items
        this.backgroundColor = backgroundColor
        this.textColor = textColor
        this.token = token
        this.onItemClick = onItemClick
    }

    constructor(items: List<*>, backgroundColor: Long, token: VoiceLanguage, onItemClick: Function1<*, *>, textColor: Long) {
        // Mode 0, where `onItemClick` is a one-argument function.
        this.mode = 0
        this.items = items
        this.backgroundColor = backgroundColor
        this.token = token
        this.onItemClick = onItemClick
        this.textColor = textColor
    }

    constructor(items: List<*>, token: ItemActions, onItemClick: Function2<*, *, *>, backgroundColor: Long, textColor: Long) {
        // Mode 2, where `onItemClick` is a two-argument function.
        this.mode = 2
        this.items = items
        this.token = token
        this.onItemClick = onItemClick
        this.backgroundColor = backgroundColor
        this.textColor = textColor
    }

    override operator fun invoke(scope: LazyListScope) {
        when (mode) {
            // Each element gets a row built by `LanguageOptionRow`, with its key and content type
            // computed from its index in `items`.
            0 -> {
                val count = items.size
                scope.items(
                        count,
                        IndexedKeyMapper(ListKeyLambdas(3), items),
                        IndexedContentTypeMapper(NullResultFunction, items),
                        r0.c_2(
                                LanguageOptionRow(
                                        items,
                                        backgroundColor,
                                        token as VoiceLanguage,
                                        onItemClick as Function1<*, *>,
                                        textColor
                                ), true, -632812321)
                )
            }
            // Mode 1 has the same shape as mode 0, but rows come from `SearchTermItemContent` and
            // the key and type selectors are the search variants.
            1 -> {
                val count = items.size
                scope.items(
                        count,
                        IndexedKeySelector(SwitchLambda(23), items),
                        IndexedContentTypeSelector(NullContentType, items),
                        r0.c_2(
                                SearchTermItemContent(
                                        items,
                                        backgroundColor,
                                        textColor,
                                        token as Jb.h_2,
                                        onItemClick as ContentType
                                ), true, -632812321)
                )
            }
            else -> {
                val count = items.size
                // Passing null as the key means items are keyed by position, so reordering `items`
                // re-associates row state with indices.
                scope.items(
                        count,
                        null,
                        ItemLookupNoOp(items),
                        r0.c_2(
                                StringItemContent(
                                        items,
                                        token as ItemActions,
                                        onItemClick as Function2<*, *, *>,
                                        backgroundColor,
                                        textColor
                                ), true, -1091073711)
                )
                // The footer is added only after at least one row. An empty list therefore renders
                // nothing at all.
                if (items.isNotEmpty()) {
                    scope.item(content = LanlaTecLambdaHolder.footer)
                }
            }
        }
    }
}
