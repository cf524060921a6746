/*
 * Returns the current DictionaryManager, throwing UninitializedPropertyAccessException when none
 * exists yet, so callers fail early instead of handling null.
 */
package app.dictionary4

import com.syrono.ai.keyboard.ime.dictionary.DictionaryManager
import kotlin.UninitializedPropertyAccessException

object UserDictionaryProvider {

    fun getDefault(): DictionaryManager {
        return DictionaryManager.current()
            ?: throw UninitializedPropertyAccessException("${DictionaryManager::class.simpleName} has not been initialized previously. Make sure to call init(applicationContext) before using default().")
    }
}
