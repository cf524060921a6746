/*
 * Holds the prompt database and three helpers built from it in the constructor: one insertion
 * adapter and two prepared-statement holders.
 */
package com.syrono.ai.keyboard.promptLib.internal;

import com.syrono.ai.keyboard.app.notes.database.NoteDao_Impl$1;
import com.syrono.ai.keyboard.app.notes.database.NoteDao_Impl$4;

public final class PromptDao_Impl {

    public final PromptDatabase_Impl __db;

    public final NoteDao_Impl$1 __insertionAdapterOfPromptEntity;

    public final NoteDao_Impl$4 __preparedStmtOfDelete;

    public final NoteDao_Impl$4 __preparedStmtOfDeleteAll;

    public PromptDao_Impl(final PromptDatabase_Impl promptDatabase_Impl) {
        this.__db = promptDatabase_Impl;
        // The number passed picks a variant of each shared helper class; the two statement holders
        // get different numbers, 10 and 11.
        this.__insertionAdapterOfPromptEntity = new NoteDao_Impl$1(promptDatabase_Impl, 4);
        this.__preparedStmtOfDelete = new NoteDao_Impl$4(promptDatabase_Impl, 10);
        this.__preparedStmtOfDeleteAll = new NoteDao_Impl$4(promptDatabase_Impl, 11);
    }
}
