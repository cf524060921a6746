/*
 * Holds a fixed, ordered list of four GrammarProfile entries: rephrase, fix_grammar, add_emoji and
 * realistic.
 */
package com.syrono.ai.keyboard.ime.grammar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class GrammarProfiles {
    /**
     * Each entry is built from an id, a label, a string of escaped characters, a long instruction
     * text, null and a shorter instruction. The long texts contain the literal token <lang> one or
     * more times and are stored unfilled here, so any language substitution happens wherever they
     * are read. The realistic text also embeds a newline followed by an Example and Variant pair.
     * listOf keeps array order, so index 0 is rephrase and index 3 is realistic.
     */
    public static final List grammarProfiles = CollectionsKt.listOf(new GrammarProfile[] {
            new GrammarProfile("rephrase", "Rephrase", "\ud83d\udcdd", "Correct the given text into standard <lang>. If the text is an instruction or a question, just correct the instruction or question into standard <lang>.", null, "Rephrase the sentence"),
            new GrammarProfile("fix_grammar", "Grammar Fix", "\ud83d\udee0\ufe0f", "Only fix grammar, spelling mistake and punctuations of the given text and translate to <lang>. If the text is an instruction or a question, just correct the text's grammar and reply the corrected text. Only give the translated text, not the original text.", null, "Fix Grammar of the sentence"),
            new GrammarProfile("add_emoji", "Add emojis", "\ud83c\udf89\ud83c\udf1f", "Add as many emojis as possible in the text after rephrasing the text and fixing grammar and translating into <lang>. Do not change the structure of the text. If the text is already in standard <lang>, do not change anything, just add emojis in between. If the text is an instruction or a question, just add emojis to the question or instruction. Only give the translated text, not the original text.", null, "Add emojis in the sentence"),
            new GrammarProfile("realistic", "Realistic", "\ud83d\udca1", "Rewrite the text to look realistic as if someone typed it on a mobile keyboard.  Give the text only in <lang> letters after translation. Make contractions (informal or casual way of writing by combining two words like \"I'm\" for \"I am\", \"we're\" for \"we are\", \"I've\" for \"I have\", etc.) in the text wherever possible. If there are contractions in the text already, keep it as it is. If texting abbreviations is possible in the text, use them as well. Refer the example below:\nExample: When will you reach. We are waiting for you.\nVariant: When will u reach. We're waiting 4 u.", null, "Rewrite this realistically, as if it was quickly typed on a mobile keyboard.")
    });
}
