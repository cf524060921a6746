package app.grammar.ui;

import app.enums.EntryList;

import android.support.v4.media.session.a_2;

/**
 * EnumSwitchHolder maps ADD to 1 and SUBSCRIPTION to 2.
 */
public enum ActionKind {
   ADD,
   SUBSCRIPTION;

   /**
    * Built once from values() when the enum class loads.
    */
   private static final EntryList ENTRIES = a_2.N(values());
}
