/*
 * Holds the column list for queries on the Android user dictionary provider: id, word, frequency,
 * locale and shortcut, in that order.
 */
package com.syrono.ai.keyboard.ime.dictionary;

import android.provider.UserDictionary;

public abstract class UserDictionaryKt {
    public static final String[] PROJECTIONS = {
            UserDictionary.Words._ID,
            UserDictionary.Words.WORD,
            UserDictionary.Words.FREQUENCY,
            UserDictionary.Words.LOCALE,
            UserDictionary.Words.SHORTCUT
    };
}
