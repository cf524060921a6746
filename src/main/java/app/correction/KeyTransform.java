package app.correction;

// Rewrites a word string.
public interface KeyTransform {

    /**
     * Shared factory instance exposed through the interface constant.
     */
    TransliteratorFactory Companion = TransliteratorFactory.INSTANCE;

    String transform(String word);
}
