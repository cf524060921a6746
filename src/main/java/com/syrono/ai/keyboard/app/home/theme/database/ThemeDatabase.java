package com.syrono.ai.keyboard.app.home.theme.database;

import app.theme.dao.AddIsRetiredMigration;
import theme.ThemeDatabaseCompanion;
import app.theme.dao.CloudClient;

import W3.x_2;

/**
 * Holder for one shared database instance. getInstance returns null until setInstance runs, and
 * volatile makes the stored value visible across threads.
 */
public abstract class ThemeDatabase extends x_2 {
    private static volatile ThemeDatabase INSTANCE;
    public static final ThemeDatabaseCompanion Companion = new ThemeDatabaseCompanion();
    private static final AddIsRetiredMigration MIGRATION_1_2;

    static {
        // Created once in the static initializer, so every getMIGRATION_1_2 call returns the same
        // object.
        MIGRATION_1_2 = new AddIsRetiredMigration(1, 2);
    }

    public abstract CloudClient getThemeImageDao();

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
