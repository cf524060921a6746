/*
 * Holds a database's context, optional name, callback and in-memory and multi-instance flags as
 * read-only @JvmField fields, so Java code reads them directly without getters.
 */
package config

import android.content.Context
import app.keyboard.action.GuardedAction

class DatabaseConfig(
    context: Context,
    name: String?,
    callback: GuardedAction,
    inMemory: Boolean,
    multiInstance: Boolean
) {
    @JvmField
    val context: Context = context
    @JvmField
    val name: String? = name
    @JvmField
    val callback: GuardedAction = callback

    @JvmField
    val inMemory: Boolean = inMemory
    @JvmField
    val multiInstance: Boolean = multiInstance
}
