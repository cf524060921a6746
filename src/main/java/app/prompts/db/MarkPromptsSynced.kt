/*
 * Marks the given prompt ids as synced in one statement. call() builds an UPDATE with one
 * placeholder per id, binds the ids in list order, and runs the statement inside a transaction on
 * the DAO's database.
 */
package app.prompts.db

import java.util.concurrent.Callable

class MarkPromptsSynced(private val dao: PromptDaoImpl, private val promptIds: ArrayList<String?>) : Callable<Unit> {
    override fun call() {
        val q =
            StringBuilder("UPDATE PromptEntity SET isSynced = 1 WHERE id IN (").apply {
                val total = promptIds.size
                for (i in 0 ..< total) {
                    this.append("?")
                    // Commas go only between placeholders, so three ids give "?,?,?".
                    if (i < total - 1) this.append(",")
                }
                this.append(")")
            }.toString()
        val db = PromptDaoImpl.getDb(dao)
        db.assertNotMainThread()
        db.assertNotSuspendingTransaction()
        val stmt = db.openHelper.writableDatabase.compileStatement(q)
        // Statement parameters are numbered from 1, in the same order as the placeholders.
        var argIndex = 1
        for (id in this.promptIds) {
            if (id == null) {
                stmt.bindNull(argIndex)
            } else {
                stmt.bindString(argIndex, id)
            }
            argIndex++
        }
        // Only the execution sits inside the transaction. endTransaction in finally runs even if
        // the update throws, and the change is committed only when setTransactionSuccessful was
        // reached.
        PromptDaoImpl.getDb(this@MarkPromptsSynced.dao).beginTransaction()
        try {
            stmt.executeUpdateDelete()
            PromptDaoImpl.getDb(this@MarkPromptsSynced.dao).setTransactionSuccessful()
        } finally {
            PromptDaoImpl.getDb(this@MarkPromptsSynced.dao).endTransaction()
        }
    }
}
