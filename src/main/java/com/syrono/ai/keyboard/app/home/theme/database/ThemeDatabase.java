/*
 * Abstract Room database exposing the theme image DAO, with a static slot for a shared instance
 * and a prebuilt migration object.
 */
package com.syrono.ai.keyboard.app.home.theme.database;

import androidx.room.RoomDatabase;

import app.theme.dao.AddIsRetiredMigration;
import theme.ThemeDatabaseCompanion;

public abstract class ThemeDatabase extends RoomDatabase {
    /**
     * Volatile, so an instance set on one thread is seen by getInstance on others.
     */
    private static volatile ThemeDatabase INSTANCE;
    public static final ThemeDatabaseCompanion Companion = new ThemeDatabaseCompanion();
    private static final AddIsRetiredMigration MIGRATION_1_2;

    static {
        // Built once when the class loads, for schema version 1 to 2.
        MIGRATION_1_2 = new AddIsRetiredMigration(1, 2);
    }

    public abstract ThemeImageDao getThemeImageDao();

    public static final ThemeDatabase getInstance() {
        return ThemeDatabase.INSTANCE;
    }

    public static final void setInstance(ThemeDatabase themeDatabase) {
        ThemeDatabase.INSTANCE = themeDatabase;
    }

    public static final AddIsRetiredMigration getMIGRATION_1_2() {
        return ThemeDatabase.MIGRATION_1_2;
    }
}
