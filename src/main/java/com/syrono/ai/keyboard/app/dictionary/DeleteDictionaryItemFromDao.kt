package com.syrono.ai.keyboard.app.dictionary

import co.syrono.keyboard.predictionengine.database.UserDictionaryWord
import co.syrono.keyboard.predictionengine.dictionary.UserDictionaryManager

/**
 * Deletes a dictionary item from dao.
 */
suspend fun deleteDictionaryItemFromDao(syroNoUserDictionaryManager: UserDictionaryManager, item: UserDictionaryWord) {
    // Only item.word is passed to the DAO. The shortcut and source play no part in the delete.
    syroNoUserDictionaryManager.getDao().deleteDictionaryItemFromDao(item.word)
}
