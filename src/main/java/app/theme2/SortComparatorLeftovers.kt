package app.theme2

import app.compose.util.AppHelpers
import app.theme3.PromptEntity2
import clips.ClipEntry
import com.google.android.gms.common.internal.Preconditions
import pager.PagerPosition
import ranking.RankedItem

/**
 * Kinds 0, 2, 8, 10, 14 and 15 of [SortComparator] as the first commit had them, moved here unchanged: their element
 * types (PromptEntity2, V3.m_2 - a RecyclerView prefetch task -, f9.b_2, pager.PagerPosition, clips.ClipEntry,
 * ranking.RankedItem) stand nowhere in the tree and nothing builds these kinds. Stays out of the build (app/out-of-build.txt).
 */
class SortComparatorLeftovers(val kind: Int) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> AppHelpers.compareNullable((a as PromptEntity2).sortKey, (b as PromptEntity2).sortKey)
        // Entries without a view last; entries with `a` set first;
        // then `b` descending and `c` ascending.
        2 -> {
            a as V3.m_2; b as V3.m_2
            when {
                (a.d == null) != (b.d == null) -> if (a.d == null) 1 else -1
                a.a != b.a -> if (a.a) -1 else 1
                b.b != a.b -> b.b - a.b
                else -> a.c - b.c
            }
        }
        8 -> {
            // A null element throws NullPointerException here instead of being compared.
            val x = Preconditions.checkNotNull(a as f9.b_2?)
            val y = Preconditions.checkNotNull(b as f9.b_2?)
            // Orders by a_3, then by b; equal in both counts as equal.
            when { x.a_3 != y.a_3 -> if (x.a_3 < y.a_3) -1 else 1; x.b != y.b -> if (x.b < y.b) -1 else 1; else -> 0 }
        }
        10 -> (a as PagerPosition).position - (b as PagerPosition).position
        14 -> AppHelpers.compareNullable((b as ClipEntry).sortKey, (a as ClipEntry).sortKey)
        15 -> (a as RankedItem).rank - (b as RankedItem).rank
        else -> 0
    }
}
