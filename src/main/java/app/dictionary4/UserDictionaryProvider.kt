package app.dictionary4

import kotlin.UninitializedPropertyAccessException

object UserDictionaryProvider {

    fun getDefault(): DictionaryHolder {
        // Throws instead of returning null when no holder is current.
        return DictionaryHolder.current()
            ?: throw UninitializedPropertyAccessException("${DictionaryHolder::class.simpleName} has not been initialized previously. Make sure to call init(applicationContext) before using default().")
    }
}
