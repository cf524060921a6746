/*
 * Names the six kinds of candidate and exposes them through getEntries as a Kotlin EnumEntries
 * list kept in declaration order.
 */
package co.quavinia.fleksy.lib.model;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum CandidateType {
    OTHER,
    AUTOCORRECTION,
    AUTOCOMPLETION,
    PREDICTION,
    EMOJI,
    DICTIONARY;

    @NotNull
    public static EnumEntries<CandidateType> getEntries() {
        return entries;
    }

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
