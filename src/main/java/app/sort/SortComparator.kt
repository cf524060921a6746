/*
 * Holds one Comparator whose customTag picks among many unrelated orderings, and each ordering
 * casts both arguments to the type that tag expects. Passing an argument of another type throws
 * ClassCastException. Tag 10 builds new instances with tags 13 and 14 to find each list's maximum
 * before comparing, so those tags must keep their meaning.
 */
package app.sort

import F2.q_2
import K3.D_2
import M.M_2
import U0.H_2
import V2.f_2
import V2.g_2
import V2.l
import V2.o_2
import V2.p_2
import W2.k
import W9.A_2
import W9.C_2
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import j0.J_2
import java.io.File
import java.util.Collections

/**
 * Tags 0 to 25 select a branch, and any other value compares y3.d_2 by b, larger first.
 */
class SortComparator(val customTag: Int) : Comparator<Any> {
  override fun compare(first: Any?, second: Any?): Int {
    when (customTag) {
      0 -> return (first as RankedEntry).item.rank.compareTo((second as RankedEntry).item.rank)
      1 -> return (first as KeyedEntry).key.compareTo((second as KeyedEntry).key)
      2 -> {

        val left = first as D_2
        val right = second as D_2

        // Orders by b with larger values first, then by c and then by d, both ascending.
        var result = right.b.compareTo(left.b)
        if (result == 0) {
          result = left.c.compareTo(right.c)
          if (result == 0) {
            result = left.d.compareTo(right.d)
          }
        }
        return result

      }
      3 -> {

        val left = first as D_2
        val right = second as D_2

        // Orders by a, then c, then d, with larger values first at every step.
        var result = right.a.compareTo(left.a)
        if (result == 0) {
          result = right.c.compareTo(left.c)
          if (result == 0) {
            result = right.d.compareTo(left.d)
          }
        }
        return result

      }
      4 -> return (first as M_2).index.compareTo((second as M_2).index)
      5 -> {

        val left = first as ByteArray
        val right = second as ByteArray

        if (left.size != right.size)
            // Shorter arrays come first whatever their content: sizes 2 and 3 return -1.
            return left.size - right.size

        for (i in left.indices) {
            val b1 = left[i]
            val b2 = right[i]
            if (b1 != b2) {
                // Bytes are signed, so -1 sorts before 1: b1 -1 and b2 1 return -2.
                return b1 - b2
            }
        }

        return 0

      }
      6 -> {

        val left = first as H_2
        val right = second as H_2

        // Groups by V first, then orders by w() within a group.
        val cat1 = left.W.p.V
        val cat2 = right.W.p.V

        if (cat1 == cat2) {
            return left.w().compareTo(right.w())
        }

        return cat1.compareTo(cat2)

      }
      7 -> {

        val q1 = first as q_2
        val q2 = second as q_2

        // Puts larger j first: j 5 against 2 returns -3.
        return q2.j - q1.j

      }
      8 -> {

        val left = first as Int
        val right = second as Int

        // Treats -1 as smaller than every other value: (-1, 0) returns -1, (3, -1) returns 1, and
        // (-1, -1) returns 0.
        return if (left == -1) { if (right == -1) 0 else -1 } else if (right == -1) { 1 } else { left - right }

      }
      9 -> {

        val left = first as List<g_2>
        val right = second as List<g_2>

        // Compares only the first elements, so an empty list throws IndexOutOfBoundsException.
        return left[0].f.compareTo(right[0].f)

      }
      10 -> {

        val left = first as List<o_2>
        val right = second as List<o_2>

        // Collections.max throws NoSuchElementException on an empty list.
        val left_first = Collections.max(left, SortComparator(13)) as o_2
        val right_first = Collections.max(right, SortComparator(13)) as o_2

        // Feeds the tag-13 maxima's comparison, then both list sizes, then the tag-14 maxima under
        // tag 14 into the chain that A_2 builds, and returns e().
        return A_2.f(o_2.c(left_first, right_first)).a(left.size, right.size).b(Collections.max(left, SortComparator(14)) as o_2, Collections.max(right, SortComparator(14)) as o_2, SortComparator(14)).e()

      }
      // Each list must be non-empty, and its elements must be mutually comparable.
      11 -> return Collections.max(first as List<f_2>).c(Collections.max(second as List<f_2>))
      12 -> return ((first as List<*>)[0] as l).c((second as List<*>)[0] as l)
      13 -> return o_2.c(first as o_2, second as o_2)
      14 -> {

        val left = first as o_2
        val right = second as o_2

        // The direction depends only on left's e and x flags, so swapping the arguments can change
        // the direction.
        val order =

            if (left.e && left.x) {
                p_2.i
            } else {
                p_2.i.a()
            }

        return C_2.a.b(left.A, right.A, order).b(left.z, right.z, order).e()

      }
      // Returns the difference of the a values, so smaller a sorts first.
      15 -> return (first as k).a - (second as k).a
      16 -> return (first as k).c.compareTo((second as k).c)
      17 -> {

        val left = first as Y7.d_2
        val right = second as Y7.d_2

        // While this check returns true, every pair compares equal.
        if (b8.a_2.b(Z7.c_2::class.java)) {
            return 0
        }

        try {
            val leftTime = left.g
            val rightTime = right.g
            // A null g sorts first, even when both are null, and later times come before earlier
            // ones.
            return when {
                leftTime == null -> -1
                rightTime == null -> 1
                rightTime < leftTime -> -1
                rightTime == leftTime -> 0
                else -> 1
            }
        } catch (exception: Throwable) {
            // A throw is reported with the class, and the pair then compares equal.
            b8.a_2.a(Z7.c_2::class.java, exception)
        }
        return 0

      }
      18 -> {

        val left = first as Y7.d_2
        val right = second as Y7.d_2
        val leftTime = left.g
        val rightTime = right.g

        // Uses the same rule as tag 17 but has no guard and no catch.
        return when {
          leftTime == null -> -1
          rightTime == null -> 1
          rightTime < leftTime -> -1
          rightTime == leftTime -> 0
          else -> +1
        }

      }
      19 -> {

        val left = first as c8.a_2
        val right = second as c8.a_2
        val leftTime = left.c
        val rightTime = right.c

        // Null c sorts first, then larger c values.
        return when {
          leftTime == null -> -1
          rightTime == null -> 1
          rightTime < leftTime -> -1
          rightTime == leftTime -> 0
          else -> 1
        }

      }
      // Puts the most recently modified files first.
      20 -> return (second as File).lastModified().compareTo((first as File).lastModified())
      21 -> return SessionReportingCoordinator.c(first as CrashlyticsReport.CustomAttribute, second as CrashlyticsReport.CustomAttribute)
      22 -> return CrashlyticsReportPersistence.d(first as File, second as File)
      23 -> return CrashlyticsReportPersistence.c(first as File, second as File)
      24 -> {

        // Example: (2,5) spans 3 and (0,1) spans 1, so the result is 2 and the first pair sorts
        // after.
        val left = first as Pair<*, *>
        val right = second as Pair<*, *>

        // Orders ranges by their span, shorter spans first.
        return ((left.second as Number).toInt() - (left.first as Number).toInt()) - ((right.second as Number).toInt() - (right.first as Number).toInt())

      }
      // Orders by b ascending.
      25 -> return (first as J_2).b.compareTo((second as J_2).b)
      else -> return (second as y3.d_2).b.compareTo((first as y3.d_2).b)
    }
  }
}
