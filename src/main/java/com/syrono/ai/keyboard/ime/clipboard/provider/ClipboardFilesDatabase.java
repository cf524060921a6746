/*
 * Abstract Room database; ClipboardFilesDatabase_Impl supplies the DAO that getClipboardFilesDao
 * returns.
 */
package com.syrono.ai.keyboard.ime.clipboard.provider;

import androidx.room.RoomDatabase;

public abstract class ClipboardFilesDatabase extends RoomDatabase {

    public abstract ClipboardFilesDao getClipboardFilesDao();
}
