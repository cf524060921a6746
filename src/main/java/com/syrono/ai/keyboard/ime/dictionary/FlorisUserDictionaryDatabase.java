package com.syrono.ai.keyboard.ime.dictionary;

import W3.x_2;

import dictionary.LevelTransitionPolicy;
import dictionary.SubtypeState;

/**
 * Declares the user dictionary DAO; the _Impl subclass creates it lazily.
 */
public abstract class FlorisUserDictionaryDatabase extends x_2 {

    public static final LevelTransitionPolicy Companion = new LevelTransitionPolicy();

    public abstract SubtypeState getUserDictionaryDao();
}
