/*
 * Implements the prompt DAO on Room: each write builds a Callable from this package and passes it
 * to CoroutinesRoom.execute with the transaction flag set, while each read acquires a
 * RoomSQLiteQuery, binds any argument and hands it to a result-mapping callable. The callables
 * reach the database and the shared statements through the static accessors here, so all of them
 * use the one RoomDatabase and the statement objects made in the constructor. getActivePrompts is
 * the one observable query; the other methods deliver their result through the Continuation.
 */
package app.prompts.db;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.syrono.ai.keyboard.promptLib.internal.PromptDao;
import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase_Impl;
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;

public final class PromptDaoImpl implements PromptDao {
    /**
     * The same database object is passed to every statement helper, and every callable opens its
     * transactions and queries on it.
     */
    private final RoomDatabase __db;
    /**
     * InsertPromptsCallable passes its whole list to this adapter in one insert call.
     */
    private final EntityInsertionAdapter<PromptEntity> __insertionAdapterOfPromptEntity;
    /**
     * The three shared statements are reused across calls: a callable acquires one, runs it and
     * releases it, so later calls can reuse the compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfMarkAllCustomAsUnsynced;

    /**
     * Each helper receives this DAO and the same database instance passed in here.
     */
    public PromptDaoImpl(PromptDatabase_Impl promptDatabase_Impl) {
        this.__db = promptDatabase_Impl;
        this.__insertionAdapterOfPromptEntity = new PromptEntityInsertAdapter(this, promptDatabase_Impl);
        this.__preparedStmtOfMarkAllCustomAsUnsynced = new MarkCustomUnsyncedStatement(this, promptDatabase_Impl);
        this.__preparedStmtOfDelete = new DeletePromptStatement(this, promptDatabase_Impl);
        this.__preparedStmtOfDeleteAll = new DeleteAllPromptsStatement(this, promptDatabase_Impl);
    }

    /**
     * These static accessors let the callables in this package read the private fields; each
     * returns the stored object, not a new one.
     */
    public static RoomDatabase getDb(PromptDaoImpl promptDaoImpl) {
        return promptDaoImpl.__db;
    }

    public static EntityInsertionAdapter<PromptEntity> getInsertionAdapterOfPromptEntity(PromptDaoImpl promptDaoImpl) {
        return promptDaoImpl.__insertionAdapterOfPromptEntity;
    }

    public static SharedSQLiteStatement getPreparedStmtOfMarkAllCustomAsUnsynced(PromptDaoImpl promptDaoImpl) {
        return promptDaoImpl.__preparedStmtOfMarkAllCustomAsUnsynced;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDelete(PromptDaoImpl promptDaoImpl) {
        return promptDaoImpl.__preparedStmtOfDelete;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDeleteAll(PromptDaoImpl promptDaoImpl) {
        return promptDaoImpl.__preparedStmtOfDeleteAll;
    }

    @Override // PromptDao
    public final Object insertPrompts(final List prompts, Continuation continuation) {
        // Each write wraps its work in a fresh callable and hands it with the continuation to
        // CoroutinesRoom.execute; the list is not copied here.
        return CoroutinesRoom.execute(this.__db, true, new InsertPromptsCallable(this, prompts), continuation);
    }

    @Override // PromptDao
    public final Object deleteById(final String id, Continuation continuation) {
        // The row is removed outright; nothing here sets the isDeleted flag that getDeletedPrompts
        // reads.
        return CoroutinesRoom.execute(this.__db, true, new DeletePromptCallable(this, id), continuation);
    }

    @Override // PromptDao
    public final Object upsertPrompts(final ArrayList prompts, Continuation continuation) {
        // The ArrayList is handed to MarkPromptsSynced and run with the transaction flag set, like
        // the other writes.
        return CoroutinesRoom.execute(this.__db, true, new MarkPromptsSynced(this, prompts), continuation);
    }

    @Override // PromptDao
    public final Object markAllCustomAsUnsynced(Continuation continuation) {
        // Only live custom rows are touched; see MarkCustomUnsyncedStatement for the exact filter.
        return CoroutinesRoom.execute(this.__db, true, new MarkCustomUnsyncedCallable(this), continuation);
    }

    @Override // PromptDao
    public final Object deleteAllPrompts(Continuation continuation) {
        // Removes every row, including the isSynced = 0 rows that getUnsyncedPrompts would
        // otherwise return.
        return CoroutinesRoom.execute(this.__db, true, new DeleteAllPromptsCallable(this), continuation);
    }

    /**
     * Room runs PromptEntityQueryCallable again whenever the PromptEntity table is invalidated, so
     * this single acquired query serves every emission of the Flow.
     */
    @Override // PromptDao
    public final Flow<List<PromptEntity>> getActivePrompts() {
        // Only this query passes the table name list and returns a Flow. It drops soft-deleted
        // rows and both custom profile categories; popularity 5 "B" sorts before popularity 5 "C",
        // and both come before popularity 3 "A".
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"PromptEntity"}, new PromptEntityQueryCallable(this, RoomSQLiteQuery.acquire("SELECT `PromptEntity`.`id` AS `id`, `PromptEntity`.`name` AS `name`, `PromptEntity`.`prompt` AS `prompt`, `PromptEntity`.`icon` AS `icon`, `PromptEntity`.`description` AS `description`, `PromptEntity`.`isFavorite` AS `isFavorite`, `PromptEntity`.`isAddedToKeyboard` AS `isAddedToKeyboard`, `PromptEntity`.`hint` AS `hint`, `PromptEntity`.`category` AS `category`, `PromptEntity`.`isCustom` AS `isCustom`, `PromptEntity`.`isPopular` AS `isPopular`, `PromptEntity`.`popularity` AS `popularity`, `PromptEntity`.`isSynced` AS `isSynced`, `PromptEntity`.`isDeleted` AS `isDeleted` FROM PromptEntity WHERE isDeleted = 0 AND category NOT IN ('custom_grammar_profile', 'custom_word_tone') ORDER BY popularity DESC, name ASC", 0)));
    }

    @Override // PromptDao
    public final Object getUnsyncedPrompts(Continuation continuation) {
        // Matches every row with isSynced = 0, including soft-deleted and non-custom ones. The
        // second argument to RoomSQLiteQuery.acquire equals the number of ? placeholders: 0 here, 1 in the id and
        // category queries.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `PromptEntity`.`id` AS `id`, `PromptEntity`.`name` AS `name`, `PromptEntity`.`prompt` AS `prompt`, `PromptEntity`.`icon` AS `icon`, `PromptEntity`.`description` AS `description`, `PromptEntity`.`isFavorite` AS `isFavorite`, `PromptEntity`.`isAddedToKeyboard` AS `isAddedToKeyboard`, `PromptEntity`.`hint` AS `hint`, `PromptEntity`.`category` AS `category`, `PromptEntity`.`isCustom` AS `isCustom`, `PromptEntity`.`isPopular` AS `isPopular`, `PromptEntity`.`popularity` AS `popularity`, `PromptEntity`.`isSynced` AS `isSynced`, `PromptEntity`.`isDeleted` AS `isDeleted` FROM PromptEntity WHERE isSynced = 0", 0);
        // Reads pass false for the transaction flag and a fresh CancellationSignal, so cancelling
        // the calling coroutine can cancel the running query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new PromptListAltCallable(this, query), continuation);
    }

    @Override // PromptDao
    public final Object getSyncedCustomPrompts(Continuation continuation) {
        // Only custom rows that are synced and not soft-deleted are selected; straight after
        // markAllCustomAsUnsynced this matches no rows.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `PromptEntity`.`id` AS `id`, `PromptEntity`.`name` AS `name`, `PromptEntity`.`prompt` AS `prompt`, `PromptEntity`.`icon` AS `icon`, `PromptEntity`.`description` AS `description`, `PromptEntity`.`isFavorite` AS `isFavorite`, `PromptEntity`.`isAddedToKeyboard` AS `isAddedToKeyboard`, `PromptEntity`.`hint` AS `hint`, `PromptEntity`.`category` AS `category`, `PromptEntity`.`isCustom` AS `isCustom`, `PromptEntity`.`isPopular` AS `isPopular`, `PromptEntity`.`popularity` AS `popularity`, `PromptEntity`.`isSynced` AS `isSynced`, `PromptEntity`.`isDeleted` AS `isDeleted` FROM PromptEntity WHERE isCustom = 1 AND isSynced = 1 AND isDeleted = 0", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new PromptListIndexedCallable(this, query), continuation);
    }

    @Override // PromptDao
    public final Object getDeletedPrompts(Continuation continuation) {
        // Soft-deleted rows are selected whatever their isSynced value; rows removed by deleteById
        // or deleteAllPrompts no longer exist and never appear here.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `PromptEntity`.`id` AS `id`, `PromptEntity`.`name` AS `name`, `PromptEntity`.`prompt` AS `prompt`, `PromptEntity`.`icon` AS `icon`, `PromptEntity`.`description` AS `description`, `PromptEntity`.`isFavorite` AS `isFavorite`, `PromptEntity`.`isAddedToKeyboard` AS `isAddedToKeyboard`, `PromptEntity`.`hint` AS `hint`, `PromptEntity`.`category` AS `category`, `PromptEntity`.`isCustom` AS `isCustom`, `PromptEntity`.`isPopular` AS `isPopular`, `PromptEntity`.`popularity` AS `popularity`, `PromptEntity`.`isSynced` AS `isSynced`, `PromptEntity`.`isDeleted` AS `isDeleted` FROM PromptEntity WHERE isDeleted = 1", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new PromptListCopyCallable(this, query), continuation);
    }

    @Override // PromptDao
    public final Object getPromptById(String id, Continuation continuation) {
        // id is the primary key, so at most one row matches; unlike the explicit column lists
        // above, SELECT * takes columns in the table's own order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PromptEntity WHERE id = ?", 1);
        // A null id goes to bindNull so that bindString never receives null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new PromptFirstCallable(this, query), continuation);
    }

    @Override // PromptDao
    public final Object getPromptsByCategory(String category, Continuation continuation) {
        // category is not unique, so several rows may match; unlike getActivePrompts this neither
        // drops soft-deleted rows or the custom profile categories nor sets an order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PromptEntity WHERE category = ?", 1);
        // Same null handling as getPromptById: a null category goes to bindNull, never to bindString.
        if (category == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, category);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new PromptListNamedCallable(this, query), continuation);
    }
}
