package com.syrono.ai.keyboard.app.setup

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import com.airbnb.lottie.model.Marker
import com.syrono.ai.keyboard.ime.dictionary.DictionaryManager
import com.syrono.ai.keyboard.ime.dictionary.FlorisUserDictionaryDatabase_Impl
import com.google.firebase.auth.zzi

/**
 * classId picks the action: 0, 4 and any unknown id pass a String to callback, the others pass a
 * Boolean.
 */
class BuySubscriptionScreenPlanCardLambda(private val classId: Int, private val callback: (Any) -> Unit) : () -> Unit {
    @Suppress("DEPRECATION")
    override fun invoke() {
        when (classId) {
            0 -> callback.invoke("cancel_subscription")
            1 -> {
                // Clears all user dictionary entries before reporting back
                val manager: DictionaryManager = Marker.default_()
                manager.loadUserDictionariesIfNecessary()
                val dao: zzi? = manager.florisUserDictionaryDao()
                if (dao != null) {
                    val database: RoomDatabase = dao.zza as FlorisUserDictionaryDatabase_Impl
                    database.assertNotSuspendingTransaction()
                    val deleteStatement = dao.zzc as SharedSQLiteStatement
                    // The statement is released in the finally block, even when the delete throws.
                    val statement = deleteStatement.acquire()
                    // If setTransactionSuccessful is skipped, endTransaction rolls the delete
                    // back.
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                        deleteStatement.release(statement)
                    }
                }
                // Reached even when dao is null, so false does not mean anything was deleted.
                callback.invoke(false)
            }
            2 -> callback.invoke(false)
            3 -> callback.invoke(true)
            4 -> callback.invoke("re_subscribe_subscription")
            else -> callback.invoke("check_details_grace")
        }
    }
}
