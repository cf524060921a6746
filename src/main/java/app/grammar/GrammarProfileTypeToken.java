package app.grammar;

import com.syrono.ai.keyboard.ime.grammar.GrammarProfile;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a single grammar profile.
 */
public final class GrammarProfileTypeToken extends TypeToken<GrammarProfile> {
}
