package app.navigation

/**
 * Line helpers for settings sync over the preference file (one "type;key;value" line per stored
 * preference) and the subtype-upgrade markers, which count stored-data upgrades this device already
 * ran on its subtype list and so must not travel between devices.
 */
object SubtypeMigration {
    private const val SUBTYPES_KEY = "localization__subtypes"

    /** The markers of the subtype stored-data upgrades (LocalizationPrefs.subtypeUpgradesDone). */
    fun getSubtypeMarkerKeys(): Set<String> = setOf("localization__subtype_upgrades_done")

    /** The key of a preference line, or null when the line is not "type;key;value". */
    fun extractKey(line: String): String? {
        val first = line.indexOf(';')
        if (first < 0) return null
        val second = line.indexOf(';', first + 1)
        if (second < 0) return null
        return line.substring(first + 1, second).takeIf { it.isNotBlank() }
    }

    fun isValidEntry(line: String): Boolean = extractKey(line) != null

    /** [local] with each line replaced by the [remote] line of the same key; remote keys new to local are appended. */
    fun mergeLines(local: List<String>, remote: List<String>): List<String> {
        val remoteByKey = LinkedHashMap<String, String>()
        for (line in remote) extractKey(line)?.let { remoteByKey[it] = line }
        val merged = ArrayList<String>(local.size + remoteByKey.size)
        for (line in local) {
            val key = extractKey(line)
            merged.add(if (key != null && key in remoteByKey) remoteByKey.remove(key)!! else line)
        }
        merged.addAll(remoteByKey.values)
        return merged
    }

    /**
     * When the applied [remote] lines bring a subtype list other than the one in [current], a marker of
     * [markersReset] must describe that list: the remote marker (already in [merged]) stays, and a local
     * marker the remote does not replace is dropped, so the upgrades run again on the synced list.
     */
    fun filterSubtypeEntries(
        remote: List<String>,
        merged: List<String>,
        current: List<String>,
        markersReset: Set<String>,
    ): List<String> {
        val remoteSubtypes = remote.firstOrNull { extractKey(it) == SUBTYPES_KEY } ?: return merged
        val currentSubtypes = current.firstOrNull { extractKey(it) == SUBTYPES_KEY }
        if (remoteSubtypes == currentSubtypes) return merged
        val remoteKeys = remote.mapNotNull { extractKey(it) }.toSet()
        val reset = markersReset - remoteKeys
        return merged.filterNot { extractKey(it) in reset }
    }
}
