package app.userdictionary

import app.dictionary.WordSource

internal suspend fun UserDictionaryManager.pruneStaleWordsCoroutine() {
    val now = System.currentTimeMillis()
    // 30 days is 2,592,000,000 ms. The 30L keeps the product in Long.
    val thirtyDaysInMillis = 30L * 24 * 60 * 60 * 1000
    dao.getAllWords().forEach {
        // Never decay or delete words imported from a system dictionary.
        if (it.source == WordSource.ADDED_FROM_DICTIONARY) return@forEach
        // Never decay a word that has a shortcut.
        if (!it.shortCut.isNullOrEmpty()) return@forEach
        val staleAfter = now - it.lastUsed > thirtyDaysInMillis
        if (staleAfter) {
            // Each pass takes 8 uses from a word idle over 30 days: 10 becomes 2, while 5 becomes
            // 0 and is deleted.
            val newUseCount = maxOf(0, it.useCount - 8)
            if (newUseCount == 0) {
                dao.deleteWord(it.word)
            } else {
                dao.updateWord(
                    it.copy(
                        useCount = newUseCount,
                    ),
                )
            }
        }
    }
}
