package com.syrono.ai.keyboard.ime.dictionary

import android.content.Context
import androidx.room.Room
import app.dictionary4.UserDictionaryProvider
import java.lang.ref.WeakReference

/**
 * Opens the older user dictionary database (the "words" table) on demand, so its entries can be
 * moved into "syrono_dictionary".
 */
class DictionaryManager private constructor(context: Context) {
    private val applicationContext: WeakReference<Context> = WeakReference(context.applicationContext ?: context)

    private var florisUserDictionaryDatabase: FlorisUserDictionaryDatabase? = null

    fun loadUserDictionariesIfNecessary() {
        val context = applicationContext.get() ?: return
        if (florisUserDictionaryDatabase == null) {
            florisUserDictionaryDatabase = Room.databaseBuilder(
                context,
                FlorisUserDictionaryDatabase::class.java,
                FlorisUserDictionaryDatabase.DB_FILE_NAME,
            ).allowMainThreadQueries().build()
        }
    }

    fun florisUserDictionaryDao(): UserDictionaryDao? = florisUserDictionaryDatabase?.userDictionaryDao

    companion object {
        private var defaultInstance: DictionaryManager? = null

        fun init(context: Context): DictionaryManager {
            val instance = DictionaryManager(context)
            defaultInstance = instance
            return instance
        }

        fun current(): DictionaryManager? = defaultInstance

        fun default(): DictionaryManager = UserDictionaryProvider.getDefault()
    }
}
