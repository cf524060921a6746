package app.prompts.db;

import W3.y_2;

import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase_Impl;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The PromptEntity definition here has to stay in step with the rebuild migration and with the
 * expected columns built in f.
 */
public final class PromptDatabaseCallback extends y_2 {
    final /* synthetic */ PromptDatabase_Impl this$0;

    public PromptDatabaseCallback(PromptDatabase_Impl promptDatabase_Impl) {
        super(4);
        this.this$0 = promptDatabase_Impl;
    }

    @Override
    public final void a(f4.b_2 database) {
        // Same columns, nullability and defaults as the rebuild migration; changing one means
        // changing the other and the expected map below.
        database.i("CREATE TABLE IF NOT EXISTS `PromptEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `prompt` TEXT NOT NULL, `icon` TEXT, `description` TEXT, `isFavorite` INTEGER NOT NULL, `isAddedToKeyboard` INTEGER NOT NULL, `hint` TEXT, `category` TEXT NOT NULL, `isCustom` INTEGER NOT NULL, `isPopular` INTEGER NOT NULL DEFAULT false, `popularity` INTEGER NOT NULL DEFAULT 0, `isSynced` INTEGER NOT NULL DEFAULT true, `isDeleted` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        database.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this id, so reopening never adds a second
        // row.
        database.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8049a7bea218e4f6ddc67fc393749597')");
    }

    @Override
    public final void b(f4.b_2 database) {
        database.i("DROP TABLE IF EXISTS `PromptEntity`");
        if (PromptDatabase_Impl.getCallbacksForDropCheck(this.this$0) != null) {
            int size = PromptDatabase_Impl.getCallbacks(this.this$0).size();
            for (int i = 0; i < size; i++) {
                PromptDatabase_Impl.getCallbacksForDrop(this.this$0).get(i);
            }
        }
    }

    @Override
    public final void c(f4.b_2 database) {
        if (PromptDatabase_Impl.getCallbacksForCreateCheck(this.this$0) != null) {
            int size = PromptDatabase_Impl.getCallbacksForCreateCount(this.this$0).size();
            for (int i = 0; i < size; i++) {
                PromptDatabase_Impl.getCallbacksForCreate(this.this$0).get(i);
            }
        }
    }

    @Override
    public final void d(f4.b_2 database) {
        // The database is stored on the owner before q is called and before any open callback
        // receives it.
        PromptDatabase_Impl.setDatabase(this.this$0, database);
        this.this$0.q(database);
        if (PromptDatabase_Impl.getCallbacksForOpenCheck(this.this$0) != null) {
            int size = PromptDatabase_Impl.getCallbacksForOpenCount(this.this$0).size();
            for (int i = 0; i < size; i++) {
                ((p4.b_2) PromptDatabase_Impl.getCallbacksForOpen(this.this$0).get(i)).a(database);
            }
        }
    }

    @Override
    public final void e(f4.b_2 database) throws IOException {
        a9.e_2.y(database);
    }

    @Override
    public final Ac.s_2 f(f4.b_2 database) throws IOException {
        // The last argument is true exactly for the NOT NULL columns, and the default strings
        // mirror the SQL text, so "false" and "true" must match the create statement.
        HashMap map = new HashMap(14);
        map.put("id", new Y3.a_2(1, 1, "id", "TEXT", null, true));
        map.put("name", new Y3.a_2(0, 1, "name", "TEXT", null, true));
        map.put("prompt", new Y3.a_2(0, 1, "prompt", "TEXT", null, true));
        map.put("icon", new Y3.a_2(0, 1, "icon", "TEXT", null, false));
        map.put("description", new Y3.a_2(0, 1, "description", "TEXT", null, false));
        map.put("isFavorite", new Y3.a_2(0, 1, "isFavorite", "INTEGER", null, true));
        map.put("isAddedToKeyboard", new Y3.a_2(0, 1, "isAddedToKeyboard", "INTEGER", null, true));
        map.put("hint", new Y3.a_2(0, 1, "hint", "TEXT", null, false));
        map.put("category", new Y3.a_2(0, 1, "category", "TEXT", null, true));
        map.put("isCustom", new Y3.a_2(0, 1, "isCustom", "INTEGER", null, true));
        map.put("isPopular", new Y3.a_2(0, 1, "isPopular", "INTEGER", "false", true));
        map.put("popularity", new Y3.a_2(0, 1, "popularity", "INTEGER", "0", true));
        map.put("isSynced", new Y3.a_2(0, 1, "isSynced", "INTEGER", "true", true));
        map.put("isDeleted", new Y3.a_2(0, 1, "isDeleted", "INTEGER", "false", true));
        Y3.e_2 tableInfo = new Y3.e_2("PromptEntity", map, new HashSet(0), new HashSet(0));
        Y3.e_2 tableInfoRead = Y3.e_2.a(database, "PromptEntity");
        if (tableInfo.equals(tableInfoRead)) {
            return new Ac.s_2(true, null);
        }
        // On a mismatch the message names the table and prints both the expected and the found
        // shape.
        return new Ac.s_2(false, "PromptEntity(com.syrono.ai.keyboard.promptLib.internal.PromptEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
    }
}
