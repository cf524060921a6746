package app.grammar;

import com.syrono.ai.keyboard.ime.grammar.GrammarProfile;

import reflect.TypeReference;

import java.util.List;

/**
 * Captures a list of GrammarProfile as a type argument readable at runtime.
 */
public final class GrammarProfileListTypeToken extends TypeReference<List<? extends GrammarProfile>> {
}
