package com.syrono.ai.keyboard.ime.dictionary;

import androidx.room.RoomDatabase;

/**
 * Abstract Room database; FlorisUserDictionaryDatabase_Impl supplies the DAO, and DB_FILE_NAME is
 * a shared constant.
 */
public abstract class FlorisUserDictionaryDatabase extends RoomDatabase {

    public static final String DB_FILE_NAME = "floris_user_dictionary";

    public abstract UserDictionaryDao getUserDictionaryDao();
}
