/*
 * Returns the char length of the first character unit of char, using the primary locale.
 */
package editor

private suspend fun ComposingSession.lookupSuspend(char: String) =
    breakIterators.lengthOfFirstCharacters(char, 1, subtypeManager.state.value.primaryLocale)
