package app.userdictionary

internal suspend fun UserDictionaryManager.replaceWordCoroutine(
    oldWord: String,
    newWord: String?,
    shortcut: String?,
) {
    val existing = dao.getWord(oldWord)
    if (existing == null) {
        return
    }
    dao.deleteWord(oldWord)
    // A null newWord keeps the text, and the entry restarts as a manual word that keeps its useCount.
    addWord(newWord ?: oldWord, shortcut)
    dao.getWord(newWord ?: oldWord)?.let { dao.updateWord(it.copy(useCount = existing.useCount)) }
}
