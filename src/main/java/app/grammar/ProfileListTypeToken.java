/*
 * Gson type token for a list of grammar profiles.
 */
package app.grammar;

import com.syrono.ai.keyboard.ime.grammar.GrammarProfile;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProfileListTypeToken extends TypeToken<List<? extends GrammarProfile>> {
}
