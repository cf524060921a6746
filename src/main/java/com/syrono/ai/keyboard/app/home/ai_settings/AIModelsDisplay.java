/*
 * Lists four AI model choices, each with a lowercase string from getValue, such as "deepseek" for
 * DEEP_SEEK; the nested Companion has a private constructor and no members, so only the Companion
 * field's instance exists.
 */
package com.syrono.ai.keyboard.app.home.ai_settings;


import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum AIModelsDisplay {
    OPEN_AI("openai"),
    GEMINI("gemini"),
    DEEP_SEEK("deepseek"),
    LLAMA("llama");

    private final String value;

    public static final Companion Companion = new Companion();

    AIModelsDisplay(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<AIModelsDisplay> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        private Companion() {
        }
    }
}
