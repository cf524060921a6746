/*
 * Deletes through the manager's dao using only the word text; the item's shortcut and source are
 * never passed.
 */
package com.syrono.ai.keyboard.app.dictionary

import app.dictionary.UserDictionaryWord
import app.userdictionary.UserDictionaryManager

/**
 * Deletes a dictionary item from dao.
 */
suspend fun deleteDictionaryItemFromDao(syroNoUserDictionaryManager: UserDictionaryManager, item: UserDictionaryWord) {
    syroNoUserDictionaryManager.dao.deleteWord(item.word)
}
