/*
 * Serves two roles chosen by id. With id 0 it is a composable body that shows an empty hint only
 * when the list is empty. With any other id it finds the earliest occurrence of any listed string
 * in a text, at or after a start index.
 */
package app.currency2

import androidx.compose.runtime.Composer

class FunctionTwoHandler(
    val id: Int,
    val handler: List<String>) : (Any?, Any?) -> Any?
{
    override fun invoke(p1: Any?, p2: Any?): Any?
    {
        if (id == 0)
        {
            val composer = p1 as Composer
            val changed = p2 as Int

            // When the low two bits of changed equal 2, the first argument is false and the
            // composer may skip to the group end instead.
            if (composer.shouldExecute(changed and 3 != 2, changed and 1))
            {
                // Both branches open a replace group, so the single endReplaceGroup below stays
                // balanced.
                if (handler.isEmpty())
                {
                    composer.startReplaceGroup(1785708791)
                    EmptyHint(composer, 0)
                }
                else
                {
                    composer.startReplaceGroup(-489302500)
                }

                composer.endReplaceGroup()
            }
            else
            {
                composer.skipToGroupEnd()
            }

            return Unit
        }
        else
        {
            val text = p1 as CharSequence
            val start = p2 as Int
            val end = handler.size
            val found: Pair<Int, String>?

            when (end)
            {
                1 ->
                {
                    val symbol = handler.single()
                    val foundIndex = text.indexOf(string = symbol, startIndex = start, ignoreCase = false)

                    found = if (foundIndex >= 0) Pair(first = foundIndex, second = symbol) else null
                }
                else ->
                {
                    var match: Pair<Int, String>? = null

                    // Scans index by index up to and including text.length, and at each index the
                    // first candidate in list order wins. For "US$ 5" with ["$", "US$"] and start
                    // 0, index 0 yields "US$", reported as (0, 3). An empty list finds nothing.
                    for (index in start.coerceAtLeast(0)..text.length)
                    {
                        val symbol = handler.firstOrNull { candidate ->
                            if (text is String) candidate.regionMatches(0, text, index, candidate.length, ignoreCase = false)
                            else candidate.regionMatches(0, text, index, candidate.length, ignoreCase = false)
                        }

                        if (symbol != null)
                        {
                            match = Pair(first = index, second = symbol)
                            break
                        }
                    }

                    found = match
                }
            }

            // The match is reported as its start index and length
            return found?.let { Pair(first = it.first, second = it.second.length) }
        }
    }
}
