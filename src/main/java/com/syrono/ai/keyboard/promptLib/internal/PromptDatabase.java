/*
 * Room database base for prompts with a process-wide instance slot. getInstance returns null until
 * setInstance stores one, and volatile makes that reference visible across threads.
 */
package com.syrono.ai.keyboard.promptLib.internal;

import androidx.room.RoomDatabase;

import promptdb.PromptDatabaseCompanion;

public abstract class PromptDatabase extends RoomDatabase {
   public static final PromptDatabaseCompanion Companion = new PromptDatabaseCompanion();
   private static volatile PromptDatabase INSTANCE;

   public abstract PromptDao getPromptDao();

   public static final PromptDatabase getInstance() {
      return INSTANCE;
   }

   public static final void setInstance(PromptDatabase defaultVal) {
      INSTANCE = defaultVal;
   }
}
