package app.grammar;

import com.syrono.ai.keyboard.ime.grammar.GrammarProfile;

import reflect.TypeReference;

import java.util.List;

/**
 * Captures the same type argument as GrammarProfileListTypeToken, as a separate class.
 */
public final class ProfileListTypeToken extends TypeReference<List<? extends GrammarProfile>> {
}
