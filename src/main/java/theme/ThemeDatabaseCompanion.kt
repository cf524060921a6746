package theme

import android.content.Context
import androidx.room.Room
import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase

/**
 * Opens the theme database once and keeps it in ThemeDatabase's shared instance.
 */
class ThemeDatabaseCompanion {
    fun getDatabase(context: Context): ThemeDatabase {
        ThemeDatabase.getInstance()?.let { return it }
        return synchronized(this) {
            ThemeDatabase.getInstance() ?: Room.databaseBuilder(
                context.applicationContext,
                ThemeDatabase::class.java,
                "theme_database",
            ).addMigrations(ThemeDatabase.getMIGRATION_1_2()).build().also { ThemeDatabase.setInstance(it) }
        }
    }
}
