/*
 * Turns an integer code into a single callback result: 0, 4 and unknown codes send action strings,
 * 2 sends false, 3 sends true, and 1 clears the user dictionary before sending false.
 */
package com.syrono.ai.keyboard.app.setup

import com.syrono.ai.keyboard.ime.dictionary.DictionaryManager

class BuySubscriptionScreenPlanCardLambda(private val classId: Int, private val callback: (Any) -> Unit) : () -> Unit {
    @Suppress("DEPRECATION")
    override fun invoke() {
        when (classId) {
            0 -> callback.invoke("cancel_subscription")
            1 -> {
                // Clears all user dictionary entries before reporting back
                val manager: DictionaryManager = DictionaryManager.default()
                // Loads the dictionaries so the dao can exist; if it is still null, deleteAll is
                // skipped and false is still sent.
                manager.loadUserDictionariesIfNecessary()
                // The dao deletes every entry in one transaction.
                manager.florisUserDictionaryDao()?.deleteAll()
                callback.invoke(false)
            }
            2 -> callback.invoke(false)
            3 -> callback.invoke(true)
            4 -> callback.invoke("re_subscribe_subscription")
            else -> callback.invoke("check_details_grace")
        }
    }
}
