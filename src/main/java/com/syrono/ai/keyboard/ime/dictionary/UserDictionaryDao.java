/*
 * Declares the operations on stored user dictionary entries: reading all of them or those matching
 * a word or shortcut for a locale, and inserting, updating or deleting one entry or deleting all.
 */
package com.syrono.ai.keyboard.ime.dictionary;

import app.dictionary4.UserDictionaryEntry;
import com.syrono.ai.keyboard.lib.SyroNoLocale;

import java.util.List;

public interface UserDictionaryDao {

    List<UserDictionaryEntry> queryAll();

    List<UserDictionaryEntry> queryExactFuzzyLocale(String word, SyroNoLocale locale);

    List<UserDictionaryEntry> queryShortcut(String shortcut, SyroNoLocale locale);

    void insert(UserDictionaryEntry entry);

    void deleteAll();

    void delete(UserDictionaryEntry entry);

    void update(UserDictionaryEntry entry);
}
