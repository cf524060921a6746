package promptdb

import android.content.Context
import androidx.room.Room
import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase

/**
 * Opens the prompt database once and keeps it in PromptDatabase's shared instance.
 */
class PromptDatabaseCompanion {
    fun getInstance(context: Context): PromptDatabase {
        PromptDatabase.getInstance()?.let { return it }
        return synchronized(this) {
            PromptDatabase.getInstance() ?: Room.databaseBuilder(
                context.applicationContext,
                PromptDatabase::class.java,
                "prompt_database",
            ).build().also { PromptDatabase.setInstance(it) }
        }
    }
}
