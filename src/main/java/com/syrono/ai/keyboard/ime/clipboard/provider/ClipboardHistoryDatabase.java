package com.syrono.ai.keyboard.ime.clipboard.provider;

import androidx.room.RoomDatabase;

/**
 * Abstract Room database; ClipboardHistoryDatabase_Impl supplies the DAO that
 * getClipboardHistoryDao returns.
 */
public abstract class ClipboardHistoryDatabase extends RoomDatabase {

    public abstract ClipboardHistoryDao getClipboardHistoryDao();
}
