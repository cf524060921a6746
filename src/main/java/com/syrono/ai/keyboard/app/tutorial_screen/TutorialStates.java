/*
 * Fixes the tutorial's three steps in declaration order, each wrapping a TutorialItem with its raw
 * video resource and button label; only the last step's label differs.
 */
package com.syrono.ai.keyboard.app.tutorial_screen;

import com.syrono.ai.keyboard.R;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum TutorialStates {
    CHAT_GPT(new TutorialItem("chat_gpt", R.raw.tutorial_chatgpt, "Next")),
    WORD_TUNE(new TutorialItem("word_tune", R.raw.tutorial_lanlatec, "Next")),
    GRAMMAR(new TutorialItem("grammar", R.raw.tutorial_grammarly, "Get Started"));

    /**
     * Built once from values() at class load and returned as-is by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final TutorialItem value;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    TutorialStates(TutorialItem value) {
        this.value = value;
    }

    public final TutorialItem getValue() {
        return this.value;
    }
}
