package app.prompts.db;

import W3.D_2;
import W3.x_2;
import W3.z_2;

import android.os.CancellationSignal;

import app.sync.Candidates;
import app.sync.MarkUnsyncedContinuation;
import app.sync.SyncedPromptsContinuation;

import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * The statement holders and insertion adapter are built once per instance and shared by every
 * callable through the static getters below.
 */
public final class PromptDaoImpl implements Edge {
    private final x_2 __db;
    private final W3.l __insertionAdapterOfPromptEntity;
    private final D_2 __preparedStmtOfDelete;
    private final D_2 __preparedStmtOfDeleteAll;
    private final D_2 __preparedStmtOfMarkAllCustomAsUnsynced;

    public PromptDaoImpl(PromptDatabase_Impl promptDatabase_Impl) {
        this.__db = promptDatabase_Impl;
        this.__insertionAdapterOfPromptEntity = new PromptEntityInsertAdapter(this, promptDatabase_Impl);
        this.__preparedStmtOfMarkAllCustomAsUnsynced = new MarkCustomUnsyncedStatement(this, promptDatabase_Impl);
        this.__preparedStmtOfDelete = new DeletePromptStatement(this, promptDatabase_Impl);
        this.__preparedStmtOfDeleteAll = new DeleteAllPromptsStatement(this, promptDatabase_Impl);
    }

    /**
     * These static accessors let the separate callable classes reach this instance's private
     * fields.
     */
    public static x_2 getDb(PromptDaoImpl promptDaoImpl) {
        return promptDaoImpl.__db;
    }

    public static W3.l getInsertionAdapterOfPromptEntity(PromptDaoImpl promptDaoImpl) {
        return promptDaoImpl.__insertionAdapterOfPromptEntity;
    }

    public static D_2 getPreparedStmtOfMarkAllCustomAsUnsynced(PromptDaoImpl promptDaoImpl) {
        return promptDaoImpl.__preparedStmtOfMarkAllCustomAsUnsynced;
    }

    public static D_2 getPreparedStmtOfDelete(PromptDaoImpl promptDaoImpl) {
        return promptDaoImpl.__preparedStmtOfDelete;
    }

    public static D_2 getPreparedStmtOfDeleteAll(PromptDaoImpl promptDaoImpl) {
        return promptDaoImpl.__preparedStmtOfDeleteAll;
    }

    @Override // app.prompts.db.Edge
    public final Object insertPrompts(final List list, Pb.c_2 continuation) {
        // Each write wraps its work in a fresh callable and hands it with the continuation to
        // W3.h_2.d; the list is not copied here.
        return W3.h_2.d(this.__db, new InsertPromptsCallable(this, list), continuation);
    }

    @Override // app.prompts.db.Edge
    public final Object deleteById(final String str, Pb.c_2 continuation) {
        return W3.h_2.d(this.__db, new DeletePromptCallable(this, str), continuation);
    }

    @Override // app.prompts.db.Edge
    public final Object upsertPrompts(final ArrayList arrayList, Pb.c_2 continuation) {
        // This passes the list to MarkPromptsSynced, not to InsertPromptsCallable as insertPrompts
        // does.
        return W3.h_2.d(this.__db, new MarkPromptsSynced(this, arrayList), continuation);
    }

    @Override // app.prompts.db.Edge
    public final Object markAllCustomAsUnsynced(MarkUnsyncedContinuation continuation) {
        return W3.h_2.d(this.__db, new MarkCustomUnsyncedCallable(this), continuation);
    }

    @Override // app.prompts.db.Edge
    public final Object deleteAllPrompts(Candidates candidates) {
        return W3.h_2.d(this.__db, new DeleteAllPromptsCallable(this), candidates);
    }

    @Override // app.prompts.db.Edge
    public final m2.s_2 getActivePrompts() {
        // Only this query passes the table name list and returns m2.s_2. It drops soft-deleted
        // rows and both custom profile categories; popularity 5 "B" sorts before popularity 5 "C",
        // and both come before popularity 3 "A".
        return W3.h_2.a(this.__db, new String[]{"PromptEntity"}, new PromptEntityQueryCallable(this, z_2.e(0, "SELECT `PromptEntity`.`id` AS `id`, `PromptEntity`.`name` AS `name`, `PromptEntity`.`prompt` AS `prompt`, `PromptEntity`.`icon` AS `icon`, `PromptEntity`.`description` AS `description`, `PromptEntity`.`isFavorite` AS `isFavorite`, `PromptEntity`.`isAddedToKeyboard` AS `isAddedToKeyboard`, `PromptEntity`.`hint` AS `hint`, `PromptEntity`.`category` AS `category`, `PromptEntity`.`isCustom` AS `isCustom`, `PromptEntity`.`isPopular` AS `isPopular`, `PromptEntity`.`popularity` AS `popularity`, `PromptEntity`.`isSynced` AS `isSynced`, `PromptEntity`.`isDeleted` AS `isDeleted` FROM PromptEntity WHERE isDeleted = 0 AND category NOT IN ('custom_grammar_profile', 'custom_word_tone') ORDER BY popularity DESC, name ASC")));
    }

    @Override // app.prompts.db.Edge
    public final Object getUnsyncedPrompts(Pb.c_2 continuation) {
        // Matches every row with isSynced = 0, including soft-deleted and non-custom ones. The
        // first argument to z_2.e equals the number of ? placeholders: 0 here, 1 in the id and
        // category queries.
        final z_2 query = z_2.e(0, "SELECT `PromptEntity`.`id` AS `id`, `PromptEntity`.`name` AS `name`, `PromptEntity`.`prompt` AS `prompt`, `PromptEntity`.`icon` AS `icon`, `PromptEntity`.`description` AS `description`, `PromptEntity`.`isFavorite` AS `isFavorite`, `PromptEntity`.`isAddedToKeyboard` AS `isAddedToKeyboard`, `PromptEntity`.`hint` AS `hint`, `PromptEntity`.`category` AS `category`, `PromptEntity`.`isCustom` AS `isCustom`, `PromptEntity`.`isPopular` AS `isPopular`, `PromptEntity`.`popularity` AS `popularity`, `PromptEntity`.`isSynced` AS `isSynced`, `PromptEntity`.`isDeleted` AS `isDeleted` FROM PromptEntity WHERE isSynced = 0");
        return W3.h_2.c(this.__db, new CancellationSignal(), new PromptListAltCallable(this, query), continuation);
    }

    @Override // app.prompts.db.Edge
    public final Object getSyncedCustomPrompts(SyncedPromptsContinuation continuation) {
        // Same filter as markAllCustomAsUnsynced plus isSynced = 1, so right after that update
        // runs this query returns no rows until some are marked synced again.
        final z_2 query = z_2.e(0, "SELECT `PromptEntity`.`id` AS `id`, `PromptEntity`.`name` AS `name`, `PromptEntity`.`prompt` AS `prompt`, `PromptEntity`.`icon` AS `icon`, `PromptEntity`.`description` AS `description`, `PromptEntity`.`isFavorite` AS `isFavorite`, `PromptEntity`.`isAddedToKeyboard` AS `isAddedToKeyboard`, `PromptEntity`.`hint` AS `hint`, `PromptEntity`.`category` AS `category`, `PromptEntity`.`isCustom` AS `isCustom`, `PromptEntity`.`isPopular` AS `isPopular`, `PromptEntity`.`popularity` AS `popularity`, `PromptEntity`.`isSynced` AS `isSynced`, `PromptEntity`.`isDeleted` AS `isDeleted` FROM PromptEntity WHERE isCustom = 1 AND isSynced = 1 AND isDeleted = 0");
        return W3.h_2.c(this.__db, new CancellationSignal(), new PromptListIndexedCallable(this, query), continuation);
    }

    @Override // app.prompts.db.Edge
    public final Object getDeletedPrompts(Pb.c_2 continuation) {
        // Among the methods here, rows with isDeleted = 1 leave the table only through deleteById
        // or deleteAllPrompts.
        final z_2 query = z_2.e(0, "SELECT `PromptEntity`.`id` AS `id`, `PromptEntity`.`name` AS `name`, `PromptEntity`.`prompt` AS `prompt`, `PromptEntity`.`icon` AS `icon`, `PromptEntity`.`description` AS `description`, `PromptEntity`.`isFavorite` AS `isFavorite`, `PromptEntity`.`isAddedToKeyboard` AS `isAddedToKeyboard`, `PromptEntity`.`hint` AS `hint`, `PromptEntity`.`category` AS `category`, `PromptEntity`.`isCustom` AS `isCustom`, `PromptEntity`.`isPopular` AS `isPopular`, `PromptEntity`.`popularity` AS `popularity`, `PromptEntity`.`isSynced` AS `isSynced`, `PromptEntity`.`isDeleted` AS `isDeleted` FROM PromptEntity WHERE isDeleted = 1");
        return W3.h_2.c(this.__db, new CancellationSignal(), new PromptListCopyCallable(this, query), continuation);
    }

    @Override // app.prompts.db.Edge
    public final Object getPromptById(String str, Pb.i_2 suspendLambda) {
        final z_2 query = z_2.e(1, "SELECT * FROM PromptEntity WHERE id = ?");
        // A null id is routed to O(1) so that j never receives null.
        if (str == null) {
            query.O(1);
        } else {
            query.j(1, str);
        }
        return W3.h_2.c(this.__db, new CancellationSignal(), new PromptFirstCallable(this, query), suspendLambda);
    }

    @Override // app.prompts.db.Edge
    public final Object getPromptsByCategory(String str, Pb.c_2 continuation) {
        final z_2 query = z_2.e(1, "SELECT * FROM PromptEntity WHERE category = ?");
        // Same null handling as getPromptById: a null category goes to O(1), never to j.
        if (str == null) {
            query.O(1);
        } else {
            query.j(1, str);
        }
        return W3.h_2.c(this.__db, new CancellationSignal(), new PromptListNamedCallable(this, query), continuation);
    }
}
