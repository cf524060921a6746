package app.theme2

import app.compose.util.AppHelpers
import app.nextsentence.CachedSuggestion
import app.sync.model.DeletedClip
import app.sync.model.DeletedTheme
import app.sync.model.SettingsVersion
import app.sync.model.SyncedClip
import app.sync.model.SyncedTheme
import app.sync2.RemoteFile
import app.theme3.PromptEntity2
import app.theme3.ThemeCatalog
import clips.ClipEntry
import com.google.android.gms.common.internal.Preconditions
import java.util.Comparator
import java.util.Locale
import kotlin.math.abs
import pager.PagerPosition
import ranking.RankedItem

/**
 * One comparator for many lists; [kind] picks the ordering.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {
    /**
     * Each kind casts both arguments to its element type, so a mismatched list throws
     * ClassCastException. Kinds 5, 11–14, 17, 19–21 and 23 pass b first and sort descending.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> AppHelpers.compareNullable((a as PromptEntity2).sortKey, (b as PromptEntity2).sortKey)
        1 -> AppHelpers.compareNullable((a as Map.Entry<Any?, CachedSuggestion>).value.timestamp, (b as Map.Entry<Any?, CachedSuggestion>).value.timestamp)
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
        3 -> AppHelpers.compareNullable((a as Pair<Int?, *>).first, (b as Pair<Int?, *>).first)
        // Shortest string first.
        4 -> AppHelpers.compareNullable((a as String).length, (b as String).length)
        5 -> AppHelpers.compareNullable((b as Pair<*, Double?>).second, (a as Pair<*, Double?>).second)
        // Orders by magnitude, so -3 and 3 tie.
        6 -> AppHelpers.compareNullable(abs(((a as Map.Entry<*, *>).value as Number).toFloat()), abs(((b as Map.Entry<*, *>).value as Number).toFloat()))
        // Keys missing from categoryOrder map to Int.MAX_VALUE and sort after every listed key.
        // With order [a, b], a is 0, b is 1 and z is Int.MAX_VALUE.
        7 -> AppHelpers.compareNullable(
            ThemeCatalog.categoryOrder.indexOf((a as Map.Entry<String, *>).key).let { if (it < 0) Int.MAX_VALUE else it },
            ThemeCatalog.categoryOrder.indexOf((b as Map.Entry<String, *>).key).let { if (it < 0) Int.MAX_VALUE else it },
        )
        8 -> {
            // A null element throws NullPointerException here instead of being compared.
            val x = Preconditions.checkNotNull(a as f9.b_2?)
            val y = Preconditions.checkNotNull(b as f9.b_2?)
            // Orders by a_3, then by b; equal in both counts as equal.
            when { x.a_3 != y.a_3 -> if (x.a_3 < y.a_3) -1 else 1; x.b != y.b -> if (x.b < y.b) -1 else 1; else -> 0 }
        }
        // Backs LONG_ASCENDING; both values are unboxed, so a null throws.
        9 -> (a as Long).compareTo(b as Long)
        10 -> (a as PagerPosition).position - (b as PagerPosition).position
        11 -> AppHelpers.compareNullable((b as Map.Entry<Any?, Long?>).value, (a as Map.Entry<Any?, Long?>).value)
        // Kinds 12 and 13 both sort strings longest first.
        12 -> AppHelpers.compareNullable((b as String).length, (a as String).length)
        13 -> AppHelpers.compareNullable((b as String).length, (a as String).length)
        14 -> AppHelpers.compareNullable((b as ClipEntry).sortKey, (a as ClipEntry).sortKey)
        15 -> (a as RankedItem).rank - (b as RankedItem).rank
        // Natural order of the elements; both must be comparable with each other.
        16 -> (a as Comparable<Any?>).compareTo(b as Comparable<Any?>)
        17 -> AppHelpers.compareNullable((b as Map.Entry<Any?, Long?>).value, (a as Map.Entry<Any?, Long?>).value)
        18 -> AppHelpers.compareNullable((a as DeletedClip).key, (b as DeletedClip).key)
        19 -> AppHelpers.compareNullable((b as SyncedClip).pinnedAt, (a as SyncedClip).pinnedAt)
        20 -> AppHelpers.compareNullable((b as RemoteFile).modifiedTime, (a as RemoteFile).modifiedTime)
        21 -> AppHelpers.compareNullable((b as SettingsVersion).updatedAt, (a as SettingsVersion).updatedAt)
        22 -> AppHelpers.compareNullable((a as SettingsVersion).updatedAt, (b as SettingsVersion).updatedAt)
        23 -> AppHelpers.compareNullable((b as Map.Entry<Any?, Long?>).value, (a as Map.Entry<Any?, Long?>).value)
        // Case-insensitive name order
        24 -> AppHelpers.compareNullable((a as SyncedTheme).name.lowercase(Locale.ROOT), (b as SyncedTheme).name.lowercase(Locale.ROOT))
        else -> AppHelpers.compareNullable((a as DeletedTheme).id, (b as DeletedTheme).id)
    }

    companion object {
        /**
         * Exposes LONG_ASCENDING to Java as a static field.
         */
        @JvmField
        val LONG_ASCENDING = SortComparator(9)
    }
}
