/*
 * Names the two setup screens, each with a display label read through getValue. ENTRIES is built
 * once from values() when the class loads, so getEntries returns the same instance on every call.
 */
package com.syrono.ai.keyboard.app.setup;

import kotlin.TuplesKt;
import kotlin.enums.EnumEntries;

public enum SetupScreenState {
    CONNECT_CHAT_GPT("Connect ChatGPT"),
    API_KEY_UPDATE("API Key Update");

    private final String value;

    private static final EnumEntries<SetupScreenState> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private SetupScreenState(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<SetupScreenState> getEntries() {
        return ENTRIES;
    }
}
