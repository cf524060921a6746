/*
 * Fills a lazy staggered grid with two sections, one per list. Each section is an optional header
 * item followed by an interval holding one cell per list element. The two intervals are built the
 * same way and differ only in the list, the number given to NotesSpanLambda and the trailing 0 or
 * 1 given to NotesItemContent. Both share the same states and navigation controller. Items appear
 * in the order they are added, so each header must be added before its interval.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridInterval
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import java.util.ArrayList

class StaggeredNotesContent(
    private val list: ArrayList<*>,
    private val list1: ArrayList<*>,
    private val state: MutableState<Any?>,
    private val controller: NavHostController,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Any?>
) : (LazyStaggeredGridIntervalContent) -> Unit {
    override fun invoke(p1: LazyStaggeredGridIntervalContent) {
        val isEmpty = list.isEmpty()
        if (!isEmpty) {
            p1.item(
                content = SignInScreenItemContent(
                    state,
                    16
                )
            )
            val span: NotesSpanLambda = NotesSpanLambda(
                14,
                list
            )
            val type: NotesItemContent = NotesItemContent(
                list,
                state,
                controller,
                state1,
                state2,
                0
            )
            val interval: LazyStaggeredGridInterval = LazyStaggeredGridInterval(
                null,
                span,
                null,
                type
            )
            // The interval's item count is the list size read now, and the span and content
            // lambdas look up elements by index in that same list.
            p1.intervals.addInterval(
                list.size,
                interval
            )
            // The second header is added only when the first list is non-empty too. For 3 and 2
            // elements the grid gets header, 3 cells, header, 2 cells. If the first list is empty,
            // only the 2 cells appear.
            val isEmpty2 = list1.isEmpty()
            if (!isEmpty2) {
                p1.item(
                    content = SignInScreenItemContent(
                        state,
                        17
                    )
                )
            }
        }
        // The second list's interval is always added, even when that list is empty, in which case
        // it adds zero items.
        val p1Container = p1.intervals
        val span2: NotesSpanLambda = NotesSpanLambda(
            15,
            list1
        )
        val type2: NotesItemContent = NotesItemContent(
            list1,
            state,
            controller,
            state1,
            state2,
            1
        )
        val interval2: LazyStaggeredGridInterval = LazyStaggeredGridInterval(
            null,
            span2,
            null,
            type2
        )
        p1Container.addInterval(
            list1.size,
            interval2
        )
    }
}
