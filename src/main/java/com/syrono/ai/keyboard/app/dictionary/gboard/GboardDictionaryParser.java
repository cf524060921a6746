package com.syrono.ai.keyboard.app.dictionary.gboard;

/**
 * Holds the failure of the Gboard export reader (app.dictionary2.GboardDictionaryReader).
 */
public final class GboardDictionaryParser {
    private GboardDictionaryParser() {
    }

    /**
     * Signals that a file handed to the parser is not a Gboard dictionary export.
     */
    public static final class NotAGboardExportException extends Exception {
        public NotAGboardExportException() {
            super("This file is not a Gboard dictionary export");
        }
    }
}
