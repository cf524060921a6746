/*
 * Returns a fixed number for variants 0 to 3, rebuilds the answers map from saved strings for
 * variant 4, and maps a SurveyOption to its key for any other variant.
 */
package survey

class SurveyFunctions(val variant: Int) : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        return when (variant) {
            0 -> -200
            1 -> 40
            2 -> 60
            3 -> 300
            4 -> {
                // Restores entries saved as "index:key1,key2"
                val saved = data as List<String>
                val restored = androidx.compose.runtime.snapshots.SnapshotStateMap<Int, List<String>>()
                for (entry in saved) {
                    // Entries whose prefix is not an integer are dropped. "2:a,,b" restores index
                    // 2 as [a, b], "2:" restores it as an empty list, and a later entry for the
                    // same index replaces an earlier one.
                    val key = entry.substringBefore(':').toIntOrNull()
                    if (key != null) {
                        val values = entry.substringAfter(':', entry)
                            .split(',')
                            .filter { it.isNotEmpty() }
                        restored[key] = values
                    }
                }
                restored
            }
            else -> {
                val option = data as SurveyOption
                option.key
            }
        }
    }
}
