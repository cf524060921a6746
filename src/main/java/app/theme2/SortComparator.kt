package app.theme2

import app.nextsentence.CachedSuggestion
import app.sync.model.DeletedClip
import app.sync.model.DeletedTheme
import app.sync.model.SettingsVersion
import app.sync.model.SyncedClip
import app.sync.model.SyncedTheme
import app.sync2.RemoteFile
import app.theme3.ThemeCatalog
import java.util.Comparator
import java.util.Locale
import kotlin.math.abs

/**
 * One comparator for many lists; [kind] picks the ordering.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {
    /**
     * Each kind casts both arguments to its element type, so a mismatched list throws
     * ClassCastException. Kinds 5, 11–13, 17, 19–21 and 23 pass b first and sort descending.
     * Kinds 0, 2, 8, 10, 14 and 15 ordered element types that stand nowhere in the tree
     * (PromptEntity2.sortKey, a RecyclerView prefetch task, an f9 pair, pager.PagerPosition,
     * clips.ClipEntry.sortKey, ranking.RankedItem.rank) and nothing builds them; they fall through
     * to the last branch (their code stands in SortComparatorLeftovers.kt, out of the build).
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        1 -> compareValues((a as Map.Entry<Any?, CachedSuggestion>).value.timestamp, (b as Map.Entry<Any?, CachedSuggestion>).value.timestamp)
        3 -> compareValues((a as Pair<Int?, *>).first, (b as Pair<Int?, *>).first)
        // Shortest string first.
        4 -> compareValues((a as String).length, (b as String).length)
        5 -> compareValues((b as Pair<*, Double?>).second, (a as Pair<*, Double?>).second)
        // Orders by magnitude, so -3 and 3 tie.
        6 -> compareValues(abs(((a as Map.Entry<*, *>).value as Number).toFloat()), abs(((b as Map.Entry<*, *>).value as Number).toFloat()))
        // Keys missing from categoryOrder map to Int.MAX_VALUE and sort after every listed key.
        // With order [a, b], a is 0, b is 1 and z is Int.MAX_VALUE.
        7 -> compareValues(
            ThemeCatalog.CATEGORY_ORDER.indexOf((a as Map.Entry<String, *>).key).let { if (it < 0) Int.MAX_VALUE else it },
            ThemeCatalog.CATEGORY_ORDER.indexOf((b as Map.Entry<String, *>).key).let { if (it < 0) Int.MAX_VALUE else it },
        )
        // Backs LONG_ASCENDING; both values are unboxed, so a null throws.
        9 -> (a as Long).compareTo(b as Long)
        11 -> compareValues((b as Map.Entry<Any?, Long?>).value, (a as Map.Entry<Any?, Long?>).value)
        // Kinds 12 and 13 both sort strings longest first.
        12 -> compareValues((b as String).length, (a as String).length)
        13 -> compareValues((b as String).length, (a as String).length)
        // Natural order of the elements; both must be comparable with each other.
        16 -> (a as Comparable<Any?>).compareTo(b as Comparable<Any?>)
        17 -> compareValues((b as Map.Entry<Any?, Long?>).value, (a as Map.Entry<Any?, Long?>).value)
        18 -> compareValues((a as DeletedClip).key, (b as DeletedClip).key)
        19 -> compareValues((b as SyncedClip).pinnedAt, (a as SyncedClip).pinnedAt)
        20 -> compareValues((b as RemoteFile).modifiedTime, (a as RemoteFile).modifiedTime)
        21 -> compareValues((b as SettingsVersion).updatedAt, (a as SettingsVersion).updatedAt)
        22 -> compareValues((a as SettingsVersion).updatedAt, (b as SettingsVersion).updatedAt)
        23 -> compareValues((b as Map.Entry<Any?, Long?>).value, (a as Map.Entry<Any?, Long?>).value)
        // Case-insensitive name order
        24 -> compareValues((a as SyncedTheme).name.lowercase(Locale.ROOT), (b as SyncedTheme).name.lowercase(Locale.ROOT))
        else -> compareValues((a as DeletedTheme).id, (b as DeletedTheme).id)
    }

    companion object {
        /**
         * Exposes LONG_ASCENDING to Java as a static field.
         */
        @JvmField
        val LONG_ASCENDING = SortComparator(9)
    }
}
