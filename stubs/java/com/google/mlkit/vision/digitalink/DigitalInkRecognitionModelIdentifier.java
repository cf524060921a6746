/* Stand-in for ML Kit digital ink recognition (com.google.mlkit:digital-ink-recognition), which the registry
 * doesn't serve: a plain stroke-shape recogniser, see DigitalInkRecognition. */
package com.google.mlkit.vision.digitalink;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class DigitalInkRecognitionModelIdentifier {
    /** The stand-in recogniser reads Latin shapes only, so it offers the Latin-script languages. */
    private static final Set<String> TAGS = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            "en", "en-US", "en-GB", "de-DE", "es-ES", "fr-FR", "it-IT", "nl-NL", "pt-BR", "pt-PT")));

    private final String languageTag;

    private DigitalInkRecognitionModelIdentifier(String languageTag) {
        this.languageTag = languageTag;
    }

    /** Null when no model exists for the tag. */
    public static DigitalInkRecognitionModelIdentifier fromLanguageTag(String languageTag) {
        return TAGS.contains(languageTag) ? new DigitalInkRecognitionModelIdentifier(languageTag) : null;
    }

    public static Set<DigitalInkRecognitionModelIdentifier> allModelIdentifiers() {
        Set<DigitalInkRecognitionModelIdentifier> all = new LinkedHashSet<>();
        for (String tag : TAGS) {
            all.add(new DigitalInkRecognitionModelIdentifier(tag));
        }
        return all;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DigitalInkRecognitionModelIdentifier
                && ((DigitalInkRecognitionModelIdentifier) other).languageTag.equals(languageTag);
    }

    @Override
    public int hashCode() {
        return languageTag.hashCode();
    }
}
