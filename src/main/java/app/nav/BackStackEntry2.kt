/*
 * Orders back-stack entries by a chain of tie-breakers, each checked only when all earlier ones
 * tie: primary flag, priority, whether arguments exist, argument count, then transient flag; the
 * entry with the true flag, higher value or arguments compares greater.
 */
package app.nav

import android.os.Bundle
import androidx.navigation.NavDestination

class BackStackEntry2(
    val destination: NavDestination,
    val arguments: Bundle?,
    val isPrimary: Boolean,
    val priority: Int,
    val isTransient: Boolean
) : Comparable<BackStackEntry2> {

    override fun compareTo(other: BackStackEntry2): Int {

        return when {

            isPrimary && !other.isPrimary -> 1
            !isPrimary && other.isPrimary -> -1

            (priority - other.priority).let { p -> p > 0 } -> 1
            (priority - other.priority).let { p -> p < 0 } -> -1

            other.arguments.let { args -> arguments != null && args == null } -> 1
            other.arguments.let { args -> arguments == null && args != null } -> -1

            else -> {

                // This is reached only when both entries have arguments or neither does; with
                // neither, the size difference is 0.
                val sizeDiff = arguments?.let { args ->
                    args.size() - other.arguments!!.size()
                } ?: 0

                when {
                    sizeDiff > 0 -> 1
                    sizeDiff < 0 -> -1
                    isTransient && !other.isTransient -> 1
                    !isTransient && other.isTransient -> -1
                    else -> 0
                }
            }

        }

    }

}
