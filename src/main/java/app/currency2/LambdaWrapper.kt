/*
 * Packs one of several list, slider, effect or query callbacks into a single function object whose
 * behavior is picked by kind. Each constructor stores its arguments into the shared slots f0 to f8
 * in its own order. invoke then casts those slots back by position for that kind, so a constructor
 * and its branch must agree on every slot. Kinds 0 and 2 add items to a LazyListScope, kind 1
 * reacts to a slider value, kind 3 returns an EffectCleanup, and any other kind forwards a query
 * text to QueryActions.
 */
package app.currency2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.calculator.SliderLogic
import app.common.RowController
import app.dividers.DividerSingletons
import app.effects.EffectCleanup
import app.effects.EffectTarget
import app.lists.KeySelector
import app.money.CurrencyCode
import app.picker.CurrencyListSection
import app.search.QueryActions
import app.sections.SelectedSection
import app.storage.ValueStore

@Suppress("UNCHECKED_CAST")
class LambdaWrapper : (Any?) -> Any?
{
    /**
     * Selects the invoke branch. The last constructor fixes it at 0, the second at 2 and the third
     * at 3; the first takes it from id and serves kind 1 and the query branch.
     */
    val kind: Int
    /**
     * Always a MutableState. It holds the query text for kind 0 and a counter for kind 1, and is
     * passed through unchanged for the other kinds.
     */
    val f0: MutableState<*>
    val f1: Any?
    val f2: Any?
    val f3: Any?
    val f4: Any?
    val f5: Any?
    val f6: Any?
    val f7: Any?
    val f8: Any?

    constructor(
        state: MutableState<*>,
        first: MutableState<*>,
        second: MutableState<*>,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        eighth: Any?,
        id: Int)
    {
        kind = id
        f0 = state
        f1 = first
        f2 = second
        f3 = third
        f4 = fourth
        f5 = fifth
        f6 = sixth
        f7 = seventh
        f8 = eighth
    }

    constructor(
        code: CurrencyCode,
        state: MutableState<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        items: List<*>,
        selectedItems: List<*>,
        otherItems: List<*>,
        handle: wb.a_2)
    {
        kind = 2
        f1 = items
        f0 = state
        f2 = selectedItems
        f3 = firstState
        f4 = handle
        f5 = secondState
        f6 = otherItems
        f7 = code
        f8 = thirdState
    }

    constructor(
        firstList: t0.q_2,
        secondList: t0.q_2,
        target: EffectTarget,
        state: MutableState<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        handle: wb.a_2,
        callback: Jb.h_2)
    {
        kind = 3
        f1 = firstList
        f2 = secondList
        f3 = target
        f0 = state
        f4 = firstState
        f5 = secondState
        f6 = thirdState
        f7 = handle
        f8 = callback
    }

    constructor(
        all: List<*>,
        filtered: List<*>,
        termState: MutableState<*>,
        onSelect: Function1<*, *>,
        query: String,
        onAction: Function1<*, *>,
        controller: RowController,
        selection: CurrencySelection,
        onItemEvent: Function2<*, *, *>)
    {
        kind = 0
        f1 = all
        f2 = filtered
        f0 = termState
        f3 = onSelect
        f5 = query
        f4 = onAction
        f6 = controller
        f7 = selection
        f8 = onItemEvent
    }

    // Each kind runs a different captured callback over the same fields
    override fun invoke(caret: Any?): Any?
    {
        when (kind)
        {
            0 ->
            {
                val scope = caret as LazyListScope
                val rawQuery = f0.value as String
                val all = f1 as List<*>
                val filtered = f2 as List<*>

                // The no-matches row appears only when a non-blank query filters a non-empty list
                // down to nothing. With query "xyz", 150 currencies and none kept, the list shows
                // that row and zero currency rows.
                if (rawQuery.isNotBlank() && all.isNotEmpty() && filtered.isEmpty())
                {
                    scope.item(content = CurrencyListSingletons.noMatchesItem())
                }

                // Keys, content types and row content all index into the same filtered list, so
                // its size must match the count passed here.
                scope.items(
                    filtered.size,
                    CurrencyItemKey(KeySelector(19), filtered),
                    CurrencyItemType(CurrencyContentType, filtered),
                    CurrencyItemContent(
                        filtered,
                        f3 as Function1<*, *>,
                        f5 as String,
                        f4 as Function1<*, *>,
                        f6 as RowController,
                        f7 as CurrencySelection,
                        f8 as Function2<*, *, *>))

                return Unit
            }
            1 ->
            {
                val value = caret as Float
                val sliderState = f1 as MutableState<Float>
                // The new value and the flag in f2 are written before SliderLogic runs, so it sees
                // both. The counter in f0 is bumped only afterwards, for example from 4 to 5.
                sliderState.value = value
                (f2 as MutableState<Boolean>).value = true

                SliderLogic.onSliderChanged(
                    f3 as Set<*>,
                    f0,
                    f4 as MutableState<*>,
                    f5 as ValueStore,
                    f6 as MutableState<*>,
                    f7 as MutableState<*>,
                    sliderState,
                    f8 as MutableState<*>)

                (f0 as MutableState<Int>).value = (f0.value as Number).toInt() + 1

                return Unit
            }
            2 ->
            {
                val scope = caret as LazyListScope
                val items = f1 as List<*>
                val handle = f4 as wb.a_2
                val selectedItems = f2 as List<*>
                val firstState = f3 as MutableState<*>
                val secondState = f5 as MutableState<*>

                // Emits four items in a fixed order: selected section, divider, full list section,
                // footer. The same items list feeds both sections.
                scope.item(content = SelectedSection(items, f0, selectedItems, firstState, handle, secondState))
                scope.item(content = DividerSingletons.divider())
                scope.item(
                    content = CurrencyListSection(
                        items,
                        f6 as List<*>,
                        selectedItems,
                        handle,
                        f0,
                        secondState,
                        f7 as CurrencyCode,
                        f8 as MutableState<*>))
                scope.item(content = DividerSingletons.footer())

                return Unit
            }
            3 ->
            {
                // Unlike the other branches, this returns an object, the EffectCleanup built from
                // the stored slots, rather than Unit.
                return EffectCleanup(
                    f1 as t0.q_2,
                    f2 as t0.q_2,
                    f3 as EffectTarget,
                    f0,
                    f4 as MutableState<*>,
                    f5 as MutableState<*>,
                    f6 as MutableState<*>,
                    f7 as wb.a_2,
                    f8 as Jb.h_2)
            }
            else ->
            {
                val text = caret as String

                // The text argument is appended after all nine slots, and f4 must hold a Context.
                QueryActions.onQueryChanged(
                    f0,
                    f1 as MutableState<*>,
                    f2 as MutableState<*>,
                    f3 as MutableState<*>,
                    f4 as Context,
                    f5 as MutableState<*>,
                    f6 as Jb.h_2,
                    f7 as Jb.h_2,
                    f8 as Jb.h_2,
                    text)

                return Unit
            }
        }
    }
}
