/*
 * Checked exception signalling that a chosen file is not a Gboard dictionary export.
 */
package com.syrono.ai.keyboard.app.dictionary.gboard;

public final class GboardDictionaryParser$NotAGboardExportException extends Exception {
    public GboardDictionaryParser$NotAGboardExportException() {
        super("This file is not a Gboard dictionary export");
    }
}
