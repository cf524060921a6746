/*
 * Lists what a language can support; Gson maps each constant to and from its @SerializedName
 * string, such as "nwp" for NWP, so JSON uses these strings rather than the constant names, and
 * renaming one changes the JSON format.
 */
package co.quavinia.fleksy.services.languages;


import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum LanguageCapability {
    @SerializedName("autocorrection")
    AUTOCORRECTION,
    @SerializedName("nwp")
    NWP,
    @SerializedName("swipe")
    SWIPE,
    @SerializedName("emoji_prediction")
    EMOJI_PREDICTION,
    @SerializedName("emoji_suggestion")
    EMOJI_SUGGESTION;

    @NotNull
    public static EnumEntries<LanguageCapability> getEntries() {
        return entries;
    }

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
